package com.drabetro.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the stand-in server (stubs/CmsServer.java) once, launches the home as the launcher does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class HomeTestBase {
    protected HomeAppFiveActivity activity;

    public static void startServer() throws Exception {
        try (Socket ignored = new Socket("127.0.0.1", 8765)) {
            return;
        } catch (Exception notRunning) {
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/CmsServer.java")
                    .redirectOutput(new File("target/cms-server.log")).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        }
        waitUntil(() -> {
            try (Socket ignored = new Socket("127.0.0.1", 8765)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Runs the main looper until the condition holds (answers come from other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected HomeAppFiveActivity launch() throws Exception {
        startServer();
        activity = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        return activity;
    }

    @After
    public void tearDown() {
        if (activity != null) {
            EventBus.getDefault().unregister(activity);
        }
        ImageLoader.getInstance().destroy();
        Glide.tearDown();
    }
}
