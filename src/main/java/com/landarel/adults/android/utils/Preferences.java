package com.landarel.adults.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A Singleton Utility class that keeps the user's choices
 * in the shared preferences, so that they outlast a restart
 */
public class Preferences {

    private static final String PREFERENCES_NAME = "adults_preferences";
    private static final String DISCLAIMER_ACCEPTED = "disclaimerAccepted";
    private static final String INIT_QUESTIONNAIRE_LAUNCH = "initQuestionnaireLaunch";

    private static Preferences preferences;
    private Context mContext;

    /**
     * Private constructor so that the class can be made a Singleton
     * @param context Context of the current Activity
     */
    private Preferences(Context context)
    {
        mContext = context;
    }

    /**
     *
     * @param context Context of the current Activity, which the object uses from now on
     * @return ref to the singleton object, if present, otherwise
     * constructs the object, stores it and returns
     */
    public static Preferences getInstance(Context context)
    {
        // Each call replaces the stored context, so the singleton always uses the context passed
        // in most recently.
        if(preferences == null)
            preferences = new Preferences(context);
        else
            preferences.mContext = context;

        return preferences;
    }

    /**
     * Opened on each use, as the context may not be ready when the instance is made
     * @return the app's shared preferences
     */
    private SharedPreferences getSharedPreferences()
    {
        // MODE_PRIVATE keeps the file readable by this app only.
        return mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     *
     * @return whether the user has accepted the disclaimer
     */
    public boolean isDisclaimerAccepted()
    {
        // Until acceptance has been recorded, the disclaimer counts as not accepted.
        return getSharedPreferences().getBoolean(DISCLAIMER_ACCEPTED, false);
    }

    /**
     * Records that the user has accepted the disclaimer
     */
    public void setDisclaimerAccepted()
    {
        // apply() writes to disk in the background, but reads made straight after already see
        // true.
        getSharedPreferences().edit().putBoolean(DISCLAIMER_ACCEPTED, true).apply();
    }

    /**
     *
     * @return true until the first questionnaire has been launched
     */
    public boolean isInitQuestionnaireLaunch()
    {
        // Before any value is written, the next launch counts as the first.
        return getSharedPreferences().getBoolean(INIT_QUESTIONNAIRE_LAUNCH, true);
    }

    /**
     *
     * @param initQuestionnaireLaunch false once the help overlay has been shown
     */
    public void setInitQuestionnaireLaunch(boolean initQuestionnaireLaunch)
    {
        getSharedPreferences().edit().putBoolean(INIT_QUESTIONNAIRE_LAUNCH, initQuestionnaireLaunch).apply();
    }
}
