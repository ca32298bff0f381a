/*
 * Checks that the browser button in the connected dialog starts BrowserActivity. It then starts
 * that activity from the captured intent and expects its WebView's last loaded URL, the home page,
 * to be about:blank.
 */
package com.lannetec.vpn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;

import de.baumann.browser.activity.BrowserActivity;

public class BrowserTest extends AppHost {

    @Test
    public void theConnectedDialogOpensTheBrowserAtItsHomePage() {
        connectFree();
        click(latestDialog(), R.id.btnBrowser);
        Intent browser = nextStarted();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());

        BrowserActivity page = start(BrowserActivity.class, browser).get();
        // The WebView is taken as the first child of the content frame, so a layout that puts
        // another view first there would make this cast fail.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }
}
