package com.landarel.adults.android.utils;

import android.content.Context;
import android.util.Log;

import com.landarel.adults.android.R;
import com.landarel.adults.android.activities.BaseActivity;
import com.landarel.adults.android.activities.PathwayHomeActivity;
import com.landarel.adults.android.fragments.DecisionMakingFragment;
import com.landarel.adults.android.fragments.ResponseDialogFragment;
import com.landarel.adults.android.listeners.CardSwipeListener;
import com.landarel.adults.android.listeners.OnResponseFragmentInteractionListener;
import com.landarel.adults.android.models.OutputBean;
import com.landarel.adults.android.models.QuestionBean;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * A Singleton Utility class that helps to implement the
 * mechanism of the pathway questionnaires
 */
public class DecisionManager {

    /**
     * All state here is static, so every activity shares one traversal. Each getInstance call
     * swaps mContext to the latest caller.
     */
    private static DecisionManager decisionManager;
    private Context mContext;
    /**
     * Index 0 is the card on top. This is a shallow copy of a stored questionnaire, so removing
     * cards leaves the stored list intact.
     */
    private static ArrayList<QuestionBean> currentQuestionnaire;
    /**
     * Used as a stack: the last card removed is the first one restored.
     */
    private static ArrayList<QuestionBean> removedQuestions;
    /**
     * Index of the top card in the questionnaire list.
     */
    private static final int REMOVING_HEAD = 0;

    /**
     *Enums to indicate the next step by the recent
     *Swipe event on the card
     */
    public enum Output
    {
        YES, NO
    }

    /**
     * Private constructor so that the class can be made a Singleton
     * @param context Context of the current Activity
     */
    private DecisionManager(Context context)
    {
        mContext = context;
    }

    /**
     *
     * @param context Context of the current Activity, which the object uses from now on
     * @return ref to the singleton object, if present, otherwise
     * constructs the object, stores it and returns
     */
    public static DecisionManager getInstance(Context context)
    {
        // Later casts to BaseActivity and PathwayHomeActivity act on whichever context was passed
        // here most recently.
        if(decisionManager == null)
            decisionManager = new DecisionManager(context);
        else
            decisionManager.mContext = context;

        return decisionManager;
    }

    /**
     * Stores the questions which have been removed from the
     * current questionnaire, so that they can be restored
     * @return the list of removed questions to traverse
     *
     */
    private static ArrayList<QuestionBean> getRemovedQuestions() {
        if(removedQuestions == null)
            removedQuestions = new ArrayList<>();
        return removedQuestions;
    }

    /**
     * puts the removed question in the removed question list that
     * helps to undo the last yes/ no event
     * @param question to be displayed again as the "top card"
     */
    private static void pushRemovedQuestion(QuestionBean question)
    {
        getRemovedQuestions().add(question);
    }

    /**
     * Used to undo the last question from the removed questions list.
     * @return the removed question as the current head of the list
     */
    private static QuestionBean popRemovedQuestion()
    {
        QuestionBean topQuestion = null;
        if(getRemovedQuestions().size() > 0)
        {
            // Popping from the end and reinserting at the head restores cards in their original
            // order.
            topQuestion = getRemovedQuestions().remove(getRemovedQuestions().size() - 1);
            addToCurrentQuestionnaireWhileUndo(topQuestion);
        }
        return topQuestion;
    }

    /**
     * Used to roll back from the current state to the previous state
     * initiated by the user
     * @param question The question to be restored, when user taps on
     *                 "Undo"
     */
    private static void addToCurrentQuestionnaireWhileUndo(QuestionBean question)
    {
        // When no questionnaire is active, the popped card is lost and is not restored anywhere.
        if(currentQuestionnaire != null)
        {
            currentQuestionnaire.add(REMOVING_HEAD, question);
        }
    }

    /**
     *
     * @return the current Questionnaire that you use to traverse
     */
    public ArrayList<QuestionBean> getCurrentQuestionnaire()
    {
        return currentQuestionnaire;
    }

