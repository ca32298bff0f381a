// Stand-in for the VPN engine's CA certificate manager: caches the local
// certificate store; system and user sources are empty.
package org.strongswan.android.logic;

import android.util.Log;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;

public class TrustedCertificateManager {
    private static final String TAG = "TrustedCertificateManager";
    private static final TrustedCertificateManager INSTANCE = new TrustedCertificateManager();
    // alias -> certificate of the local store, null until loaded
    private Hashtable<String, X509Certificate> local;

    public enum TrustedCertificateSource {
        SYSTEM,
        USER,
        LOCAL
    }

    private TrustedCertificateManager() {
    }

    public static TrustedCertificateManager getInstance() {
        return INSTANCE;
    }

    // Reads the local store once; later calls reuse the cache until reset()
    public synchronized TrustedCertificateManager load() {
        if (local == null) {
            local = readLocalStore();
        }
        return this;
    }

    public synchronized TrustedCertificateManager reset() {
        local = null;
        return this;
    }

    // Returns a copy of the certificates of the given source
    public synchronized Hashtable<String, X509Certificate> getCACertificates(TrustedCertificateSource source) {
        if (source != TrustedCertificateSource.LOCAL) {
            return new Hashtable<>();
        }
        load();
        return new Hashtable<>(local);
    }

    private static Hashtable<String, X509Certificate> readLocalStore() {
        Hashtable<String, X509Certificate> certs = new Hashtable<>();
        try {
            KeyStore store = KeyStore.getInstance("LocalCertificateStore");
            store.load(null, null);
            Enumeration<String> aliases = store.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                Certificate cert = store.getCertificate(alias);
                if (cert instanceof X509Certificate) {
                    certs.put(alias, (X509Certificate) cert);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "could not read the local certificate store", e);
        }
        return certs;
    }
}
