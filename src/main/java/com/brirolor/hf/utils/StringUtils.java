package com.brirolor.hf.utils;

import com.ys.module.log.LogUtils;

import java.util.Locale;

/*****************************************************************************
 *功    能：字符串类
 *******************************************************************************/
public class StringUtils {

    /**
     * 类似String.format()
     */
    public static String formatStr(String format, Object... args) {
        // Locale.ENGLISH keeps digits and the decimal point fixed whatever the device locale, e.g.
        // "%.1f" of 1.5 gives "1.5", not "1,5".
        return String.format(Locale.ENGLISH, format, args);
    }
    /**********************************
     * @功    能：删除最后一个字符
     ***********************************/
    public static String sportDataRemoveLast(String removeLast) {
        LogUtils.e("removeLast == " + removeLast);
        // Throws NullPointerException on null. Strings under 5 characters, and those whose only
        // decimal is the last character, come back unchanged ("118.4" stays); longer ones lose
        // their last character, e.g. "12.34" becomes "12.3".
        int length = removeLast.length();
        if (length == 0 || length < 5 || removeLast.charAt(length - 2) == '.') {
            return removeLast;
        }
        return removeLast.substring(0, length - 1);
    }
}
