/*
 * Key names read from the questionnaire JSON: a top-level "questions" array whose entries hold
 * questionNo, questionText, an optional questionType, yes and no objects, hyperLinks and bold-text
 * lists.
 */
package com.landarel.adults.android.utils;

public class JsonTags 
{
	public static final String QUESTIONS			=	"questions";
	public static final String QUESTION_TYPE 		= 	"questionType";
	public static final String OUTPUT_YES			=	"yes";
	public static final String OUTPUT_NO			=	"no";
	/**
	 * Read as an int. A positive value jumps to that question, -1 makes DecisionManager open the
	 * response dialog with close disabled, and 0 or absent means no jump.
	 */
	public static final String NEXT_QUESTION_NO		=	"nextQstNo";
	public static final String RESPONSE				=	"response";
	public static final String QUESTIONS_NO			=	"questionNo";
	public static final String QUESTION_TEXT		=	"questionText";
	public static final String IS_NEXT_PRESENT		=	"isNextPresent";
	public static final String HYPER_LINKS			= 	"hyperLinks";
	public static final String LINK_TEXT			=	"link";
	public static final String LINK_DESCRIPTION		=	"description";
	public static final String BOLD_TEXTS_IN_QUESTION		=	"boldTextsInQuestion";
	public static final String BOLD_TEXTS_IN_RESPONSE		=	"boldTextsInResponse";
	public static final String BOLD_TEXTS_IN_HYPERLINK		=	"boldTextsInHyperLink";
	/**
	 * Read as an int, where only 1 means true.
	 */
	public static final String HAS_BULLET_IN_RESPONSE		= 	"hasBulletInResponse";
}
