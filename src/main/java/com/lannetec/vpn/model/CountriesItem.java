package com.lannetec.vpn.model;

/**
 * One server: its country name, flag file, free mark ("Y" or "N"), address and login.
 */
public class CountriesItem {
    private String name;
    private String flag;
    private String isFree;
    private String ip;
    private String un;
    private String ps;

    public String getName() {
        return name;
    }

    public String getFlag() {
        return flag;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getIp() {
        return ip;
    }

    public String getUn() {
        return un;
    }

    public String getPs() {
        return ps;
    }
}
