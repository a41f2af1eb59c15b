/*
 * Common base for the app's activities that keeps five questionnaire lists in static fields, so
 * every subclass instance reads and writes the same lists. A list set from one activity is seen by
 * any activity created later, until a setter replaces it. onActivityResult only passes its
 * arguments to the superclass.
 */
package com.landarel.adults.android.activities;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.landarel.adults.android.models.QuestionBean;

import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity{
    /**
     * These fields are static, so the lists outlive any single activity instance and stay null
     * until their setter is called. Getters return the stored list itself, so changes made through
     * it reach every reader.
     */
    private static ArrayList<QuestionBean> assessingCapacityQuestionnaire;
    private static ArrayList<QuestionBean> daQuestionnaire;
    private static ArrayList<QuestionBean> ppQuestionnaire;
    private static ArrayList<QuestionBean> asrQuestionnaire;
    private static ArrayList<QuestionBean> fgmQuestionnaire;

    public ArrayList<QuestionBean> getAssessingCapacityQuestionnaire() {
        return assessingCapacityQuestionnaire;
    }

    public void setAssessingCapacityQuestionnaire(ArrayList<QuestionBean> assessingCapacityQuestionnaire) {
        // The this qualifier looks like an instance write, but the field is static, so this
        // replaces the list for all activities at once.
        this.assessingCapacityQuestionnaire = assessingCapacityQuestionnaire;
    }

    public ArrayList<QuestionBean> getAsrQuestionnaire() {
        return asrQuestionnaire;
    }

    public void setAsrQuestionnaire(ArrayList<QuestionBean> asrQuestionnaire) {
        this.asrQuestionnaire = asrQuestionnaire;
    }

    public ArrayList<QuestionBean> getFgmQuestionnaire() {
        return fgmQuestionnaire;
    }

    public void setFgmQuestionnaire(ArrayList<QuestionBean> fgmQuestionnaire) {
        this.fgmQuestionnaire = fgmQuestionnaire;
    }

    public ArrayList<QuestionBean> getDaQuestionnaire() {
        return daQuestionnaire;
    }

    public void setDaQuestionnaire(ArrayList<QuestionBean> daQuestionnaire) {
        this.daQuestionnaire = daQuestionnaire;
    }

    public ArrayList<QuestionBean> getPpQuestionnaire() {
        return ppQuestionnaire;
    }

    public void setPpQuestionnaire(ArrayList<QuestionBean> ppQuestionnaire) {
        this.ppQuestionnaire = ppQuestionnaire;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
