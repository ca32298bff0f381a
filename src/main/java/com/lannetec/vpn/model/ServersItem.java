package com.lannetec.vpn.model;

import java.util.List;

/**
 * A group of servers and its countries.
 */
public class ServersItem {
    private String name;
    private List<CountriesItem> countries;

    public String getName() {
        return name;
    }

    public List<CountriesItem> getCountries() {
        return countries;
    }
}
