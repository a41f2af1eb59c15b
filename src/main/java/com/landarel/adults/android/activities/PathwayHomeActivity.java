/*
 * Hosts one decision-making questionnaire, chosen by the sub-menu number in the starting intent.
 * onCreate binds the views and builds one exit listener; setSwipeCards then sets the toolbar
 * title, creates a DecisionMakingFragment of the matching questionnaire type with that listener,
 * and places it in parent_container. Back and the toolbar up arrow both open a
 * HomeConfirmationFragment, whose OK finishes the activity and whose cancel dismisses the dialog.
 * The undo menu action steps the fragment back through setPrevious.
 */
package com.landarel.adults.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landarel.adults.android.R;
import com.landarel.adults.android.app.Constants;
import com.landarel.adults.android.fragments.BaseDialogFragment;
import com.landarel.adults.android.fragments.DecisionMakingFragment;
import com.landarel.adults.android.fragments.HomeConfirmationFragment;
import com.landarel.adults.android.listeners.OnExitDMListener;
import com.landarel.adults.android.views.CustomTextView;

public class PathwayHomeActivity extends BaseActivity{

    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.title)
    public CustomTextView toolbarTitle;

    private int selectedSubMenu;
    private Fragment fragment;
    /**
     * Shared by the questionnaire fragment and the exit confirmation dialog, so one OK handler
     * closes the activity from either place.
     */
    private OnExitDMListener mOnExitDMListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pathway_home);
        ButterKnife.bind(this);

        mOnExitDMListener = new OnExitDMListener() {
            @Override
            public void onOkPressed() {
                finish();
            }

            @Override
            public void onCancelPressed(BaseDialogFragment dialogFragment) {
                dialogFragment.dismiss();
            }
        };

        // This must run after the listener is assigned, or the fragment would be created with a
        // null listener.
        setSwipeCards();
    }

    private void setSwipeCards() {
        if (getIntent() != null) {
            // Stays 0 when there is no intent or no extra.
            selectedSubMenu = getIntent().getIntExtra(Constants.MENU_SELECTED, 0);
        }
        switch (selectedSubMenu) {
            case Constants.SUB_MENU1:
                toolbarTitle.setText(getString(R.string.sub_menu1_title));
                fragment = DecisionMakingFragment.newInstance(DecisionMakingFragment.QuestionnaireType.ASR, mOnExitDMListener);
                break;
            case Constants.SUB_MENU2:
                toolbarTitle.setText(getString(R.string.sub_menu2_title));
                fragment = DecisionMakingFragment.newInstance(DecisionMakingFragment.QuestionnaireType.FGM, mOnExitDMListener);
                break;
            case Constants.SUB_MENU3:
                toolbarTitle.setText(getString(R.string.sub_menu3_title));
                fragment = DecisionMakingFragment.newInstance(DecisionMakingFragment.QuestionnaireType.DA, mOnExitDMListener);
                break;
            case Constants.SUB_MENU4:
                toolbarTitle.setText(getString(R.string.sub_menu4_title));
                fragment = DecisionMakingFragment.newInstance(DecisionMakingFragment.QuestionnaireType.PP, mOnExitDMListener);
                break;
            case Constants.SUB_MENU5:
                toolbarTitle.setText(getString(R.string.sub_menu5_title));
                fragment = DecisionMakingFragment.newInstance(DecisionMakingFragment.QuestionnaireType.ASSESSING_CAPACITY, mOnExitDMListener);
                break;
        }
        // A sub-menu number outside the five cases leaves fragment null. The error is logged, the
        // container stays empty, and the toolbar is still set up below.
        if (fragment == null) {
            Log.e(MainActivity.class.getSimpleName(), "Error in creating fragment");
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.parent_container, fragment).commit();
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the activity directly; leaving happens only through the dialog's OK,
        // which calls finish.
        HomeConfirmationFragment.newInstance(mOnExitDMListener).show(getFragmentManager(), null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_undo) {
            // Undo is forwarded only when a questionnaire fragment was created; otherwise the item
            // just goes on to the superclass.
            if (fragment instanceof DecisionMakingFragment) {
                ((DecisionMakingFragment) fragment).setPrevious();
            }
        } else if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
