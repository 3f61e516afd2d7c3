package com.brirolor.hf.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Vibrates the phone in a pattern, e.g. when the band looks for the phone.
 */
public class VibratorUtils {
    private static VibratorUtils vibratorUtils;
    private Vibrator vibrator;

    private VibratorUtils(Context context) {
        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static synchronized VibratorUtils getInstance(Context context) {
        if (vibratorUtils == null) {
            vibratorUtils = new VibratorUtils(context);
        }
        return vibratorUtils;
    }

    /**
     * pattern: off/on durations in ms, starting with a pause; repeat: index in pattern to repeat
     * from, or -1 to play it once.
     */
    public void vibrator(long[] pattern, int repeat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
        } else {
            vibrator.vibrate(pattern, repeat);
        }
    }
}
