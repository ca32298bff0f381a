// Stand-in for Firebase Remote Config: fetches a JSON object of key -> value from the URL in system
// property "firebase.remoteconfig.url"; without it the fetch fails like an offline device.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String URL_PROPERTY = "firebase.remoteconfig.url";

    private static FirebaseRemoteConfig instance;

    private volatile Map<String, String> activeValues = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    // Reads the config on a daemon thread, activates it and succeeds with true.
    public Task<Boolean> fetchAndActivate() {
        // Firebase fetches from its backend and honours a minimum fetch interval, but this stub
        // reads the URL again on each call. It also always succeeds with true, where Firebase
        // gives false if the fetched values were already active.
        final String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            return Tasks.forException(new IOException("Offline: system property " + URL_PROPERTY + " is not set"));
        }
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(read(url));
                    Map<String, String> values = new HashMap<>();
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        values.put(key, String.valueOf(json.get(key)));
                    }
                    activeValues = Collections.unmodifiableMap(values);
                    source.setResult(true);
                } catch (IOException | JSONException e) {
                    source.setException(e);
                }
            }
        }, "remote-config-fetch");
        thread.setDaemon(true);
        thread.start();
        return source.getTask();
    }

    // The active value, or "" for an unknown key.
    public String getString(String key) {
        String value = activeValues.get(key);
        return value != null ? value : "";
    }

    // True for "true", "1", "yes" or "on", ignoring case.
    public boolean getBoolean(String key) {
        // Firebase also reads "t" and "y" as true, but this stub does not.
        String value = getString(key).trim();
        return value.equalsIgnoreCase("true") || value.equals("1")
                || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("on");
    }

    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
