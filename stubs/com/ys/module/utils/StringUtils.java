// Replacement for the app's string helper: empty test, e-mail test and null-to-empty text.
package com.ys.module.utils;

import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /**
     * The text of value, or "" for null.
     */
    public static String nullTanst(Object value) {
        return value == null ? "" : value.toString();
    }
}
