/*
 * Persists the current SkinType as Gson JSON under "current_skin" in the shared preferences file.
 * Reading returns null when the value is missing or empty; otherwise it parses the JSON back into
 * a SkinType.
 */
package com.brirolor.hf.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.brirolor.hf.Constans;
import com.brirolor.hf.skin.SkinType;
import com.ys.module.utils.StringUtils;

public class SharePreferenceSkin {
	private static String KEY = "current_skin";

	/**
	 * 读取当前皮肤
	 *
	 * @param mContext
	 * @return
	 */
	public static SkinType readShareDevice(Context mContext) {
		Gson gson = new Gson();
		SharedPreferences preferences = mContext.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
		String data = preferences.getString(KEY, "");
		// A missing key yields the empty default, which returns null here.
		if (StringUtils.isEmpty(data)) {
			return null;
		}
		return gson.fromJson(data, SkinType.class);
	}

	/**
	 * 保存当前皮肤
	 *
	 * @param mContext
	 */
	public static void saveShareDevice(Context mContext, SkinType skinType) {
		SharedPreferences mpreferences = mContext.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
		Gson gson = new Gson();
		SharedPreferences.Editor editor = mpreferences.edit();
		editor.putString(KEY, gson.toJson(skinType));
		// Synchronous commit. Its boolean result is ignored.
		editor.commit();
	}

	public static void clearAll(Context mContext) {
		// Clearing writes Gson's serialization of a null SkinType rather than removing the key.
		saveShareDevice(mContext, null);

	}
}
