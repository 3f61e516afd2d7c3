/*
 * On any broadcast it receives, waits one second on the receiving thread and then finishes every
 * activity tracked by ActivityCollectorUtils.
 */
package com.brirolor.hf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ys.module.utils.ActivityCollectorUtils;

/**
 * 系统语言改变时，延时后关闭所有页面
 */
public class LocaleChangeReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // If the wait is interrupted, the stack trace is printed and finishAll is skipped.
            Thread.sleep(1000);
            ActivityCollectorUtils.finishAll();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
