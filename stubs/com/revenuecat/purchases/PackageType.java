// Stand-in for RevenueCat's package duration kinds; only the ones the local catalog uses.
package com.revenuecat.purchases;

public enum PackageType {
    WEEKLY,
    MONTHLY,
    ANNUAL
}
