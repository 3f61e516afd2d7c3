// Replacement for the BLE library's file log: appends time-stamped lines to the link log file unless the
// configuration closes it, and makes files for downloads.
package com.yscoco.blue.utils;

import android.content.Context;

import com.yscoco.blue.BleManage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileWriteUtils {
    private static final String LOG_FILE = "ble_log.txt";
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    /**
     * Appends one line to ble_log.txt in the app's external files directory (its files directory when
     * there is none). Nothing is written before BleManage.init or while the configuration closes the file.
     */
    public static synchronized void initWrite(String line) {
        Context context = BleManage.getInstance().getContext();
        if (context == null || BleManage.getInstance().getConfig() == null
                || BleManage.getInstance().getConfig().isCloseFile()) {
            return;
        }
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        try (FileWriter writer = new FileWriter(new File(dir, LOG_FILE), true)) {
            writer.write(TIME.format(new Date()) + " " + line + "\n");
        } catch (IOException e) {
            LogBlueUtils.e("log file write failed: " + e);
        }
    }

    /**
     * Makes the directory path and the file path + name in it (path ends with a separator).
     */
    public static File makeFilePath(String path, String name) throws IOException {
        new File(path).mkdirs();
        File file = new File(path + name);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }
}
