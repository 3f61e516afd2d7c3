/*
 * Supplies the user ID and the step goal for display, both read from app-wide sources through
 * MyApp.getApplication().
 */
package com.brirolor.hf.utils;

import android.text.TextUtils;

import com.brirolor.hf.MyApp;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;

/*****************************************************************************
 * 功    能：显示用到的用户基本信息
 *******************************************************************************/
public class UserUtils {
    //用设备ID作为用户ID
    public static String getUserId() {
        // The device ID from GetDeviceId serves as the user ID, so it changes only when that
        // device ID does.
        return GetDeviceId.getDeviceId(MyApp.getApplication());
    }

    /*******************************
     * 获取目标封装
     *******************************/
    public static String getAim(){
        // Defaults to "5000" when no stored user info exists or its goal is empty. The result
        // stays a string and is never parsed here.
        String aim = "5000";
        UserInfoDTO share = SharePreferenceUser.readShareMember(MyApp.getApplication());
        if(share!=null&&!TextUtils.isEmpty(share.getAimStep())){
            aim = share.getAimStep();
        }
        return aim;
    }

}
