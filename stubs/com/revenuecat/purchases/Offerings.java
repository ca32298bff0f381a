// Stand-in for RevenueCat's Offerings: the offerings of the local catalog, keyed by identifier.
package com.revenuecat.purchases;

import java.util.Collections;
import java.util.Map;

public class Offerings {
    private final Map<String, Offering> all;

    Offerings(Map<String, Offering> all) {
        this.all = Collections.unmodifiableMap(all);
    }

    public Map<String, Offering> getAll() {
        return all;
    }

    // Null when there is no offering with that identifier.
    public Offering get(String identifier) {
        return all.get(identifier);
    }
}
