package com.smile.applibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the app library's date helper (com.smile.applibrary is not served): a time in
 * milliseconds as date and minute.
 */
public class DateUtils {

    public static String parserDateToString(Long time) {
        if (time == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
