package com.landarel.adults.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.landarel.adults.android.R;
import com.landarel.adults.android.activities.PathwayHomeActivity;
import com.landarel.adults.android.adapters.SwipeCardAdapter;
import com.landarel.adults.android.listeners.CardSwipeListener;
import com.landarel.adults.android.listeners.OnExitDMListener;
import com.landarel.adults.android.listeners.OnResponseFragmentInteractionListener;
import com.landarel.adults.android.models.QuestionBean;
import com.landarel.adults.android.utils.DecisionManager;
import com.landarel.adults.android.utils.Preferences;
import com.landarel.adults.android.views.SwipeFlingAdapterView;

import java.util.ArrayList;

import static com.landarel.adults.android.app.Constants.QUESTION_TYPE_NEXT_ONLY;

/**
 * Shows the current questionnaire as a stack of swipe cards. Swiping left answers NO and swiping
 * right answers YES.
 */
public class DecisionMakingFragment extends Fragment {
    private DecisionManager decisionManager;
    private Context mContext;
    private View root;
    private SwipeFlingAdapterView flingContainer;
    private SwipeCardAdapter swipeCardAdapter;
    public OnResponseFragmentInteractionListener mListener;
    /**
     * Static, so the value is shared across all instances. Each swipe sets it before makeDecision,
     * and onNextPressed reads it later.
     */
    private static int nextQuestionNo;
    private ArrayList<QuestionBean> questionBeans;

    private int mQuestionCount;

    private static final String QUESTIONNAIRE_TYPE = "questionnaireType";
    private OnExitDMListener mOnExitDMListener;
    private QuestionnaireType mQuestionnaireType;
    private Preferences mDMSharedPreferences;
    private Menu mMenu;

    public static DecisionMakingFragment newInstance(QuestionnaireType qType, OnExitDMListener onExitDMListener) {
        DecisionMakingFragment decisionMakingFragment = new DecisionMakingFragment();
        Bundle args = new Bundle();
        args.putSerializable(QUESTIONNAIRE_TYPE, qType);
        decisionMakingFragment.setArguments(args);
        // Kept in a field rather than in the arguments, so only the questionnaire type is restored
        // when the system recreates the fragment from its arguments.
        decisionMakingFragment.mOnExitDMListener = onExitDMListener;
        return decisionMakingFragment;
    }

    public SwipeFlingAdapterView getFlingContainer() {
        return flingContainer;
    }

    public DecisionMakingFragment() {
    }

