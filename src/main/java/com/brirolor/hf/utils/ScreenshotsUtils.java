package com.brirolor.hf.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.brirolor.hf.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshots of a part of the screen (a view and its children), saved as JPEG for sharing.
 */
public class ScreenshotsUtils {

    /**
     * The view drawn as it is shown, on a white ground (JPEG has no transparency).
     */
    public static Bitmap getAreaBitmap(Context context, View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The view's screenshot; with waterMark the app's name is written in its bottom right corner.
     */
    public static Bitmap getAreaBitmapWithWaterMark(Context context, View view, boolean waterMark) {
        Bitmap bitmap = getAreaBitmap(context, view);
        if (waterMark) {
            Canvas canvas = new Canvas(bitmap);
            float density = context.getResources().getDisplayMetrics().density;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.GRAY);
            paint.setAlpha(160);
            paint.setTextSize(14 * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(context.getString(R.string.app_name), bitmap.getWidth() - 10 * density,
                    bitmap.getHeight() - 10 * density, paint);
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as JPEG to dir/fileName (the folder is made when missing, an old file is
     * replaced). True when the file was written.
     */
    public static boolean savePicture(Bitmap bitmap, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return written;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
