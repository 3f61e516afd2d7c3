package com.brirolor.hf.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

import com.brirolor.hf.R;

public class ImageTintUtils {

    /**
     * @param context
     * @param imageView
     * @param id 着色用的颜色资源
     */
    public static void setImageTint(Context context,ImageView imageView,int id){
        // Mutated so the tint stays on this view's arrow, and wrapped so the DrawableCompat tint
        // applies on all API levels.
        Drawable right = DrawableCompat.wrap(ContextCompat.getDrawable(context,R.mipmap.fgm_setting_arrow).mutate());

        DrawableCompat.setTint(right, ContextCompat.getColor(context,id));

        imageView.setImageDrawable(right);

    }

}
