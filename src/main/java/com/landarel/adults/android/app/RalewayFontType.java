/*
 * Lists five font weights and maps an int back to one of them.
 */
package com.landarel.adults.android.app;

public enum RalewayFontType {

    REGULAR(0), BOLD(1), MEDIUM(2), SEMI_BOLD(3),LIGHT(4);

    private int value;

    private RalewayFontType(int value) {
        this.value = value;
    }

    /**
     * Indexes values() by position; out-of-range input such as 5 or -1 yields REGULAR.
     */
    public static RalewayFontType getEnum(int intValue) {
        try {
            return RalewayFontType.values()[intValue];
        } catch (ArrayIndexOutOfBoundsException e) {
            return RalewayFontType.values()[0];
        }
    }
}
