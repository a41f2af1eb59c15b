/*
 * Holds one question of a questionnaire read from JSON: its number, text, type, hyperlinks and
 * bold fragments, plus one OutputBean per answer with the response and the number of the next
 * question. The parent link is not set by the parser; it is set at runtime when a swipe jumps to
 * another question, and undo walks back to it.
 */
package com.landarel.adults.android.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to maintain the structure to store the config
 * of the questionnaire
 */
public class QuestionBean {

    /**
     * Set by DecisionManager.setNextQuestion to the question that was on top before the jump, so
     * it is null until this question is reached that way.
     */
    private QuestionBean parent;
    /**
     * JsonParsingUtility always sets both answers, even when the JSON has no yes or no object.
     */
    private OutputBean no;
    private OutputBean yes;
    private int questionNo;
    private String questionText;
    /**
     * Stays 0 when the JSON has no questionType.
     */
    private int questionType;
    private ArrayList<HyperLinkBean> hyperLinks;
    /**
     * Null when the JSON has no bold texts for the question.
     */
    private List<String> boldTextsInQuestion;

    public ArrayList<HyperLinkBean> getHyperLinks() {
        return hyperLinks;
    }

    public void setHyperLinks(ArrayList<HyperLinkBean> hyperLinks) {
        this.hyperLinks = hyperLinks;
    }

    public QuestionBean getParent() {
        return parent;
    }

    public void setParent(QuestionBean parent) {
        this.parent = parent;
    }

    public OutputBean getNo() {
        return no;
    }

    public void setNo(OutputBean no) {
        this.no = no;
    }

    public OutputBean getYes() {
        return yes;
    }

    public void setYes(OutputBean yes) {
        this.yes = yes;
    }

    public int getQuestionNo() {
        return questionNo;
    }

    public void setQuestionNo(int questionNo) {
        this.questionNo = questionNo;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public List<String> getBoldTextsInQuestion() {
        return boldTextsInQuestion;
    }

    public void setBoldTextsInQuestion(List<String> boldTextsInQuestion) {
        this.boldTextsInQuestion = boldTextsInQuestion;
    }

    /**
     *
     * @return type of Question which is represented by the current bean
     */
    public int getQuestionType() {
        return questionType;
    }


    /**
     *
     * @param questionType type of Question which is represented by the current bean
     */
    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }
}
