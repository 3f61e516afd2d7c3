// Replacement for the app's image helper: loads a round head picture through Glide.
package com.ys.module.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageUtils {

    /**
     * Loads url (a web address or a local path) cropped to a circle; the placeholder shows while
     * loading and stays when url is empty or fails.
     */
    public static void loadHead(Context context, String url, ImageView imageView, int placeholderRes) {
        // Handed over as a Drawable: Glide's own loading by id needs the AppCompat library.
        Drawable placeholder = ContextCompat.getDrawable(context, placeholderRes);
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(placeholder)
                .error(placeholder)
                .fallback(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
