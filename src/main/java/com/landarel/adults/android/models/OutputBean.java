package com.landarel.adults.android.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to maintain the structure to store the config
 * of the questionnaire
 */
public class OutputBean {

    /**
     * JsonParsingUtility never sets this field, so for parsed questionnaires it stays null.
     */
    private QuestionBean next;
    private String response;
    /**
     * Zero when the JSON gives no next question. A positive value is the questionNo to jump to. In
     * the response dialog, -1 disables Close and hides Next.
     */
    private int nextQuestionNo;
    /**
     * Null when the JSON branch has no hyperLinks key. The question-level list, by contrast, is
     * always non-null after parsing.
     */
    private ArrayList<HyperLinkBean> hyperLinks;
    /**
     * Set true only when the JSON value is exactly 1. Any other number leaves it false.
     */
    private boolean hasBulletInResponse;
    /**
     * Null unless the JSON branch lists bold texts. Callers must check for null before iterating.
     */
    private List<String> boldTextsInResponse;

    public QuestionBean getNext() {
        return next;
    }

    public void setNext(QuestionBean next) {
        this.next = next;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public int getNextQuestionNo() {
        return nextQuestionNo;
    }

    public void setNextQuestionNo(int nextQuestionNo) {
        this.nextQuestionNo = nextQuestionNo;
    }

    /**
     *
     * @return List of HyperLinkBeans to use for generating hyperlinks
     * from the recieved bean from JSON
     */
    public ArrayList<HyperLinkBean> getHyperLinks() {
        return hyperLinks;
    }

    /**
     *
     * @param hyperLinks List of HyperLinkBeans to use for generating hyperlinks
     *                   from the recieved bean from JSON
     */
    public void setHyperLinks(ArrayList<HyperLinkBean> hyperLinks) {
        this.hyperLinks = hyperLinks;
    }

    /**
     *
     * @return whether next line of Response from JSON has Bullet point to show in Response
     */
    public boolean isHasBulletInResponse() {
        return hasBulletInResponse;
    }

    /**
     *
     * @param hasBulletInResponse boolean to set whether the response from JSON should have Bullet point
     */
    public void setHasBulletInResponse(boolean hasBulletInResponse) {
        this.hasBulletInResponse = hasBulletInResponse;
    }


    /**
     *
     * @return list of texts that needs to be bold in the String represented by Response in JSON
     */
    public List<String> getBoldTextsInResponse() {
        return boldTextsInResponse;
    }

    /**
     *
     * @param boldTextsInResponse List of texts that needs to be bold in the String represented by Response in JSON
     */
    public void setBoldTextsInResponse(List<String> boldTextsInResponse) {
        this.boldTextsInResponse = boldTextsInResponse;
    }


}