    /**
     * Start of the lifecycle of the fragment. Inflate the UI, setup and initialize the objects.
     * @param inflater To inflate the view for the fragment.
     * @param container Parent of the view hierarchy.
     * @param savedInstanceState Previous state of the fragment.
     * @return The View associated with the inflated layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_decision_making, container, false);
        // Must run before anything below uses flingContainer.
        setUpViews();

        // Show instruction overlay on first app launch to questionnaire.
        setUpInstructionOverlay();

        // Every callback sets CardSwipeListener.mIsCardExitFinished to true once its action is
        // handled.
        mListener = new OnResponseFragmentInteractionListener() {

            @Override
            public void onResponseUndoPressed(BaseDialogFragment dialog) {
                swipeCardAdapter.notifyDataSetChanged();

                if(dialog != null) {
                    dialog.dismiss();
                }

                CardSwipeListener.mIsCardExitFinished = true;
            }

            @Override
            public void onResponseHomePressed() {
                HomeConfirmationFragment.newInstance(mOnExitDMListener).show(((PathwayHomeActivity) mContext).getFragmentManager(), null);
                CardSwipeListener.mIsCardExitFinished = true;
            }

            @Override
            public void onResponseNextPressed(BaseDialogFragment dialog) {
                onNextPressed();

                if(dialog != null) {
                    dialog.dismiss();
                }

                CardSwipeListener.mIsCardExitFinished = true;
            }
        };

        // decisionManager comes from onCreate. If the list is null, no adapter or swipe listener
        // is attached.
        questionBeans = decisionManager.getCurrentQuestionnaire();
        if (questionBeans != null) {
            swipeCardAdapter = new SwipeCardAdapter(getActivity(), questionBeans);
            flingContainer.setAdapter(swipeCardAdapter);
            flingContainer.setFlingListener(new SwipeFlingAdapterView.OnSwipeListener() {
                @Override
                public void removeFirstObjectInAdapter() {

                }

                @Override
                public Pair<Boolean, Boolean> isEnabled() {
                    return new Pair<Boolean, Boolean>(false, true);
                }

                @Override
                public void onLeftCardExit(Object dataObject) {

                    if (questionBeans != null) {
                        // The next question number is taken before makeDecision runs and kept for
                        // a later NEXT press.
                        nextQuestionNo = decisionManager.getNextQuestionNo(questionBeans, DecisionManager.Output.NO);
                        // The adapter is refreshed here only when makeDecision returns false. When
                        // it returns true, the refresh happens through the listener's undo or next
                        // callbacks.
                        if (!decisionManager.makeDecision(mContext, questionBeans, DecisionManager.Output.NO, mListener)) {
                            swipeCardAdapter.notifyDataSetChanged();
                        }

                        // Update menu
                        if (questionBeans != null){
                            updateUndoIcon(mMenu, mQuestionCount);
                        }
                    }

                }

                @Override
                public void onRightCardExit(Object dataObject) {

                    if (questionBeans != null) {
                        nextQuestionNo = decisionManager.getNextQuestionNo(questionBeans, DecisionManager.Output.YES);
                        if (!decisionManager.makeDecision(mContext, questionBeans, DecisionManager.Output.YES, mListener)) {
                            swipeCardAdapter.notifyDataSetChanged();
                        }

                        // Update menu
                        if (questionBeans != null){
                            updateUndoIcon(mMenu, mQuestionCount);
                        }
                    }
                }

                @Override
                public void onAdapterAboutToEmpty(int itemsInAdapter) {

                }

                @Override
                public void onScroll(float progress) {
                    View view = flingContainer.getSelectedView();

                    try {
                        if (view != null) {
                            // The right indicator is skipped for NEXT_ONLY cards. Progress -0.4
                            // gives the right indicator alpha 0.4 and the left indicator alpha 0.
                            // Progress 0.4 gives the reverse.
                            if (decisionManager.getTopElement(questionBeans).getQuestionType() != QUESTION_TYPE_NEXT_ONLY) {
                             view.findViewById(R.id.item_swipe_right_indicator).setAlpha(progress < 0 ? -progress : 0);
                            }

                            view.findViewById(R.id.item_swipe_left_indicator).setAlpha(progress > 0 ? progress : 0);
                        }
                     // Invalidating the menu re-runs onPrepareOptionsMenu, which refreshes the
                     // undo item.
                     getActivity().invalidateOptionsMenu();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
                @Override
                public void onItemClicked(int itemPosition, Object dataObject) {

                }
            });
        }
        return root;
    }

    private void setUpViews() {
        flingContainer = (SwipeFlingAdapterView) root.findViewById(R.id.frame);
    }

    // Method to show instruction overlay on the first questionnaire launch
    private void setUpInstructionOverlay(){
        if(mDMSharedPreferences.isInitQuestionnaireLaunch()){
            showInstructionOverlay();
        }
    }

    /**
     * Called when the fragment is created, before onCreateView(). Enables the options menu
     * and sets up the questionnaire of the arguments in the hosting activity.
     * @param savedInstanceState Previous state of the fragment.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mContext = getActivity();
        // The arguments must hold QUESTIONNAIRE_TYPE, as set by newInstance.
        mQuestionnaireType = (QuestionnaireType) getArguments().getSerializable(QUESTIONNAIRE_TYPE);
        BaseDialogFragment.resetBaseDialogStack();
        decisionManager = DecisionManager.getInstance(mContext);
        // The questionnaire is cleared before the new one is set, so nothing carries over from a
        // previous one.
        decisionManager.clearCurrentQuestionnaire();
        decisionManager.setCurrentQuestionnaire(mQuestionnaireType);
        // Holds the full question count before any answer is given. updateUndoIcon compares the
        // current size against it.
        mQuestionCount = decisionManager.getCurrentQuestionnaire().size();

        mDMSharedPreferences = Preferences.getInstance(mContext);
    }

    /**
     * Callback to initialize the menus.
     * @param menu Options menu for the fragment.
     * @param inflater To inflate the menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {
        // Stored because the swipe and undo callbacks update the menu outside the menu callbacks.
        // Those calls need the menu to exist already.
        mMenu = menu;
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Callback to prepare the menus to display.
     * @param menu To prepare the menu for display.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        updateUndoIcon(mMenu, mQuestionCount);

        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Method to set previous question in the questionnaire because user pressed UNDO action menu.
     */
    public void setPrevious() {
        if (questionBeans.size() > 0) {
            // The first remaining question is the one handed to setPrevious.
            decisionManager.setPrevious(questionBeans.get(0));
            swipeCardAdapter.notifyDataSetChanged();
        }

        // Update menu
        if (questionBeans != null){
            updateUndoIcon(mMenu, mQuestionCount);
        }
    }

    /**
     * Method to set next question in the questionnaire because user pressed NEXT action menu.
     */
    public void onNextPressed() {
        decisionManager.setNextQuestion(questionBeans, nextQuestionNo);
        swipeCardAdapter.notifyDataSetChanged();
    }

    /**
     * Method to enable or disable the undo menu item.
     * @param menu To prepare the menu for display.
     * @param questionCount to get the number of questions in the questionnaire.
     */
    public void updateUndoIcon(Menu menu, int questionCount) {
        MenuItem item = menu.findItem(R.id.action_undo);
        // Undo is enabled only when fewer questions remain than at the start. For example,
        // starting with 10 and having 8 left enables it, while having 10 left disables it.
        if(questionBeans != null && questionBeans.size() < questionCount) {
            item.setEnabled(true);
        } else {
            item.setEnabled(false);
        }
    }

    /**
     * Enum for the different questionnaires.
     */
    public enum QuestionnaireType {
        ASSESSING_CAPACITY,
        MCA,
        ASR,
        FGM,
        DA,
        PP
    }

    // Method to show instruction overlay
    public void showInstructionOverlay(){
        // The flag is cleared before showing, so the overlay appears only once however it is later
        // dismissed.
        mDMSharedPreferences.setInitQuestionnaireLaunch(false);
        HelpOverlayDialogFragment.newInstance().show(((PathwayHomeActivity) mContext).getFragmentManager(), null);
    }
}
