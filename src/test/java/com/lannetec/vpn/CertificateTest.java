/*
 * Tests how the main screen fills the local strongSwan CA store. A fresh start imports the bundled
 * CA, a stored JSON list is imported instead, and an empty stored list falls back to the bundled
 * CA. A list entry that fails to parse brings a toast while later entries still import. Each test
 * starts MainActivity and compares the store, read back through store(), with the expected
 * alias=subject pairs.
 */
package com.lannetec.vpn;

import static org.junit.Assert.assertEquals;

import com.lannetec.vpn.util.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.strongswan.android.logic.TrustedCertificateManager;
import org.strongswan.android.logic.TrustedCertificateManager.TrustedCertificateSource;

import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CertificateTest extends AppHost {
    /**
     * Expected store entries, written in the same alias=subject form that store() produces.
     */
    static final String BUNDLED = "local:17ecba4e249e1174f3f010736174b258ed334fb9=CN=Local VPN CA";
    static final String STORED = "local:c552f46197a9827fc3955fef7c7642e83c871d40=CN=Stored CA";
    static final String PEM = "-----BEGIN CERTIFICATE-----\\nMIIBFTCBu6ADAgECAgEBMAoGCCqGSM49BAMCMBQxEjAQBgNVBAMMCVN0b3JlZCBDQTAeFw0yNjEyMTcxNTE0NTlaFw0zNjEyMTQxNTE0NTlaMBQxEjAQBgNVBAMMCVN0b3JlZCBDQTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABOzENQg2ckRFXQ4SMA/7w0gOC2Z7oaUw+M32TMs6XtOmWWBJRY8WqXBfJGmQE8JVHBMv1i2nfDPKBf2iI41OSXwwCgYIKoZIzj0EAwIDSQAwRgIhANGwp3I99MJBWSnUY7wm5CuLwQt0HU5YgwsKHwbVzl65AiEAucbYAdMlxzZfo3aOZG2nwoTV80J5iCYKyGaqWJeOWjo=\\n-----END CERTIFICATE-----";

    /** The local store's CA certificates as alias=subject. */
    static String store() {
        // A TreeMap orders entries by alias, so the compared string has a fixed order whatever
        // order the manager's map uses.
        TreeMap<String, String> certs = new TreeMap<>();
        // reset() comes before load() so that each read reflects the imports made since the
        // previous call.
        TrustedCertificateManager.getInstance().reset().load().getCACertificates(TrustedCertificateSource.LOCAL)
                .forEach((alias, cert) -> certs.put(alias, cert.getSubjectX500Principal().getName()));
        return certs.toString();
    }

    @Test
    public void aFreshStartImportsTheBundledCa() {
        start(MainActivity.class);
        assertEquals("{" + BUNDLED + "}", store());
    }

    @Test
    public void aStoredListIsImportedInsteadAndAnEmptyOneFallsBackToTheBundledCa() {
        SessionManager sm = new SessionManager(app);
        // The PEM text carries backslash-n sequences, which the JSON parser turns into line breaks
        // in the certificate.
        sm.setCertificateList("{'certificate':[{'value':'" + PEM + "'}]}");
        start(MainActivity.class);
        assertEquals("{" + STORED + "}", store());

        // Here the list is empty, so the next start imports the bundled CA. The stored CA imported
        // before remains, so both entries show, sorted by alias.
        sm.setCertificateList("{'certificate':[]}");
        start(MainActivity.class);
        assertEquals("{" + BUNDLED + ", " + STORED + "}", store());
    }

    @Test
    public void aBadEntryInTheStoredListIsReportedAndTheNextOneStillImported() throws Exception {
        // The import runs on a worker thread, as on a device.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // AsyncTask work is sent to this single worker instead of the executor the paused looper
        // would otherwise use.
        ShadowPausedAsyncTask.overrideExecutor(worker);
        new SessionManager(app).setCertificateList("{'certificate':[{'value':'not a certificate'},{'value':'" + PEM + "'}]}");
        start(MainActivity.class);
        // Shutting down and awaiting the worker lets the queued import finish. idle() then runs
        // what the import posted back to the main thread, such as the toast.
        worker.shutdown();
        worker.awaitTermination(20, TimeUnit.SECONDS);
        idle();
        assertEquals("{" + STORED + "}", store());
        assertEquals(app.getString(R.string.cert_import_failed), ShadowToast.getTextOfLatestToast());
    }
}
