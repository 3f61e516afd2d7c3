/*
 * Keeps one process-wide instance, which init creates and getLostPlayUtil returns; it is null
 * until init has run. Each play() releases any current player, builds a new MediaPlayer with alarm
 * usage, prepares it synchronously and starts it. When playback finishes, the completion listener
 * releases that player and clears the field only if the field still points to it. play() and the
 * listener both lock the instance, so a completion that arrives after a newer play() cannot
 * release or clear the newer player.
 */
package com.brirolor.hf.ble.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.ys.module.log.LogUtils;

import java.io.IOException;

/**
 * Plays the lost-phone sound when the band looks for the phone: the device's alarm sound, or its notification
 * sound when no alarm sound is set.
 */
public class SoundPlayUtil {
    private static SoundPlayUtil lostPlayUtil;

    private final Context context;
    private MediaPlayer player;

    private SoundPlayUtil(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // The application context is kept so that the static instance does not hold on to an
        // Activity.
        lostPlayUtil = new SoundPlayUtil(context.getApplicationContext());
    }

    public static SoundPlayUtil getLostPlayUtil() {
        return lostPlayUtil;
    }

    /**
     * Plays the sound once from the start; a sound still playing is stopped first.
     */
    public synchronized void play() {
        if (player != null) {
            player.release();
            player = null;
        }
        // This returns null when the device has no alarm sound set, which is when the notification
        // sound is used instead.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);
        if (uri == null) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        final MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                synchronized (SoundPlayUtil.this) {
                    mp.release();
                    // The identity check keeps a late completion of an old player from clearing
                    // the field after a newer play() has replaced it.
                    if (player == mp) {
                        player = null;
                    }
                }
            }
        });
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The field is assigned only after start succeeds, so on failure it stays null and the
            // failed player is released in the catch block.
            player = mediaPlayer;
        } catch (IOException | RuntimeException e) {
            // RuntimeException is caught along with IOException because setDataSource, prepare and
            // start can also fail with unchecked exceptions, such as IllegalStateException or
            // IllegalArgumentException.
            LogUtils.e("SoundPlayUtil: cannot play " + uri + ": " + e);
            mediaPlayer.release();
        }
    }
}
