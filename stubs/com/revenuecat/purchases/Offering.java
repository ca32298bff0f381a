// Stand-in for RevenueCat's Offering: a named, ordered list of packages.
package com.revenuecat.purchases;

import java.util.Collections;
import java.util.List;

/**
 * Has none of RevenueCat's per-type getters such as getMonthly(), so find a package by its type in
 * getAvailablePackages().
 */
public class Offering {
    private final String identifier;
    private final List<Package> availablePackages;

    Offering(String identifier, List<Package> availablePackages) {
        this.identifier = identifier;
        this.availablePackages = Collections.unmodifiableList(availablePackages);
    }

    public String getIdentifier() {
        return identifier;
    }

    public List<Package> getAvailablePackages() {
        return availablePackages;
    }
}
