/*
 * Robolectric test of the launch path. The splash shows the app name, reads the five
 * questionnaires the test checks, then after three seconds starts the disclaimer and finishes.
 * Accepting the disclaimer starts the menu, and a later launch in the same test goes straight to
 * the menu, so the acceptance is kept across launches.
 */
package com.landarel.adults.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landarel.adults.android.activities.BaseActivity;
import com.landarel.adults.android.activities.DisclaimerActivity;
import com.landarel.adults.android.activities.MenuActivity;
import com.landarel.adults.android.activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Builds the splash and runs the main looper past its three-second delay, so the activity it
     * starts can be read.
     */
    private SplashScreenActivity launch() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    /**
     * Root view of the activity's layout, which is the first child of the content frame.
     */
    private static ViewGroup layout(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void splashReadsTheQuestionnairesThenShowsTheDisclaimerUntilItIsAccepted() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(splash.getString(R.string.app_name), ((TextView) layout(splash).getChildAt(0)).getText().toString());
        // At 2900 ms nothing has started and at 3000 ms the disclaimer has, which pins the splash
        // delay to three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(DisclaimerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        BaseActivity base = splash;
        // The questionnaires are read by the time the splash moves on. ASR has four questions,
        // matching the n/4 pagination checked in DialogsTest.
        assertEquals(4, base.getAsrQuestionnaire().size());
        assertFalse(base.getAssessingCapacityQuestionnaire().isEmpty());
        assertFalse(base.getFgmQuestionnaire().isEmpty());
        assertFalse(base.getDaQuestionnaire().isEmpty());
        assertFalse(base.getPpQuestionnaire().isEmpty());

        // The disclaimer is built from the intent the splash sent, as the system would start it.
        DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, started).setup().get();
        assertEquals(disclaimer.getString(R.string.disclaimer_text),
                ((TextView) ((ViewGroup) layout(disclaimer).getChildAt(0)).getChildAt(0)).getText().toString());
        disclaimer.acceptButton.performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(disclaimer.isFinishing());

        // This runs in the same test, so the accepted disclaimer is still recorded and the splash
        // skips it.
        SplashScreenActivity again = launch();
        assertEquals(MenuActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
