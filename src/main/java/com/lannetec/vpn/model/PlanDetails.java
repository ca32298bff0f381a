package com.lannetec.vpn.model;

/**
 * A subscription plan as offered: its period, price text and terms.
 */
public class PlanDetails {
    private String months;
    private String price;
    private String description;

    public void setMonths(String months) {
        this.months = months;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
