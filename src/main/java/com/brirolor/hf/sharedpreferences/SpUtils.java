/*
 * Generic helpers over the same shared preferences file used by the SharePreference classes. They
 * cover typed save and read of primitives, strings and string sets, JSON save and read of any
 * object, and removal of a key. The Gson instance and preferences handle are static and created
 * once, when the class is first loaded.
 */
package com.brirolor.hf.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brirolor.hf.Constans;
import com.brirolor.hf.MyApp;

import java.util.Set;

public class SpUtils {

    private static Gson gson = new Gson();

    /**
     * Obtained from MyApp.getApplication() during class initialization, so the application must be
     * available before any SpUtils method is first used.
     */
    private static SharedPreferences preferences = MyApp.getApplication().getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);

    /**
     * 读取对象 或 string对象
     *
     * @param key
     * @param clazz
     * @return
     */
    public static <T> T getShareData(String key, String defaultString, Class<T> clazz) {
        // When the key is missing, the default string is parsed as JSON too. An empty stored value
        // or empty default returns null instead.
        String data = preferences.getString(key, defaultString);
        if (TextUtils.isEmpty(data)) {
            return null;
        } else {
            return gson.fromJson(data, clazz);
        }
    }


    /**
     * Picks the putter that matches the value's runtime type. Any other type, such as a Double 3.5
     * or null, matches no branch. Nothing is written, yet the commit still runs and its result is
     * returned.
     */
    public static boolean saveData(String key, Object o) {
        SharedPreferences.Editor editor = preferences.edit();
        //判断值是什么类型
        if (o instanceof Integer) {
            editor.putInt(key, (int) o);
        } else if (o instanceof String) {
            editor.putString(key, (String) o);
        } else if (o instanceof Float) {
            editor.putFloat(key, (float) o);
        } else if (o instanceof Long) {
            editor.putLong(key, (long) o);
        } else if (o instanceof Boolean) {
            editor.putBoolean(key, (boolean) o);
        } else if (o instanceof Set) {
            // Raw cast. The set is stored with putStringSet, so it must hold only Strings.
            editor.putStringSet(key, (Set) o);
        }
        return editor.commit();
    }

    /**
     * The default's type selects the getter. For example, getData("count", 0) calls getInt and
     * returns an Integer. A default of an unsupported type, or null, is returned unchanged without
     * reading.
     */
    public static Object getData(String key, Object o) {
        if (o instanceof Integer) {
            return preferences.getInt(key, (Integer) o);
        } else if (o instanceof String) {
            return preferences.getString(key, (String) o);
        } else if (o instanceof Float) {
            return preferences.getFloat(key, (Float) o);
        } else if (o instanceof Long) {
            return preferences.getLong(key, (Long) o);
        } else if (o instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) o);
        } else if (o instanceof Set) {
            return preferences.getStringSet(key, (Set<String>) o);
        }
        return o;
    }

    /**
     * Any object, including a plain String, is stored in its JSON form. Read such values back with
     * getShareData, not getData.
     */
    public static boolean saveJsonData(String key, Object o) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, gson.toJson(o));
        return editor.commit();
    }

    public static void clearShareData(String key){
        // Unlike the commit calls above, apply writes asynchronously and reports no result.
        preferences.edit().remove(key).apply();
    }
}
