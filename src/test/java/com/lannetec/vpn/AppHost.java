package com.lannetec.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieTask;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lannetec.vpn.util.IPAsync;
import com.lannetec.vpn.util.SessionManager;
import com.revenuecat.purchases.Purchases;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVpnService;
import org.strongswan.android.logic.StrongSwanApplication;
import org.strongswan.android.logic.VpnStateService;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The host's part for the tests, as the start does it: VpnStateService bound for the activities,
 * activities started from intents, the main looper's clock moved by hand, VPN consent given.
 * Background tasks run at once, and each test starts from the application's default remote values.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    private static Map<Field, Object> defaults;

    protected Application app;
    protected VpnStateService vpnService;
    private HttpServer server;

    @Before
    public void setUpHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LottieTask.EXECUTOR = Runnable::run;
        // The user has already allowed the app to make VPN connections.
        ShadowVpnService.setPrepareResult(null);
        // No address service unless a test serves one: the lookup fails at once.
        System.setProperty(IPAsync.ADDRESS_SETTING, "http://127.0.0.1:1/");
        vpnService = Robolectric.setupService(VpnStateService.class);
        Intent bind = new Intent(app, VpnStateService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), vpnService.onBind(bind));
        if (defaults == null) {
            defaults = new HashMap<>();
            for (Field field : StrongSwanApplication.class.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                        && (field.getType().isPrimitive() || field.getType() == String.class)) {
                    defaults.put(field, field.get(null));
                }
            }
        }
    }

    @After
    public void tearDownHost() throws Exception {
        for (Map.Entry<Field, Object> entry : defaults.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        Field instance = FirebaseRemoteConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowAppUpdateManagerFactory.fake = null;
        System.clearProperty("firebase.remoteconfig.url");
        System.clearProperty("firebase.storage.url");
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves each path's text on 127.0.0.1 and returns the server's base URL. */
    protected String serve(Map<String, String> files) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = files.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    protected <T extends Activity> ActivityController<T> start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** A free user connects to the default (free) server; the connected dialog is then showing. */
    protected MainActivity connectFree() {
        new SessionManager(app).setVipPurchaseConnectShow(1);
        MainActivity main = start(MainActivity.class).get();
        click(main, R.id.ivConnectDisconnect);
        advance(Duration.ofSeconds(3));
        return main;
    }

    /** A subscriber: the store's entitlement is active and the session knows it, as after a purchase. */
    protected void subscribe() {
        Purchases.getSharedInstance().setEntitlementActiveForTest("premium");
        new SessionManager(app).setInAppPurchase(true);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock, running what falls due. */
    protected static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper until the condition holds; for work on the app's own threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!condition.call()) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.yield();
            idle();
        }
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static boolean shown(View view) {
        return view != null && view.isShown();
    }
}
