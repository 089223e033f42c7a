package com.smile.applibrary.utils;

/**
 * Stand-in for the app library's text helper (com.smile.applibrary is not served).
 */
public class StringTxtUtil {

    public static boolean isNULL(String text) {
        return text == null || text.trim().length() == 0;
    }
}
