/*
 * Sends MainActivity the START_PROFILE and DISCONNECT actions, naming a profile by UUID string or
 * by numeric id. The profiles are inserted straight into the profile database. A known profile
 * connects, and an unknown one brings a toast and finishes the screen. While a connection is up,
 * each action first shows an AlertDialog whose positive button carries it out.
 */
package com.lannetec.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;

import java.time.Duration;
import java.util.UUID;

public class IntentTest extends AppHost {

    /**
     * Inserts an IKEv2 EAP profile named after its gateway. It returns what insertProfile gives
     * back, which the tests compare with the service's profile and take ids from.
     */
    private VpnProfile stored(String gateway) {
        VpnProfile profile = new VpnProfile();
        profile.setName(gateway);
        profile.setGateway(gateway);
        profile.setVpnType(VpnType.IKEV2_EAP);
        profile.setUUID(UUID.randomUUID());
        profile.setUsername("vpnuser");
        profile.setPassword("vpnpass");
        return new VpnProfileDataSource(app).open().insertProfile(profile);
    }

    private MainActivity send(String action, Intent extras) {
        // setClass and setAction change the caller's intent itself. The second of time that
        // follows lets the activity handle the action.
        MainActivity main = start(MainActivity.class, extras.setClass(app, MainActivity.class).setAction(action)).get();
        advance(Duration.ofSeconds(1));
        return main;
    }

    private Intent id(Object id) {
        Intent intent = new Intent();
        // The putExtra overload is chosen by runtime type: a Long goes in as a long extra, and
        // anything else is cast to String. Any other type therefore throws ClassCastException,
        // including an Integer.
        return id instanceof Long ? intent.putExtra(MainActivity.EXTRA_VPN_PROFILE_ID, (long) id)
                : intent.putExtra(MainActivity.EXTRA_VPN_PROFILE_ID, (String) id);
    }

    /** Confirms the question the app shows, returning its title. */
    private String confirm() {
        // Takes the first shown dialog that is an AppCompat AlertDialog and still showing; get()
        // throws NoSuchElementException when there is none.
        AlertDialog question = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof AlertDialog && dialog.isShowing()).findFirst().get();
        String title = ((TextView) question.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(Duration.ofSeconds(1));
        return title;
    }

    @Test
    public void startProfileConnectsTheProfileNamedByUuidOrId() {
        VpnProfile byUuid = stored("127.0.0.9");
        send(MainActivity.START_PROFILE, id(byUuid.getUUID().toString()));
        assertEquals(VpnStateService.State.CONNECTED, vpnService.getState());
        assertEquals(byUuid, vpnService.getProfile());

        MainActivity main = send(MainActivity.DISCONNECT, id(byUuid.getUUID().toString()));
        assertEquals(VpnStateService.State.DISABLED, vpnService.getState());
        assertTrue(main.isFinishing());

        VpnProfile byId = stored("127.0.0.10");
        send(MainActivity.START_PROFILE, id(byId.getId()));
        assertEquals(byId, vpnService.getProfile());
    }

    @Test
    public void anUnknownProfileIsToldAndClosesTheScreen() {
        MainActivity main = send(MainActivity.START_PROFILE, id(UUID.randomUUID().toString()));
        assertEquals(app.getString(R.string.profile_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        assertEquals(VpnStateService.State.DISABLED, vpnService.getState());
    }

    @Test
    public void whileConnectedTheIntentsAskFirstAndConfirmingCarriesThemOut() {
        send(MainActivity.START_PROFILE, id(stored("127.0.0.9").getUUID().toString()));
        VpnProfile other = stored("127.0.0.10");
        send(MainActivity.START_PROFILE, id(other.getUUID().toString()));
        // The second START_PROFILE arrives while connected, so the app asks first. The title names
        // the target by its gateway, because stored() names profiles after it.
        assertEquals("Connect to 127.0.0.10?", confirm());
        assertEquals(VpnStateService.State.CONNECTED, vpnService.getState());
        assertEquals(other, vpnService.getProfile());

        // A random UUID names no stored profile, yet confirming still disconnects.
        send(MainActivity.DISCONNECT, id(UUID.randomUUID().toString()));
        confirm();
        assertEquals(VpnStateService.State.DISABLED, vpnService.getState());
    }
}
