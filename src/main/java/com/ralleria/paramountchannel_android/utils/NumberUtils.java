package com.ralleria.paramountchannel_android.utils;

public class NumberUtils {

    /**
     * True for a whole number that fits an int; false for null.
     */
    public static boolean isNumber(String text) {
        if (text == null) {
            return false;
        }
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
