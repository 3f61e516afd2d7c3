/*
 * Starts MsgPushService whenever this receiver gets a broadcast. The incoming intent's action is
 * never checked, so any broadcast delivered here starts the service.
 */
package com.brirolor.hf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brirolor.hf.service.MsgPushService;

/**
 * 收到广播后，这里重新开启服务
 */

public class BootReceiver extends BroadcastReceiver {
    public BootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is an explicit intent that names the service class directly.
        Intent intent2 = new Intent(context, MsgPushService.class);
        context.startService(intent2);
    }
}
