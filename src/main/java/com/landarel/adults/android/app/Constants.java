/*
 * Gathers app-wide constants: font file names, integer menu and submenu identifiers, a menu key
 * string, a question card link color, question card type codes and strings for offline PDF files.
 * It holds no logic.
 */
package com.landarel.adults.android.app;

public class Constants {

    public static final String REGULAR_FONT = "Raleway-Regular.otf";
    public static final String BOLD_FONT = "Raleway-Bold.otf";
    public static final String MEDIUM_FONT = "Raleway-Medium.otf";
    public static final String SEMIBOLD_FONT = "Raleway-SemiBold.otf";
    public static final String LIGHT_FONT = "Raleway-Light.otf";

    //Menu constants.
    public static final int MENU1 = 1;
    public static final int MENU2 = 2;
    public static final int MENU3 = 3;
    public static final int MENU4 = 4;
    public static final int MENU5 = 5;
    public static final int MENU6 = 6;
    public static final int MENU7 = 7;
    public static final int MENU8 = 8;
    public static final int MENU9 = 9;

    /**
     * Submenu identifiers start at 11, so they never collide with menu identifiers 1 to 9.
     */
    public static final int SUB_MENU1 = 11;
    public static final int SUB_MENU2 = 12;
    public static final int SUB_MENU3 = 13;
    public static final int SUB_MENU4 = 14;
    public static final int SUB_MENU5 = 15;

    public static final String MENU_SELECTED = "menu";

    // Question Card Link Color
    public static final int QUESTION_CARD_LINK_COLOR = 0xFF108CD7;

    // Question Card Types
    public static final int QUESTION_TYPE_YES_NO = 1;
    public static final int QUESTION_TYPE_NEXT_ONLY = 2;
    public static final int QUESTION_TYPE_HIGH_STANDARD = 3;


    public static final String OFFLINE_PDF_IN_FILES = "offlinePdf";
    /**
     * URI scheme prefix for local files.
     */
    public static final String OFFLINE_FILE = "file://";
}
