/*
 * Runs the real launch under Robolectric. It builds the splash screen and advances the main looper
 * three seconds so the splash's delayed start fires. It then builds whichever activity the splash
 * started, from that same intent, and prints its class name and the text of each visible TextView
 * on its window.
 */
package com.landarel.adults.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landarel.adults.android.activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the device does, on Robolectric, and prints the screen that follows the splash.
 * Run with: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The target class comes from the recorded intent's component, so the printout follows
        // whatever screen the splash picks, such as the disclaimer on a fresh run.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println(screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
    }

    private void printTexts(View view) {
        // This is a depth-first walk. Buttons are TextViews, so their labels print too, while
        // hidden text prints nothing.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
