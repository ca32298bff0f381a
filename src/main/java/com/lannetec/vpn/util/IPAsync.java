/*
 * Looks up the device's public address on a background thread and reports it to the listener on
 * the main thread. doInBackground returns the trimmed first line, or null with the reason kept in
 * error, and onPostExecute chooses success or failure from that null alone.
 */
package com.lannetec.vpn.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the device's public address in the background from an address service that answers
 * with the address as plain text. The service's URL is the system property "ipasync.url".
 */
public class IPAsync extends AsyncTask<Void, Void, String> {
    public static final String ADDRESS_SETTING = "ipasync.url";
    private static final String DEFAULT_ADDRESS_SERVICE = "https://api.ipify.org";

    public interface OnIpLoadListener {
        void onIpLoadSuccess(String data);

        void onIpLoadFailed(String message);
    }

    private final OnIpLoadListener listener;
    private String error;

    public IPAsync(Context context, OnIpLoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // The property, when set, replaces the default service, so a host can point the lookup
            // elsewhere; a malformed URL is an IOException and ends in the catch like any network
            // failure.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(ADDRESS_SETTING, DEFAULT_ADDRESS_SERVICE)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                String address = reader.readLine();
                // Only the first line counts; a missing or blank one is a failure, e.g. "  " trims
                // to length 0 and gives "empty answer".
                if (address != null && address.trim().length() > 0) {
                    return address.trim();
                }
                error = "empty answer";
            }
        } catch (IOException e) {
            error = e.toString();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String address) {
        if (address != null) {
            listener.onIpLoadSuccess(address);
        } else {
            listener.onIpLoadFailed(error);
        }
    }
}
