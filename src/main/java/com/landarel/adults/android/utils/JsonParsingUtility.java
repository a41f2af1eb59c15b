/*
 * Turns questionnaire JSON text into a list of QuestionBean, one per entry of the top-level
 * questions array, in array order. For each entry, the yes and no objects become OutputBeans
 * holding the response, the next question number, bold fragments, hyperlinks and a bullet flag.
 * The entry's own hyperlinks and bold fragments go onto the QuestionBean. Any parse error is
 * caught and printed, and the list built so far is returned: earlier entries are kept, and the
 * failing entry and all later ones are lost. DecisionManager calls this once for each raw
 * questionnaire resource.
 */
package com.landarel.adults.android.utils;

import com.landarel.adults.android.app.Constants;
import com.landarel.adults.android.models.HyperLinkBean;
import com.landarel.adults.android.models.OutputBean;
import com.landarel.adults.android.models.QuestionBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParsingUtility {


    /**
     *
     * @param strJSON the JSON message holding the questions
     * @return the list of QuestionBeans parsed from the JSON message
     */
    public static ArrayList<QuestionBean> parse(String strJSON)
    {
        // Returned on every path, so callers get an empty or partial list, never null.
        ArrayList<QuestionBean> oQuestionnaire = new ArrayList<>();
        if(strJSON==null)
            return oQuestionnaire;

        try
        {
            // Throws if the text is not a JSON object or has no questions array; the catch below
            // then returns the empty list.
            JSONObject oJsonObj = new JSONObject(strJSON);
            JSONArray oQuestionsArray = oJsonObj.getJSONArray(JsonTags.QUESTIONS);
            QuestionBean question;
            OutputBean yesOutput;
            OutputBean noOutput;
            ArrayList<HyperLinkBean> hyperLinks;
            HyperLinkBean hyperLinkBean;

            for(int nIndex = 0; nIndex < oQuestionsArray.length(); nIndex++)
            {
                // New beans on each pass, so no two questions share outputs or link lists. Both
                // outputs are built even without a yes or no object, so getYes and getNo are never
                // null on parsed questions.
                question = new QuestionBean();
                yesOutput = new OutputBean();
                noOutput = new OutputBean();
                hyperLinks = new ArrayList<>();

                JSONObject oQuestionObj = oQuestionsArray.getJSONObject(nIndex);

                // Without a yes object, yesOutput keeps its defaults: no response, next question
                // 0, null links and bold texts, no bullet.
                if(oQuestionObj.has(JsonTags.OUTPUT_YES))
                {
                    JSONObject oYesObj = oQuestionObj.getJSONObject(JsonTags.OUTPUT_YES);

                    if(oYesObj.has(JsonTags.RESPONSE))
                        yesOutput.setResponse(oYesObj.getString(JsonTags.RESPONSE));


                    // An absent nextQstNo is stored as 0, which DecisionManager treats as no jump.
                    // For example, nextQstNo 5 makes setNextQuestion drop cards until question 5
                    // is on top.
                    if(oYesObj.has(JsonTags.NEXT_QUESTION_NO))
                        yesOutput.setNextQuestionNo(oYesObj.getInt(JsonTags.NEXT_QUESTION_NO));
                    else
                        yesOutput.setNextQuestionNo(0);

                    // Only set when the key is present; otherwise getBoldTextsInResponse stays
                    // null.
                    if(oYesObj.has(JsonTags.BOLD_TEXTS_IN_RESPONSE))
                    {
                        JSONArray oBoldTextArray = oYesObj.getJSONArray(JsonTags.BOLD_TEXTS_IN_RESPONSE);
                        List<String> boldTexts = new ArrayList<>();
                        for(int nIndex1 = 0; nIndex1 < oBoldTextArray.length(); nIndex1++)
                        {
                            boldTexts.add(oBoldTextArray.getString(nIndex1));
                        }
                        yesOutput.setBoldTextsInResponse(boldTexts);

                    }

                    // Unlike the question-level links, output links stay null when the key is
                    // absent, not an empty list.
                    if(oYesObj.has(JsonTags.HYPER_LINKS)) {

                        ArrayList<HyperLinkBean> oLinks = new ArrayList<>();
                        JSONArray oLinkArray = oYesObj.getJSONArray(JsonTags.HYPER_LINKS);

                        for(int nIndex1 = 0; nIndex1 < oLinkArray.length(); nIndex1++)
                        {
                            hyperLinkBean = new HyperLinkBean();

                            JSONObject oLinkObj = oLinkArray.getJSONObject(nIndex1);

                            // Description and link are each optional and are only set when their
                            // key is present.
                            if(oLinkObj.has(JsonTags.LINK_DESCRIPTION))
                            {
                                hyperLinkBean.setDescription(oLinkObj.getString(JsonTags.LINK_DESCRIPTION));
                            }

                            if(oLinkObj.has(JsonTags.LINK_TEXT))
                            {
                                hyperLinkBean.setLink(oLinkObj.getString(JsonTags.LINK_TEXT));
                            }

                            // Each link can carry its own list of bold fragments, read in array
                            // order.
                            if(oLinkObj.has(JsonTags.BOLD_TEXTS_IN_HYPERLINK))
                            {
                                JSONArray oBoldTextArray = oLinkObj.getJSONArray(JsonTags.BOLD_TEXTS_IN_HYPERLINK);
                                ArrayList<String> boldTexts = new ArrayList<>();

                                for(int nIndex2 = 0; nIndex2 < oBoldTextArray.length(); nIndex2++)
                                    boldTexts.add(oBoldTextArray.getString(nIndex2));

                                hyperLinkBean.setBoldTextsInHyperLink(boldTexts);
                            }

                            oLinks.add(hyperLinkBean);
                        }

                        yesOutput.setHyperLinks(oLinks);
                    }

                    // Only the number 1 turns the bullet on; 0 or any other number leaves it
                    // false. A value that cannot be read as an int throws and ends the whole
                    // parse.
                    if(oYesObj.has(JsonTags.HAS_BULLET_IN_RESPONSE))
                    {
                        int bullet = oYesObj.getInt(JsonTags.HAS_BULLET_IN_RESPONSE);
                        if(bullet == 1)
                            yesOutput.setHasBulletInResponse(true);
                    }

                }

                // Mirrors the yes block step for step, so a change to how one answer is read must
                // be made in both.
                if(oQuestionObj.has(JsonTags.OUTPUT_NO))
                {
                    JSONObject oNoObj = oQuestionObj.getJSONObject(JsonTags.OUTPUT_NO);

                    if(oNoObj.has(JsonTags.RESPONSE))
                        noOutput.setResponse(oNoObj.getString(JsonTags.RESPONSE));


                    // Same rule as for yes: an absent nextQstNo becomes 0.
                    if(oNoObj.has(JsonTags.NEXT_QUESTION_NO))
                        noOutput.setNextQuestionNo(oNoObj.getInt(JsonTags.NEXT_QUESTION_NO));
                    else
                        noOutput.setNextQuestionNo(0);

                    if(oNoObj.has(JsonTags.BOLD_TEXTS_IN_RESPONSE))
                    {
                        JSONArray oBoldTextArray = oNoObj.getJSONArray(JsonTags.BOLD_TEXTS_IN_RESPONSE);

                        List<String> boldTexts = new ArrayList<>();
                        for(int nIndex1 = 0; nIndex1 < oBoldTextArray.length(); nIndex1++)
                        {
                            boldTexts.add(oBoldTextArray.getString(nIndex1));
                        }
                        noOutput.setBoldTextsInResponse(boldTexts);

                    }
                    // As for yes, noOutput's links stay null when the key is absent.
                    if(oNoObj.has(JsonTags.HYPER_LINKS)) {

                        ArrayList<HyperLinkBean> oLinks = new ArrayList<HyperLinkBean>();
                        JSONArray oLinkArray = oNoObj.getJSONArray(JsonTags.HYPER_LINKS);

                        for(int nIndex1 = 0; nIndex1 < oLinkArray.length(); nIndex1++)
                        {
                            hyperLinkBean = new HyperLinkBean();

                            JSONObject oLinkObj = oLinkArray.getJSONObject(nIndex1);

                            if(oLinkObj.has(JsonTags.LINK_DESCRIPTION))
                            {
                                hyperLinkBean.setDescription(oLinkObj.getString(JsonTags.LINK_DESCRIPTION));
                            }

                            if(oLinkObj.has(JsonTags.LINK_TEXT))
                            {
                                hyperLinkBean.setLink(oLinkObj.getString(JsonTags.LINK_TEXT));
                            }

                            if(oLinkObj.has(JsonTags.BOLD_TEXTS_IN_HYPERLINK))
                            {
                                JSONArray oBoldTextArray = oLinkObj.getJSONArray(JsonTags.BOLD_TEXTS_IN_HYPERLINK);
                                ArrayList<String> boldTexts = new ArrayList<>();

                                for(int nIndex2 = 0; nIndex2 < oBoldTextArray.length(); nIndex2++)
                                    boldTexts.add(oBoldTextArray.getString(nIndex2));

                                hyperLinkBean.setBoldTextsInHyperLink(boldTexts);
                            }

                            oLinks.add(hyperLinkBean);
                        }

                        noOutput.setHyperLinks(oLinks);
                    }

                    // Same bullet rule as for yes: only 1 sets the flag.
                    if(oNoObj.has(JsonTags.HAS_BULLET_IN_RESPONSE))
                    {
                        int bullet = oNoObj.getInt(JsonTags.HAS_BULLET_IN_RESPONSE);
                        if(bullet == 1)
                            noOutput.setHasBulletInResponse(true);
                    }
                }

                // A value equal to QUESTION_TYPE_YES_NO or QUESTION_TYPE_NEXT_ONLY is kept; any
                // other number is stored as QUESTION_TYPE_HIGH_STANDARD. With the key absent, the
                // type stays at the int default 0 and is not put through this mapping.
                if(oQuestionObj.has(JsonTags.QUESTION_TYPE))
                {
                    if(oQuestionObj.getInt(JsonTags.QUESTION_TYPE)== Constants.QUESTION_TYPE_YES_NO)
                        question.setQuestionType(Constants.QUESTION_TYPE_YES_NO);
                    else if(oQuestionObj.getInt(JsonTags.QUESTION_TYPE)==Constants.QUESTION_TYPE_NEXT_ONLY)
                        question.setQuestionType(Constants.QUESTION_TYPE_NEXT_ONLY);
                    else
                        question.setQuestionType(Constants.QUESTION_TYPE_HIGH_STANDARD);
                }


                // Links are appended to the list created for this entry, so every parsed question
                // has a list, empty when the key is absent.
                if(oQuestionObj.has(JsonTags.HYPER_LINKS)) {
                    JSONArray oLinkArray = oQuestionObj.getJSONArray(JsonTags.HYPER_LINKS);

                    for(int nIndex1 = 0; nIndex1 < oLinkArray.length(); nIndex1++)
                    {
                        hyperLinkBean = new HyperLinkBean();

                        JSONObject oLinkObj = oLinkArray.getJSONObject(nIndex1);

                        if(oLinkObj.has(JsonTags.LINK_DESCRIPTION))
                        {
                            hyperLinkBean.setDescription(oLinkObj.getString(JsonTags.LINK_DESCRIPTION));
                        }

                        if(oLinkObj.has(JsonTags.LINK_TEXT))
                        {
                            hyperLinkBean.setLink(oLinkObj.getString(JsonTags.LINK_TEXT));
                        }

                        // Bold fragments are stored per link, separately from the question's own
                        // bold texts.
                        if(oLinkObj.has(JsonTags.BOLD_TEXTS_IN_HYPERLINK))
                        {
                            JSONArray oBoldTextArray = oLinkObj.getJSONArray(JsonTags.BOLD_TEXTS_IN_HYPERLINK);
                            ArrayList<String> boldTexts = new ArrayList<>();

                            for(int nIndex2 = 0; nIndex2 < oBoldTextArray.length(); nIndex2++)
                                boldTexts.add(oBoldTextArray.getString(nIndex2));

                            hyperLinkBean.setBoldTextsInHyperLink(boldTexts);
                        }

                        hyperLinks.add(hyperLinkBean);
                    }

                }

                // Left null when absent, unlike hyperLinks.
                if(oQuestionObj.has(JsonTags.BOLD_TEXTS_IN_QUESTION))
                {
                    JSONArray oBoldTextArray = oQuestionObj.getJSONArray(JsonTags.BOLD_TEXTS_IN_QUESTION);

                    List<String> boldTexts = new ArrayList<>();
                    for(int nIndex1 = 0; nIndex1 < oBoldTextArray.length(); nIndex1++)
                    {
                        boldTexts.add(oBoldTextArray.getString(nIndex1));
                    }
                    question.setBoldTextsInQuestion(boldTexts);

                }

                // questionNo and questionText are required: getInt and getString throw when either
                // is missing, which ends the parse at this entry. DecisionManager.setNextQuestion
                // matches nextQstNo values against this number.
                question.setQuestionNo(oQuestionObj.getInt(JsonTags.QUESTIONS_NO));
                question.setQuestionText(oQuestionObj.getString(JsonTags.QUESTION_TEXT));
                question.setHyperLinks(hyperLinks);
                question.setYes(yesOutput);
                question.setNo(noOutput);
                // Added only after every field is read, so an entry that throws is never added
                // half-built.
                oQuestionnaire.add(question);
            }
        }
        catch(Exception oEx)
        {
            // The caller gets no signal, so a partial list looks the same as a complete one.
            oEx.printStackTrace();
        }

        return oQuestionnaire;
    }

}