    /**
     * Keeps track of the current module that
     * the user is working with
     * @param questionnaireType current opened module
     */
    public void setCurrentQuestionnaire( DecisionMakingFragment.QuestionnaireType questionnaireType )
    {
        if(questionnaireType == DecisionMakingFragment.QuestionnaireType.ASSESSING_CAPACITY) {
            // mContext must be a BaseActivity or this cast throws. setUpQuestionnaire reloads all
            // five sets, not only the missing one.
            if (((BaseActivity) mContext).getAssessingCapacityQuestionnaire() == null) {
                setUpQuestionnaire();
                Log.i( "MEMORY", "Reached here ASSESSING" );
            }
            // The clone copies only the list. The QuestionBean objects are shared, so parent links
            // set during traversal also appear in the stored set.
            currentQuestionnaire =
                    (ArrayList<QuestionBean>) ((BaseActivity) mContext).getAssessingCapacityQuestionnaire().clone();
        }
        else if(questionnaireType == DecisionMakingFragment.QuestionnaireType.ASR) {
            if (((BaseActivity) mContext).getAsrQuestionnaire() == null) {
                setUpQuestionnaire();
                Log.i( "MEMORY", "Reached here ASR" );
            }

            currentQuestionnaire =
                    (ArrayList<QuestionBean>) ((BaseActivity) mContext).getAsrQuestionnaire().clone();
        }
        else if(questionnaireType == DecisionMakingFragment.QuestionnaireType.FGM) {
            if (((BaseActivity) mContext).getFgmQuestionnaire() == null) {
                setUpQuestionnaire();
                Log.i( "MEMORY", "Reached here FGM" );
            }
            currentQuestionnaire =
                    (ArrayList<QuestionBean>) ((BaseActivity) mContext).getFgmQuestionnaire().clone();
        }
        else if(questionnaireType == DecisionMakingFragment.QuestionnaireType.DA) {
            if (((BaseActivity) mContext).getDaQuestionnaire() == null) {
                setUpQuestionnaire();
                Log.i( "MEMORY", "Reached here DA" );
            }
            currentQuestionnaire =
                    (ArrayList<QuestionBean>) ((BaseActivity) mContext).getDaQuestionnaire().clone();
        }
        else if(questionnaireType == DecisionMakingFragment.QuestionnaireType.PP) {
            if (((BaseActivity) mContext).getPpQuestionnaire() == null) {
                setUpQuestionnaire();
                Log.i( "MEMORY", "Reached here PP" );
            }
            currentQuestionnaire =
                    (ArrayList<QuestionBean>) ((BaseActivity) mContext).getPpQuestionnaire().clone();
        }
    }

    /**
     * Sets up questionnaire referencing to the Sets stored in each JSON file
     */
    public void setUpQuestionnaire()
    {
        //setting up assessing mental capacity questionnaire
        InputStream oQuestionInputStream = mContext.getResources().openRawResource(R.raw.question_set1);
        // A read or parse failure gives an empty or partial list, which is still stored.
        String oQuestions = FileUtilities.readAsString(mContext, oQuestionInputStream);
        ArrayList<QuestionBean> oQuestionnaire = JsonParsingUtility.parse(oQuestions);

        // When mContext is not a BaseActivity, the parsed sets are discarded.
        if(mContext instanceof BaseActivity)
            ((BaseActivity)mContext).setAssessingCapacityQuestionnaire(oQuestionnaire);

        //setting up asr questionnaire
        InputStream oInputStream = mContext.getResources().openRawResource(R.raw.question_asr);
        String oAsrQuestions = FileUtilities.readAsString(mContext, oInputStream);
        ArrayList<QuestionBean> oASRQuestionnaire = JsonParsingUtility.parse(oAsrQuestions);

        if(mContext instanceof BaseActivity)
            ((BaseActivity)mContext).setAsrQuestionnaire(oASRQuestionnaire);

        //setting up FGM questionnaire
        InputStream oFGMInputStream = mContext.getResources().openRawResource(R.raw.question_fgm);
        String oFGM = FileUtilities.readAsString(mContext, oFGMInputStream);
        ArrayList<QuestionBean> oFGMQuestionnaire = JsonParsingUtility.parse(oFGM);

        if(mContext instanceof BaseActivity)
            ((BaseActivity)mContext).setFgmQuestionnaire(oFGMQuestionnaire);

        //setting up DA questionnaire
        InputStream oDAInputStream = mContext.getResources().openRawResource(R.raw.question_da);
        String oDA = FileUtilities.readAsString(mContext, oDAInputStream);
        ArrayList<QuestionBean> oDAQuestionnaire = JsonParsingUtility.parse(oDA);

        if(mContext instanceof BaseActivity)
            ((BaseActivity)mContext).setDaQuestionnaire(oDAQuestionnaire);

        //setting up PP questionnaire
        InputStream oPPInputStream = mContext.getResources().openRawResource(R.raw.question_pp);
        String oPP = FileUtilities.readAsString(mContext, oPPInputStream);
        ArrayList<QuestionBean> oPPQuestionnaire = JsonParsingUtility.parse(oPP);

        if(mContext instanceof BaseActivity)
            ((BaseActivity)mContext).setPpQuestionnaire(oPPQuestionnaire);

    }

