package com.apps.tv9live.tv9kannadaliveapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9kannadaliveapp.Database.AppDatabase;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Runs stubs/server/server.py on port 8765 (where R.string.news_main_url points) for the tests. */
public final class StandInServer {

    /**
     * This must match the port in R.string.news_main_url and in the hard-coded URLs in the tests;
     * change them together.
     */
    public static final int PORT = 8765;
    private static Process process;

    public static synchronized void start() throws Exception {
        // the app's database is a singleton, but Robolectric deletes each test's files: each test opens its own
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
        // A server already answering on the port is used as is, and no process is started or owned
        // here.
        if (process != null || answers()) {
            return;
        }
        // A relative "stubs/..." path resolves against basedir, falling back to user.dir. Stdout
        // is dropped and stderr is kept so start-up errors reach the test log.
        process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", String.valueOf(PORT), "--quiet")
                .directory(new File(System.getProperty("basedir", System.getProperty("user.dir"))))
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start();
        Process p = process;
        // One hook kills the server when the JVM exits; the static process means this happens
        // once.
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        // Polls every 100 ms for up to 10 s. A process that has already exited fails at once
        // instead of waiting out the limit.
        for (long end = System.currentTimeMillis() + 10_000; !answers(); Thread.sleep(100)) {
            if (!p.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("stand-in server did not start on port " + PORT);
            }
        }
    }

    private static boolean answers() {
        // Only checks that a TCP connection is accepted; any exception counts as "not up".
        try (Socket ignored = new Socket("localhost", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static <T> T awaitValue(LiveData<T> data) throws InterruptedException {
        return awaitValue(data, v -> true);
    }

    /** Idles the (paused) main looper until {@code data} holds a value that passes {@code until}; about 30 s at most. */
    public static <T> T awaitValue(LiveData<T> data, Predicate<T> until) throws InterruptedException {
        AtomicReference<T> seen = new AtomicReference<>();
        // A one-element array lets the lambda set the flag. The observer and the polling loop run
        // on the same thread.
        boolean[] arrived = {false};
        Observer<T> observer = v -> {
            // Values that fail until are skipped, so the wait goes on for a later emission. A
            // value the LiveData already holds is delivered as soon as the observer is added.
            if (until.test(v)) {
                seen.set(v);
                arrived[0] = true;
            }
        };
        data.observeForever(observer);
        try {
            idleUntil(() -> arrived[0]);
            return seen.get();
        } finally {
            // Removed even on timeout, so later observer counts in MainActivityTest see no
            // leftover observer.
            data.removeObserver(observer);
        }
    }

    /** Runs the (paused) main looper, its clock moving on, until {@code done} holds; about 30 s at most (a run's first call or player start loads many classes). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no value arrived in time");
            }
            // Each turn moves the looper clock 20 ms and sleeps 20 ms of real time, so background
            // work can post results between turns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A finger drags the list down to its top, then up to its end. */
    public static void scrollToTheEnd(RecyclerView list) throws Exception {
        // Any pending layout must finish first, or the drag would hit rows that are not yet
        // positioned.
        idleUntil(() -> !list.isLayoutRequested());
        long t = SystemClock.uptimeMillis();
        // ACTION_DOWN at y=100, then moves to 150 and 10000 drag toward the top, and the move to
        // -10000 drags toward the end.
        for (int y : new int[]{100, 150, 10_000, -10_000}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, -10_000, 0));
    }
}
