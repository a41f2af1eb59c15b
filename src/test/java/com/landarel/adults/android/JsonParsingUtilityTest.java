/*
 * Plain JUnit tests, without Robolectric, for reading questionnaires and for a decision. They
 * cover parsing of absent, broken and partial JSON, keeping line breaks when a stream is read, and
 * the answer NO on a question that has only a YES answer.
 */
package com.landarel.adults.android;

import com.landarel.adults.android.models.OutputBean;
import com.landarel.adults.android.models.QuestionBean;
import com.landarel.adults.android.utils.DecisionManager;
import com.landarel.adults.android.utils.FileUtilities;
import com.landarel.adults.android.utils.JsonParsingUtility;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class JsonParsingUtilityTest {

    @Test
    public void missingOrBrokenJsonGivesTheQuestionsReadSoFar() {
        assertTrue(JsonParsingUtility.parse(null).isEmpty());
        assertTrue(JsonParsingUtility.parse("not json").isEmpty());

        // The second question lacks questionNo, and the result keeps only the first. That
        // question's type 7 is read back as 3, its missing links come back as an empty list, and
        // its missing answers come back as beans with no response and next question 0.
        ArrayList<QuestionBean> questions = JsonParsingUtility.parse(
                "{\"questions\":[{\"questionNo\":1,\"questionType\":7,\"questionText\":\"A\"},{\"questionText\":\"B\"}]}");
        assertEquals(1, questions.size());
        QuestionBean question = questions.get(0);
        assertEquals(3, question.getQuestionType());
        assertTrue(question.getHyperLinks().isEmpty());
        assertNull(question.getYes().getResponse());
        assertEquals(0, question.getNo().getNextQuestionNo());
    }

    @Test
    public void readingKeepsTheLineBreaks() {
        String text = "{\"questions\": [\n]}\n";
        // The trailing newline and the inner one must both survive the read. The null context
        // shows that a given stream is read without one.
        assertEquals(text, FileUtilities.readAsString(null, new ByteArrayInputStream(text.getBytes())));
    }

    @Test
    public void noOnAQuestionWithoutANoAnswerLeadsNowhere() {
        QuestionBean question = new QuestionBean();
        question.setYes(new OutputBean());
        ArrayList<QuestionBean> questionnaire = new ArrayList<>(Collections.singletonList(question));
        DecisionManager decisionManager = DecisionManager.getInstance(null);
        // With no NO answer the next question number is 0 and makeDecision returns false, without
        // failing on the null arguments.
        assertEquals(0, decisionManager.getNextQuestionNo(questionnaire, DecisionManager.Output.NO));
        assertFalse(decisionManager.makeDecision(null, questionnaire, DecisionManager.Output.NO, null));
    }
}
