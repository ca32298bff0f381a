/*
 * Points IPAsync at a local server through a system property and checks that the main screen shows
 * the served address with its trailing newline dropped.
 */
package com.lannetec.vpn;

import static org.junit.Assert.assertEquals;

import com.lannetec.vpn.util.IPAsync;

import org.junit.Test;

import java.util.Map;

public class IpTest extends AppHost {

    @Test
    public void theMainScreenShowsThePublicAddress() throws Exception {
        System.setProperty(IPAsync.ADDRESS_SETTING, serve(Map.of("/", "203.0.113.7\n")) + "/");
        MainActivity main = start(MainActivity.class).get();
        assertEquals("203.0.113.7", text(main, R.id.tvYourIp));
    }
}
