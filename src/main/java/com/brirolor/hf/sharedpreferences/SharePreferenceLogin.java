/*
 * Persists the login record as Gson JSON under the key "login" in the app's shared preferences
 * file. Reading returns null when nothing is stored; otherwise it parses the JSON back into a
 * LoginInfo.
 */
package com.brirolor.hf.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.brirolor.hf.Constans;
import com.ys.module.utils.StringUtils;

public class SharePreferenceLogin {

	private static String KEY = "login";

	/**
	 * 读取成员
	 *
	 * @param mContext
	 * @return
	 */
	public static LoginInfo readShareMember(Context mContext) {
		Gson gson = new Gson();
		SharedPreferences preferences = mContext.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
		String data = preferences.getString(KEY, "");
		// A missing key reads as the empty default, so it also returns null.
		if (StringUtils.isEmpty(data)) {
			return null;
		}
		return gson.fromJson(data, LoginInfo.class);
	}

	/**
	 * 保存成员
	 */
	public static void saveShareMember(Context mContext, LoginInfo loginInfo) {
		SharedPreferences mpreferences = mContext.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
		Gson gson = new Gson();
		SharedPreferences.Editor editor = mpreferences.edit();
		editor.putString(KEY, gson.toJson(loginInfo));
		// commit writes synchronously. Its boolean result is ignored, so a failed write goes
		// unreported.
		editor.commit();
	}

	public static void clearAll(Context mContext) {
		// Clearing does not remove the key. It stores Gson's serialization of a null LoginInfo in
		// its place.
		saveShareMember(mContext, null);

	}

}
