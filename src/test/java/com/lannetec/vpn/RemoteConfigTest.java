/*
 * Points the remote config and storage URLs at a local server through system properties and starts
 * the splash. The splash loads remote values into static fields on StrongSwanApplication. The
 * first test checks that non-empty values replace the defaults while an empty banner key keeps the
 * previous one. The second checks that the server and certificate lists download only when their
 * remote versions exceed the stored ones, and only once a main screen starts after the newer
 * version is known.
 */
package com.lannetec.vpn;

import static org.junit.Assert.assertEquals;

import com.lannetec.vpn.util.SessionManager;

import org.junit.Test;
import org.strongswan.android.logic.StrongSwanApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RemoteConfigTest extends AppHost {
    static final String SERVERS = "{'servers':[{'name':'Mine','countries':[{'name':'Spain','flag':'fr.png','isFree':'N'}]}]}";
    static final String CERTIFICATES = "{'certificate':[]}";

    @Test
    public void theSplashAppliesRemoteValuesAndEmptyOnesKeepTheDefault() throws Exception {
        // Saved before the start so the test can show that an empty remote value leaves it
        // unchanged.
        String banner = StrongSwanApplication.remoteBannerKey;
        System.setProperty("firebase.remoteconfig.url", serve(Map.of("/config",
                "{'ad_show':'facebook','vpn_disconnect_minutes':'45','admob_banner_key':''}")) + "/config");
        start(SplashActivity.class);
        // The test polls until the minutes value has arrived before reading the other fields.
        waitFor(() -> StrongSwanApplication.remoteVpnDisconnectMinKey == 45);
        assertEquals("facebook", StrongSwanApplication.remoteAdShow);
        assertEquals(banner, StrongSwanApplication.remoteBannerKey);
    }

    @Test
    public void theListsAreDownloadedOnlyWhenTheirRemoteVersionIsNewer() throws Exception {
        // A mutable concurrent map, so the served config can be replaced below while the server
        // reads from it.
        Map<String, String> files = new ConcurrentHashMap<>(Map.of("/servers.json", SERVERS, "/ca-cert.json", CERTIFICATES,
                "/config", "{'server_list_version':'2','certificate_version':'2'}"));
        String base = serve(files);
        System.setProperty("firebase.remoteconfig.url", base + "/config");
        System.setProperty("firebase.storage.url", base);
        SessionManager sm = new SessionManager(app);
        // Stored versions equal the remote 2, so the first main screen has nothing newer to
        // download.
        sm.setServerVersion(2);
        sm.setCertificateVersion(2);
        start(SplashActivity.class);
        waitFor(() -> StrongSwanApplication.remoteServerVersionKey == 2);
        start(MainActivity.class);

        files.put("/config", "{'server_list_version':'3','certificate_version':'3'}");
        start(SplashActivity.class);
        waitFor(() -> StrongSwanApplication.remoteServerVersionKey == 3);
        // A download by the first main screen would have been stored by now.
        assertEquals("", sm.getServerList());
        assertEquals("", sm.getCertificateList());
        MainActivity main = start(MainActivity.class).get();
        // Remote version 3 exceeds the stored 2, so this main screen downloads both lists. The
        // wait ends once the certificate version is stored and the server panel shows the served
        // list.
        waitFor(() -> sm.getCertificateVersion() == 3 && ServerListTest.panel(main).equals("|Mine: Spain^*"));
        assertEquals(3, sm.getServerVersion());
        assertEquals(SERVERS, sm.getServerList());
        assertEquals(CERTIFICATES, sm.getCertificateList());
    }
}
