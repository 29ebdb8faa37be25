package com.team.dls;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.jokar.encryption.Wrapper;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** Starts the app as Android would under Robolectric, against the server stand-in, and runs its looper. */
public class AppHarness {
    public static final File DATA = new File("src/test/resources/server");
    public AppServer server;

    /** Starts the server on the data folder and points the server setting at link (the server's if null). */
    public AppHarness(File data, String link) throws Exception {
        server = AppServer.start(data);
        Wrapper w = new Wrapper();
        w.Initialize(null, "");
        System.setProperty("dls.server", w.encrypt(link == null ? server.link() : link));
        // Each test gets a new process: the app's statics start over.
        starter.processBA = null;
        main_2.processBA = null;
        main_2.processGlobalsRun = false;
    }

    public main_2 start() {
        // A device has its Android id; Robolectric's has none until it is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3a9c0e1b2d4e6f");
        Robolectric.buildService(starter.class).create();
        return Robolectric.buildActivity(main_2.class).setup().get();
    }

    /** Runs the main looper, in steps of 10 ms of its clock, until condition holds (at most 20 s of it). */
    public void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("The app did not get there in time");
        }
    }

    /** Runs the main looper for ms of its clock. */
    public void runFor(long ms) throws InterruptedException {
        for (long i = 0; i < ms / 10; i++) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