    /**
     * To clear the history of the current pathway
     */
    public void clearCurrentQuestionnaire()
    {
        // Empties the lists in place. The stored questionnaires that currentQuestionnaire was
        // cloned from are unaffected.
        if(currentQuestionnaire != null)
            currentQuestionnaire.clear();

        if(removedQuestions != null)
            removedQuestions.clear();

    }

    /**
     *
     * @param questionnaire to traverse next
     * @param op output type
     * @return the next question no from the current question no and
     * the Swipe event
     */
    public int getNextQuestionNo(ArrayList<QuestionBean> questionnaire, Output op)
    {
        QuestionBean topQuestion = getTopElement(questionnaire);
        // Returns 0 for an empty list, a null op or a missing branch, which callers treat as
        // having no next question.
        int nextQuestionNo = 0;
        if(op == Output.YES && topQuestion!=null && topQuestion.getYes()!=null)
        {
            nextQuestionNo = topQuestion.getYes().getNextQuestionNo();
        }
        else if (op == Output.NO && topQuestion!=null && topQuestion.getNo() != null)
        {
            nextQuestionNo = topQuestion.getNo().getNextQuestionNo();
        }
        return nextQuestionNo;
    }


    /**
     *
     * @param context Context of the Activity in which we want to show the Response Dialog
     * @param questionnaire Current questionnaire to look upon the info
     * @param op Output event
     * @param oResponseFragmentInteractionListener callback on the dialog button events
     * @return true if a response dialog was shown or could not be created
     */
    public boolean makeDecision(Context context,
                                ArrayList<QuestionBean> questionnaire,
                                Output op,
                                OnResponseFragmentInteractionListener oResponseFragmentInteractionListener)
    {
        // True when a dialog is now showing or could not be created, so the caller must not
        // advance the card itself.
        boolean intercept = false;
        QuestionBean topQuestion = getTopElement(questionnaire);
        int nextQuestionNo = 0;
        int nResult;
        if(op == Output.YES && topQuestion != null && topQuestion.getYes() !=null)
        {
            nextQuestionNo = topQuestion.getYes().getNextQuestionNo();
            //show response in Dialog
            nResult = showResponseFragment(topQuestion.getYes(), questionnaire,
                                           oResponseFragmentInteractionListener,
                                           context);
            // 1 means there is no response text. The flow advances at once, but only if a positive
            // next number exists. Otherwise nothing changes.
            if(nResult == 1)
            {
                if(nextQuestionNo > 0) {
                    setNextQuestion(questionnaire, nextQuestionNo);
                    // Set only when the card was advanced here without a dialog.
                    CardSwipeListener.mIsCardExitFinished = true;
                }
            }
            else
                intercept = true;
        }
        else if (op == Output.NO && topQuestion != null && topQuestion.getNo() != null)
        {
            nextQuestionNo = topQuestion.getNo().getNextQuestionNo();
            //show response in dialog
            nResult = showResponseFragment(topQuestion.getNo(), questionnaire,
                                           oResponseFragmentInteractionListener,
                                           context);
            if(nResult == 1)
            {
                if(nextQuestionNo > 0) {
                    setNextQuestion(questionnaire, nextQuestionNo);
                    CardSwipeListener.mIsCardExitFinished = true;
                }
            }
            else
                intercept = true;
        }

        return intercept;
    }

