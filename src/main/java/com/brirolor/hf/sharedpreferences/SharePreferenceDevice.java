/*
 * Keeps the last band across restarts. Save writes the bean as Gson JSON and commits it
 * synchronously, read parses it back, and clearAll goes through save.
 */
package com.brirolor.hf.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.brirolor.hf.Constans;
import com.ys.module.utils.StringUtils;

/**
 * Stores DeviceBean as JSON under "device" in the shared "yscoco_small_shar" file.
 */
public class SharePreferenceDevice {
	private static String KEY = "device";

	public static DeviceBean readShareDevice(Context mContext) {
		Gson gson = new Gson();
		SharedPreferences preferences = mContext.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
		String data = preferences.getString(KEY, "");
		// Null when no band has been saved.
		if (StringUtils.isEmpty(data)) {
			return null;
		}
		return gson.fromJson(data, DeviceBean.class);
	}

	public static void saveShareDevice(Context mContext, DeviceBean deviceBean) {
		SharedPreferences mpreferences = mContext.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
		Gson gson = new Gson();
		SharedPreferences.Editor editor = mpreferences.edit();
		editor.putString(KEY, gson.toJson(deviceBean));
		// commit writes before returning; its result is not checked.
		editor.commit();
	}

	public static void clearAll(Context mContext) {
		// Gson writes null as the text "null", which read parses back to null, so a cleared store
		// reads as no band.
		saveShareDevice(mContext, null);
	}
}
