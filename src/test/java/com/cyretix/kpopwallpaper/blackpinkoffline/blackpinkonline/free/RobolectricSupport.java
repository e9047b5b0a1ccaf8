package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.utils.Contanst;

import filehost.FileHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric with the stand-in file host. AsyncTasks wait in a queue until
 * runTasks(), so a test decides when a fetch lands; files a test serves are removed after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricSupport {
    /**
     * Runnables given to the AsyncTask executor, oldest first. JUnit makes a new instance per
     * test, so each test starts empty.
     */
    private final List<Runnable> tasks = new ArrayList<>();

    @Before
    public void queueTasks() {
        // AsyncTask bodies now wait here and run only in runTasks().
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    }

    @After
    public void tearDown() {
        // Glide keeps one instance per process, so tearing it down stops it from carrying into the
        // next test.
        Glide.tearDown();
        stopServing();
    }

    /** Removes the files a test served, so the file host serves its own again. */
    protected static void stopServing() {
        delete(FileHost.OVERRIDES);
    }

    /**
     * Children go first because File.delete fails on a non-empty folder. A missing path gives null
     * children and is left as it is. Failures are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Runs the queued AsyncTasks, and those they start, and delivers their results. */
    protected void runTasks() {
        // Idling first delivers messages that queue tasks. Idling after each task runs its
        // results, and any task those start joins the end of the list.
        idle();
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
            idle();
        }
    }

    protected boolean hasQueuedTasks() {
        return !tasks.isEmpty();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after 15 s. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 750 rounds of 20 ms give 15 s of sleep, and the idle time comes on top.
        for (int i = 0; i < 750; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Gives other threads real time to run, which idling the main looper does not do.
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    protected static void serve(String hostAndPath, String body) throws Exception {
        File file = new File(FileHost.OVERRIDES, hostAndPath);
        // Makes the host folder and any parent folders. Files.write replaces a file that is
        // already served.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** Makes the file host answer 404 for this file. */
    protected static void hide(String hostAndPath) {
        // The host uses an override that exists even when it is a folder, and then answers 404
        // because it is not a file.
        new File(FileHost.OVERRIDES, hostAndPath).mkdirs();
    }

    protected static void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, the ad stubs report a network error instead of a load.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Contanst.PRE_ANIMEWALLPAPER, Context.MODE_PRIVATE);
    }

    /** Launches MainActivity and lets its start-up tasks land. */
    protected MainActivity startMain() {
        // Runs after setup() so the AsyncTasks queued during start-up deliver before the test goes
        // on.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runTasks();
        return activity;
    }
}
