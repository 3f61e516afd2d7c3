/*
 * Maps a battery percentage to one of six battery icons, set as the ImageView's background.
 */
package com.brirolor.hf.function.device.utils;

import android.widget.ImageView;

import com.brirolor.hf.R;

public class BatteryUtils {

    /**
     * Checked top-down: 85 and up gives six, 70–84 five, 50–69 four, 30–49 three, 10–29 two, and 9
     * or less (negatives included) one. For example, 70 gives five.
     */
    public static void setBattery(ImageView batteryIv, int battery) {
        if (battery > 84) {
            batteryIv.setBackgroundResource(R.mipmap.ico_battery_six);
        } else if (battery > 69) {
            batteryIv.setBackgroundResource(R.mipmap.ico_battery_five);
        } else if (battery > 49) {
            batteryIv.setBackgroundResource(R.mipmap.ico_battery_four);
        } else if (battery > 29) {
            batteryIv.setBackgroundResource(R.mipmap.ico_battery_three);
        } else if (battery > 9) {
            batteryIv.setBackgroundResource(R.mipmap.ico_battery_two);
        } else {
            batteryIv.setBackgroundResource(R.mipmap.ico_battery_one);
        }
    }
}
