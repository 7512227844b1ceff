package com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils;

public class StringUtils {

    /** True for null, blank text or the text "null". */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /** True for null or empty text. */
    public static boolean isTxtNull(String str) {
        return str == null || str.length() == 0;
    }

    /** The text, or "" for null. */
    public static String isStringNull(String str) {
        return str == null ? "" : str;
    }
}
