package com.ixtadex.aicn;

import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import backoffice.BackofficeServer;

public class TestSupport {
    /**
     * Resetting after starting gives each test the same backoffice state, even if an earlier test
     * changed it.
     */
    public static void server() {
        BackofficeServer.start();
        BackofficeServer.reset();
    }

    /**
     * Polls up to 500 times, 20 ms apart, which is about 10 seconds. It returns quietly on
     * timeout, so callers must assert afterwards. Each round idles the main looper first so posted
     * reply callbacks can run.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for an alert; a progress dialog, which is an alert too, does not count. */
    public static void waitForAlert() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
    }

    /** Starts the app as the launcher does and returns the main screen that WelcomeActivity opens. */
    public static MainActivity startMain() {
        server();
        return launch();
    }

    /** Like startMain, against the backoffice as it stands. */
    public static MainActivity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start and resume. WelcomeActivity may start MainActivity later,
        // hence the wait.
        ShadowActivity welcome = shadowOf(Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get());
        waitFor(() -> welcome.peekNextStartedActivity() != null);
        // Robolectric only records started activities, so the captured intent is built into
        // MainActivity here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, welcome.getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
