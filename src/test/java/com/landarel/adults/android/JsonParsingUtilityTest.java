package com.landarel.adults.android;

import com.landarel.adults.android.models.QuestionBean;
import com.landarel.adults.android.utils.JsonParsingUtility;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class JsonParsingUtilityTest {

    @Test
    public void missingOrBrokenJsonGivesTheQuestionsReadSoFar() {
        assertTrue(JsonParsingUtility.parse(null).isEmpty());
        assertTrue(JsonParsingUtility.parse("not json").isEmpty());

        ArrayList<QuestionBean> questions = JsonParsingUtility.parse(
                "{\"questions\":[{\"questionNo\":1,\"questionType\":7,\"questionText\":\"A\"},{\"questionText\":\"B\"}]}");
        assertEquals(1, questions.size());
        QuestionBean question = questions.get(0);
        assertEquals(3, question.getQuestionType());
        assertTrue(question.getHyperLinks().isEmpty());
        assertNull(question.getYes().getResponse());
        assertEquals(0, question.getNo().getNextQuestionNo());
    }
}
