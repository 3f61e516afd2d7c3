/*
 * Persists the logged-in user as Gson JSON under "user" in the shared preferences file. Reading
 * returns null when the value is missing or empty; otherwise it parses the JSON back into a
 * UserInfoDTO. SyncDataService reads this record to get the user id for its downloads.
 */
package com.brirolor.hf.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.brirolor.hf.Constans;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.ys.module.utils.StringUtils;

public class SharePreferenceUser {

    private static String KEY = "user";

    /**
     * 读取成员
     *
     * @param mContext
     * @return
     */
    public static UserInfoDTO readShareMember(Context mContext) {
        Gson gson = new Gson();
        SharedPreferences preferences = mContext.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
        String data = preferences.getString(KEY, "");
        // A missing key returns the empty default, so readers get null rather than an empty
        // object.
        if (StringUtils.isEmpty(data)) {
            return null;
        }

        return gson.fromJson(data, UserInfoDTO.class);
    }

    /**
     * 保存成员
     *
     * @param mContext
     */
    public static void saveShareMember(Context mContext, UserInfoDTO userInfoDTO) {
        SharedPreferences mpreferences = mContext.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = mpreferences.edit();
        editor.putString(KEY, gson.toJson(userInfoDTO));
        // Synchronous commit, so a following read sees the new value. The boolean result is
        // ignored.
        editor.commit();
    }

    public static void clearAll(Context mContext) {
        // Clearing keeps the key and stores Gson's serialization of a null UserInfoDTO.
        saveShareMember(mContext, null);

    }
}
