/*
 * Robolectric tests of the main screen's server panel. Each test starts MainActivity through
 * AppHost; panel() flattens the group list and each group's nested country list into one string
 * the tests compare, and slide() draws frames so the sliding panel's animation finishes. The tests
 * cover the bundled list, a choice kept across a restart, a stored list replacing the bundled one,
 * how often a row's user count refreshes, and Back with the panel open.
 */
package com.lannetec.vpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannetec.vpn.util.SessionManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * RecyclerView only creates child views for rows that fit on screen, and panel() reads children,
 * so a 1000dp-high screen keeps every row in its string.
 */
@Config(qualifiers = "h1000dp")
public class ServerListTest extends AppHost {
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Groups and countries as listed, "^" for a rocket, "*" for the check. */
    static String panel(MainActivity main) {
        String out = "";
        ViewGroup groups = main.findViewById(R.id.rvAllServers);
        for (int g = 0; g < groups.getChildCount(); g++) {
            out += "|" + text(groups.getChildAt(g), R.id.tvServerNm) + ":";
            ViewGroup rows = groups.getChildAt(g).findViewById(R.id.rvCountryList);
            for (int c = 0; c < rows.getChildCount(); c++) {
                View row = rows.getChildAt(c);
                ImageView flag = row.findViewById(R.id.ivFlag), check = row.findViewById(R.id.ivVPNChecked);
                boolean paid = row.findViewById(R.id.ivRocket).getVisibility() == View.VISIBLE;
                assertNotNull(flag.getDrawable());
                // Paid rows must show 50 to 199 users ("(5)(0)" up to "(1 9)(9)"); free rows 3500
                // to 4999 ("(3 5)" or "(4 x)", then two digits).
                assertTrue(text(row, R.id.tvActiveUser).matches(paid ? "\\(([5-9]|1\\d)\\d active user\\)" : "\\((3[5-9]|4\\d)\\d\\d active user\\)"));
                // Drawables cannot be compared directly, so the shadow's source resource id tells
                // whether the row shows the check image.
                out += " " + text(row, R.id.tvName) + (paid ? "^" : "")
                        + (shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.check ? "*" : "");
            }
        }
        return out;
    }

    /** Draws the frames of the panel's slide. */
    static void slide(MainActivity main) {
        // Sixty 16 ms frames move the clock about 0.96 s, drawing the whole window each time, so
        // the slide ends before its state is read.
        for (int frame = 0; frame < 60; frame++) {
            advance(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(new Canvas());
        }
    }

    @Test
    public void listsTheBundledServersAndKeepsTheChoice() {
        MainActivity main = start(MainActivity.class).get();
        assertEquals("|Free Servers: United States (Free Server)* Germany (Free Server)|Premium Servers: United Kingdom^"
                + " Japan^ Canada^|Streaming Servers: France^ Netherlands^", panel(main));
        // Group 1, row 0 is United Kingdom in the list asserted above; the restart then shows the
        // choice was kept.
        ConnectTest.choose(main, 1, 0);
        main = start(MainActivity.class).get();
        assertEquals("United Kingdom", text(main, R.id.tvLocationNm));
        assertTrue(panel(main).contains(" United Kingdom^*"));
    }

    @Test
    public void aRowBoundAgainKeepsOneRefreshOfItsCount() {
        MainActivity main = start(MainActivity.class).get();
        RecyclerView groups = main.findViewById(R.id.rvAllServers);
        RecyclerView.Adapter<?> countries = ((RecyclerView) groups.getChildAt(0).findViewById(R.id.rvCountryList)).getAdapter();
        // Row 0 is bound three times, 100 ms apart, before the observer below starts counting.
        for (int bind = 0; bind < 3; bind++) {
            countries.notifyItemChanged(0);
            advance(Duration.ofMillis(100));
        }
        int[] refreshes = new int[1];
        countries.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                // Only changes that start at row 0 are counted.
                refreshes[0] += start == 0 ? 1 : 0;
            }
        });
        // The count is redrawn about every 3 s: one refresh a period, not one for each bind.
        advance(Duration.ofSeconds(30));
        // 30 s at one refresh per 3 s gives 10, plus one for a period boundary; a refresh kept per
        // bind would give about 30.
        assertTrue(String.valueOf(refreshes[0]), refreshes[0] <= 11);
    }

    @Test
    public void aStoredListReplacesTheBundledOne() {
        // The list is stored before the activity starts, so the activity reads it at start instead
        // of the bundled list.
        new SessionManager(app).setServerList(RemoteConfigTest.SERVERS);
        assertEquals("|Mine: Spain^*", panel(start(MainActivity.class).get()));
    }

    @Test
    public void backCollapsesThePanelThenLeaves() {
        MainActivity main = start(MainActivity.class).get();
        SlidingUpPanelLayout panel = main.findViewById(R.id.activity_main);
        // Tapping the toolbar opens the panel, so the first Back only collapses it and the second
        // finishes the activity.
        click(main, R.id.toolbar_layout);
        slide(main);
        main.onBackPressed();
        slide(main);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