    /**
     *
     * @param questionnaire current traversing questionnaire
     * @param nextQuestionNo next question no to put on top
     */
    public void setNextQuestion(ArrayList<QuestionBean> questionnaire, int nextQuestionNo)
    {
        // The top card is captured before removal so it can become the parent of the new top card.
        QuestionBean topQuestion = getTopElement(questionnaire);
        // This acts on the static currentQuestionnaire, not on the parameter. The two must be the
        // same list for the jump to work.
        removeQuestionOnSwipe();
        // Example: with cards [1,2,3,5] and next 5, card 1 is removed first, then 2 and 3. Card 5
        // ends on top with parent 1, and the removed stack is [1,2,3]. If no card matches, the
        // list is emptied.
        while(questionnaire != null && questionnaire.size() > 0
              && questionnaire.get(0) != null
              && nextQuestionNo > 0 && questionnaire.get(0).getQuestionNo()!=nextQuestionNo)
        {
            pushRemovedQuestion(questionnaire.remove(0));
        }

        if(questionnaire!=null && questionnaire.size() > 0 && topQuestion!=null)
            setParent(topQuestion, questionnaire.get(0));
    }

    private void setParent(QuestionBean oParent, QuestionBean oChild)
    {
        if(oChild!=null && oParent!=null)
            oChild.setParent(oParent);
    }

    /**
     * Restores removed questions until the parent of the given question is on top again.
     * @param q The question whose parent is to be restored
     */
    public void setPrevious(QuestionBean q)
    {
        // Continuing the example with q=5: popping 3, 2 and then 1 gives [1,2,3,5], which stops
        // with the parent back on top. q must have a parent, or this throws. If the parent is
        // never found, the whole stack is drained.
        QuestionBean prev = popRemovedQuestion();

        while(prev != null && q.getParent().getQuestionNo()!=prev.getQuestionNo())
            prev = popRemovedQuestion();
    }

    /**
     * Shows a dialog with the response from the config file
     * @param op current yes/no output event
     * @param questionnaire current questionnaire to look for next q no from
     * @param oResponseFragmentInteractionListener Callback to interact with the buttons
     * @param context Context of current activity
     * @return 0 if the dialog was shown, -1 if it could not be created,
     * 1 if there is no response to show
     */
    private int showResponseFragment(OutputBean op,ArrayList<QuestionBean> questionnaire,
                                     OnResponseFragmentInteractionListener oResponseFragmentInteractionListener,
                                     Context context)
    {
        ResponseDialogFragment responseFragment = null;
        int nextQuestionNo = 0;
        int nResult = 0;
        boolean isNextEnabled = false;
        boolean isCloseDisabled = false;

        // The branch's own next number decides which dialog buttons are shown.
        nextQuestionNo = op != null ? op.getNextQuestionNo(): 0;

        if(op!=null && op.getResponse() !=null && op.getResponse().length()>0)
        {
            // -1 marks a final response, so the user can neither close nor go on.
            if(nextQuestionNo == -1)
            {
                isCloseDisabled = true;
                isNextEnabled = false;
            }
            else if(nextQuestionNo > 0)
            {
                // Next is offered only when there is a question to jump to. Zero and any other
                // negative value show Close only.
                isNextEnabled = true;
            }
            else
                isNextEnabled = false;

            responseFragment = ResponseDialogFragment.newInstance(op,
                                                                  oResponseFragmentInteractionListener,
                                                                  isNextEnabled,
                                                                  isCloseDisabled);
            if(responseFragment != null)
                responseFragment.show(((PathwayHomeActivity)context).getFragmentManager(), null);
            else
                nResult = -1;
        }
        else
            nResult = 1;

        return nResult;
    }

    /**
     * Helps to remove the first question from the list. We use it
     * to remove the first card question, as the output is already produced,
     * so we do not require to display the same over and over
     */
    private void removeQuestionOnSwipe()
    {
        // Each swiped card is kept on the removed stack so setPrevious can bring it back.
        if(currentQuestionnaire != null && currentQuestionnaire.size() > 0) {
            pushRemovedQuestion(currentQuestionnaire.remove(REMOVING_HEAD));
        }
    }

    /**
     * Call to see the top element of the current card
     * @param questionnaire current list to operate on
     * @return The Top-most Element of the list by value
     */
    public QuestionBean getTopElement(ArrayList<QuestionBean> questionnaire)
    {
        QuestionBean topQuestion = null;
        if(questionnaire != null && questionnaire.size() > 0)
        {
            // Returns the object held in the list, so changes to it also change the list entry.
            topQuestion = questionnaire.get(0);
        }

        return topQuestion;
    }
}
