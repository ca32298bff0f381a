package com.lannetec.vpn.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored session: purchase and connection state, the selected server, the downloaded lists
 * with their versions, and the counters behind the offers. Kept in SharedPreferences, so it
 * survives restarts; the defaults are those of a fresh install.
 */
public class SessionManager {
    static final String PREF_NAME = "session";

    private static final String IN_APP_PURCHASE = "inAppPurchase";
    private static final String CONNECT_DISCONNECT = "connectDisconnect";
    private static final String IP = "ip";
    private static final String NAME = "name";
    private static final String PASSWORD = "password";
    private static final String CONTRY = "contry";
    private static final String ICON = "icon";
    private static final String CITY = "city";
    private static final String M_NAME = "mName";
    private static final String FREE_VPN = "freeVPN";
    private static final String SERVER_LIST = "serverList";
    private static final String SERVER_VERSION = "serverVersion";
    private static final String CERTIFICATE_LIST = "certificateList";
    private static final String CERTIFICATE_VERSION = "certificateVersion";
    private static final String START_TIME = "startTime";
    private static final String DISCONNECT_MINUTE = "disconnectMinute";
    private static final String REWARD_ADS_COUNT = "rewardAdsCount";
    private static final String VIP_PURCHASE_SHOW = "vipPurchaseShow";
    private static final String VIP_PURCHASE_CONNECT_SHOW = "vipPurchaseConnectShow";
    private static final String NOTIFICATION_FLAG = "notificationFlag";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isInAppPurchase() {
        return pref.getBoolean(IN_APP_PURCHASE, false);
    }

    public void setInAppPurchase(boolean inAppPurchase) {
        pref.edit().putBoolean(IN_APP_PURCHASE, inAppPurchase).apply();
    }

    /**
     * True while no VPN connection is up or starting.
     */
    public boolean isConnectDisconnect() {
        return pref.getBoolean(CONNECT_DISCONNECT, true);
    }

    public void setConnectDisconnect(boolean connectDisconnect) {
        pref.edit().putBoolean(CONNECT_DISCONNECT, connectDisconnect).apply();
    }

    public String getIp() {
        return pref.getString(IP, "");
    }

    public void setIp(String ip) {
        pref.edit().putString(IP, ip).apply();
    }

    /**
     * The selected server's user name.
     */
    public String getName() {
        return pref.getString(NAME, "");
    }

    public void setName(String name) {
        pref.edit().putString(NAME, name).apply();
    }

    public String getPassword() {
        return pref.getString(PASSWORD, "");
    }

    public void setPassword(String password) {
        pref.edit().putString(PASSWORD, password).apply();
    }

    /**
     * The selected country as shown, with " (Free Server)" for a free user's free server.
     */
    public String getContry() {
        return pref.getString(CONTRY, "");
    }

    public void setContry(String contry) {
        pref.edit().putString(CONTRY, contry).apply();
    }

    /**
     * The selected country's flag file name.
     */
    public String getIcon() {
        return pref.getString(ICON, "");
    }

    public void setIcon(String icon) {
        pref.edit().putString(ICON, icon).apply();
    }

    public void setCity(String city) {
        pref.edit().putString(CITY, city).apply();
    }

    public void setMName(String mName) {
        pref.edit().putString(M_NAME, mName).apply();
    }

    public void setFreeVPN(boolean freeVPN) {
        pref.edit().putBoolean(FREE_VPN, freeVPN).apply();
    }

    public String getServerList() {
        return pref.getString(SERVER_LIST, "");
    }

    public void setServerList(String serverList) {
        pref.edit().putString(SERVER_LIST, serverList).apply();
    }

    public int getServerVersion() {
        return pref.getInt(SERVER_VERSION, 0);
    }

    public void setServerVersion(int serverVersion) {
        pref.edit().putInt(SERVER_VERSION, serverVersion).apply();
    }

    public String getCertificateList() {
        return pref.getString(CERTIFICATE_LIST, "");
    }

    public void setCertificateList(String certificateList) {
        pref.edit().putString(CERTIFICATE_LIST, certificateList).apply();
    }

    public int getCertificateVersion() {
        return pref.getInt(CERTIFICATE_VERSION, 0);
    }

    public void setCertificateVersion(int certificateVersion) {
        pref.edit().putInt(CERTIFICATE_VERSION, certificateVersion).apply();
    }

    /**
     * When the current connection started, in SystemClock.uptimeMillis().
     */
    public long getStartTime() {
        return pref.getLong(START_TIME, 0);
    }

    public void setStartTime(long startTime) {
        pref.edit().putLong(START_TIME, startTime).apply();
    }

    /**
     * The minute at which the free time ran out, 0 after a new free connect.
     */
    public int getDisconnectMinute() {
        return pref.getInt(DISCONNECT_MINUTE, 0);
    }

    public void setDisconnectMinute(int disconnectMinute) {
        pref.edit().putInt(DISCONNECT_MINUTE, disconnectMinute).apply();
    }

    /**
     * How many free-time periods the user has: 1, plus one per watched reward ad.
     */
    public long getRewardAdsCount() {
        return pref.getLong(REWARD_ADS_COUNT, 1);
    }

    public void setRewardAdsCount(long rewardAdsCount) {
        pref.edit().putLong(REWARD_ADS_COUNT, rewardAdsCount).apply();
    }

    /**
     * Resumes of the main screen, counted for the VIP offer.
     */
    public long getVipPurchaseShow() {
        return pref.getLong(VIP_PURCHASE_SHOW, 0);
    }

    public void setVipPurchaseShow(long vipPurchaseShow) {
        pref.edit().putLong(VIP_PURCHASE_SHOW, vipPurchaseShow).apply();
    }

    /**
     * A free user's connect attempts, counted for the subscription offer.
     */
    public long getVipPurchaseConnectShow() {
        return pref.getLong(VIP_PURCHASE_CONNECT_SHOW, 0);
    }

    public void setVipPurchaseConnectShow(long vipPurchaseConnectShow) {
        pref.edit().putLong(VIP_PURCHASE_CONNECT_SHOW, vipPurchaseConnectShow).apply();
    }

    /**
     * Set when the free-time warning was sent; the next resume then offers more time.
     */
    public boolean isNotificationFlag() {
        return pref.getBoolean(NOTIFICATION_FLAG, false);
    }

    public void setNotificationFlag(boolean notificationFlag) {
        pref.edit().putBoolean(NOTIFICATION_FLAG, notificationFlag).apply();
    }

    /**
     * Whether the rating sheet may still be shown; written through SharePrefrences.isRating.
     */
    public boolean isRating() {
        return pref.getBoolean(SharePrefrences.isRating, true);
    }
}
