/*
 * Shared setup for the home tests: one CMS server process per JVM kept in a static field, the
 * activity of the current test, and helpers that seed config, read assets and drive the main
 * looper. launch() always makes sure the server answers before building the activity. tearDown()
 * clears the process-wide EventBus, ImageLoader and Glide state a test leaves behind.
 */
package com.drabetro.cloud.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.views.TabItemGroup;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Assert;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Starts the stand-in server (stubs/CmsServer.java) once, launches the home as the launcher does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class HomeTestBase extends Assert {
    protected HomeAppFiveActivity activity;

    private static Process server;

    public static void startServer() throws Exception {
        if (server == null) {
            // Runs the single source file with the same JVM, sending its output to
            // target/cms-server.log; the shutdown hook stops it when the tests' JVM exits.
            server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/CmsServer.java")
                    .redirectOutput(new File("target/cms-server.log")).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        }
        // Polls until port 8765 accepts a connection, for at most the 15 s of waitUntil.
        waitUntil(() -> {
            try (Socket ignored = new Socket("127.0.0.1", 8765)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Runs the main looper until the condition holds (answers come from other threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the main looper by 20 ms of its clock, then sleeps 20 ms of real
        // time for background threads. After 15 s it returns without failing, so the caller's next
        // assert reports the timeout; a condition of true makes it a single pass.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            Thread.sleep(20);
        }
    }

    protected static String asset(String name) throws Exception {
        return new String(RuntimeEnvironment.getApplication().getAssets().open(name + ".json").readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Saves a config part as a server answer would, then reloads AppData. */
    protected static void config(String name, String json) {
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey(name, json);
        // Re-reading AppData lets the saved JSON take effect, so call it before the launch that
        // should see it.
        AppData.getInstance().init(RuntimeEnvironment.getApplication());
    }

    protected static void tab(TabItemGroup group, int position) throws InterruptedException {
        group.getChildAt(position).performClick();
        waitUntil(() -> true);
    }

    protected HomeAppFiveActivity launch() throws Exception {
        startServer();
        activity = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        return activity;
    }

    @After
    public void tearDown() {
        if (activity != null) {
            // Otherwise the activity stays registered on the process-wide default EventBus and
            // could receive later tests' events.
            EventBus.getDefault().unregister(activity);
        }
        ImageLoader.getInstance().destroy();
        Glide.tearDown();
    }
}
