/*
 * Persists the message-notification settings as Gson JSON under "msg_notify" in the shared
 * preferences file. Reading returns null when the value is missing or empty; otherwise it parses
 * the JSON back into a NotifyBean.
 */
package com.brirolor.hf.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.brirolor.hf.Constans;
import com.brirolor.hf.ble.bean.NotifyBean;
import com.ys.module.utils.StringUtils;

public class SharePreferenceNotify {
	private static String KEY = "msg_notify";



	/**
	 * 读取消息通知设置
	 *
	 * @param mContext
	 * @return
	 */
	public static NotifyBean readShareNotify(Context mContext) {
		Gson gson = new Gson();
		SharedPreferences preferences = mContext.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
		String data = preferences.getString(KEY, "");
		// A missing key falls back to the empty default and ends here with null.
		if (StringUtils.isEmpty(data)) {
			return null;
		}
		return gson.fromJson(data, NotifyBean.class);
	}

	/**
	 * 保存消息通知设置
	 *
	 * @param mContext
	 */
	public static void saveShareNotify(Context mContext, NotifyBean notifyBean) {
		SharedPreferences mpreferences = mContext.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
		Gson gson = new Gson();
		SharedPreferences.Editor editor = mpreferences.edit();
		editor.putString(KEY, gson.toJson(notifyBean));
		// commit writes synchronously, and its result is ignored.
		editor.commit();
	}

	public static void clearAll(Context mContext) {
		// Clearing keeps the key and writes Gson's serialization of a null NotifyBean.
		saveShareNotify(mContext, null);

	}
}
