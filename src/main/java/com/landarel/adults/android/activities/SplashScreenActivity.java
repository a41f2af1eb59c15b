/*
 * Shows the splash layout, then after a fixed delay sets up the questionnaire and opens the menu
 * if the disclaimer was already accepted, or the disclaimer screen if not.
 */
package com.landarel.adults.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.landarel.adults.android.R;
import com.landarel.adults.android.utils.DecisionManager;
import com.landarel.adults.android.utils.Preferences;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Delay in milliseconds, so the splash stays for three seconds.
     */
    private static final int SPLASH_TIME_OUT = 3000;
    private DecisionManager decisionManager;
    private Preferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        decisionManager = DecisionManager.getInstance(this);
        // A no-argument Handler created in onCreate uses the main thread's looper, so the delayed
        // run() executes on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                decisionManager.setUpQuestionnaire();
                preferences = Preferences.getInstance(SplashScreenActivity.this);
                Intent splashIntent;
                if (preferences.isDisclaimerAccepted()) {
                    splashIntent = new Intent(SplashScreenActivity.this, MenuActivity.class);
                } else {
                    splashIntent = new Intent(SplashScreenActivity.this, DisclaimerActivity.class);
                }
                startActivity(splashIntent);
                // Finishing removes the splash from the back stack, so pressing back never returns
                // to it.
                finish();
            }
        }, SPLASH_TIME_OUT);

    }
}
