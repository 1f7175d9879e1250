package com.zalreria.fdui412;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.zalreria.fdui412.net.CacheUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Shared by the tests: one backend replacement for the whole run (the port of the manifest's
 * API_BASE_URL), the start's auto-login awaited, and a way to wait for worker threads while the
 * main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static BackendServer backend;

    @BeforeClass
    public static synchronized void startBackend() throws Exception {
        try {
            if (backend == null) {
                // Port from -Dbackend.port, 18080 by default; it has to match the port in
                // API_BASE_URL.
                backend = BackendServer.start(Integer.getInteger("backend.port", 18080));
            }
        } catch (BindException listeningAlready) {
            // started by a test class in another sandbox (another graphics mode)
        }
    }

    /** The app logs in at start (as the device); the config reaches the cache with it. */
    @Before
    public void awaitStartLogin() throws Exception {
        // A fresh EventBus: a main-thread poster left busy by the previous test's dropped looper
        // would deliver nothing more.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        // defaultInstance is private static; nulling it makes EventBus.getDefault() build a new
        // bus.
        instance.setAccessible(true);
        instance.set(null, null);
        // Every test starts with a token stored, so config reads see the server's values.
        waitFor(() -> !TextUtils.isEmpty(CacheUtils.getLoginData().getToken()));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (worker threads answer meanwhile). */
    public static void waitFor(BooleanSupplier condition) {
        // 10 s deadline, checked only after each idle and condition check.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idle first, so results posted to the main thread land before the check.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // The pause lets worker threads progress; main-thread work only runs in idle().
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
