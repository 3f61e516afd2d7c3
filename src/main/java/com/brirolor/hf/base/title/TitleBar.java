/*
 * Builds a title bar in code inside a RelativeLayout: the constructor creates four children, which
 * are a left icon, a centred title, a right text and a right icon, and makes the bar the one click
 * listener for the three clickable ones. onClick routes by view identity. The left icon goes to
 * leftCallback, or finishes the host Activity when none is set, and either right view goes to
 * rightCallback. setRightBtnText and setRightImage each show one right view and hide the other, so
 * the last call decides which one appears. The default back arrow is a Drawable painted from a
 * path, not a bitmap.
 */
package com.brirolor.hf.base.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirolor.hf.R;

/**
 * The app's own title bar: a left button (a back arrow that finishes the host activity unless a
 * LeftCallback is set), the title in the middle, and on the right either a text button or an icon,
 * both reporting to the RightCallback. Its views are built in code.
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {
    /**
     * The left button; setLeftImage replaces its drawable and gone() or setVis(false) hide it
     * without changing what a click does.
     */
    private ImageView leftImage;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImage;
    private LeftCallback leftCallback;
    private RightCallback rightCallback;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // One 48dp square sizes both side buttons and is also the bar's minimum height, so the bar
        // is never shorter than a button.
        int buttonSize = dp(48);
        setMinimumHeight(buttonSize);
        // super(context, attrs) has already applied any background from the layout XML, so the
        // default green is used only when the XML sets none.
        if (getBackground() == null) {
            setBackgroundResource(R.color.bg_title_color_green);
        }

        leftImage = new ImageView(context);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        // With ScaleType.CENTER the arrow is drawn at its intrinsic size, 10dp by 20dp with a 2dp
        // stroke, centred in the 48dp button and not stretched.
        leftImage.setImageDrawable(new BackArrowDrawable(dp(10), dp(2)));
        LayoutParams leftParams = new LayoutParams(buttonSize, buttonSize);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImage, leftParams);
        leftImage.setOnClickListener(this);

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setSingleLine(true);
        titleText.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar, not in the space between the side buttons, so it
        // stays centred when one side is hidden.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        rightText = new TextView(context);
        rightText.setTextColor(Color.WHITE);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(dp(12), 0, dp(12), 0);
        // GONE rather than INVISIBLE, so the hidden right text takes no room until setRightBtnText
        // shows it.
        rightText.setVisibility(GONE);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize);
        rightTextParams.addRule(ALIGN_PARENT_RIGHT);
        rightTextParams.addRule(CENTER_VERTICAL);
        addView(rightText, rightTextParams);
        // Both right views share this listener and onClick does not tell them apart, so a
        // RightCallback that needs to know which was tapped must compare v.
        rightText.setOnClickListener(this);

        rightImage = new ImageView(context);
        rightImage.setScaleType(ImageView.ScaleType.CENTER);
        rightImage.setVisibility(GONE);
        LayoutParams rightImageParams = new LayoutParams(buttonSize, buttonSize);
        rightImageParams.addRule(ALIGN_PARENT_RIGHT);
        rightImageParams.addRule(CENTER_VERTICAL);
        addView(rightImage, rightImageParams);
        rightImage.setOnClickListener(this);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel by adding 0.5 before truncating; for example, 10dp at
        // density 1.75 gives 17.5 + 0.5 = 18.0, so 18px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * @param colorRes colour resource of the bar's background
     */
    public void setTitleBg(int colorRes) {
        // Replaces whatever background is current, including one from the XML or the default green
        // set in init.
        setBackgroundResource(colorRes);
    }

    public void setRightBtnText(int resId) {
        rightText.setText(resId);
        // Showing the text hides the icon; calling setRightImage afterwards reverses this.
        rightText.setVisibility(VISIBLE);
        rightImage.setVisibility(GONE);
    }

    public void setRightImage(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }

    public void setLeftImage(int resId) {
        // Only the picture changes; a click still finishes the activity unless a LeftCallback is
        // set.
        leftImage.setImageResource(resId);
    }

    public void setRightCallback(RightCallback rightCallback) {
        // Passing null makes taps on either right view do nothing.
        this.rightCallback = rightCallback;
    }

    /**
     * Replaces the default left action (finishing the host activity).
     */
    public void setCallback(LeftCallback leftCallback) {
        // Passing null brings back the default of finishing the activity.
        this.leftCallback = leftCallback;
    }

    /**
     * Hides the left button.
     */
    public void gone() {
        leftImage.setVisibility(GONE);
    }

    /**
     * Shows or hides the left button.
     */
    public void setVis(boolean visible) {
        leftImage.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the left icon and the two right views have this listener, so any view that is not
        // leftImage is one of the right views.
        if (v == leftImage) {
            // When the bar was inflated with a context that is not an Activity and no callback is
            // set, a left tap does nothing.
            if (leftCallback != null) {
                leftCallback.leftClick(v);
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (rightCallback != null) {
            rightCallback.rightClick(v);
        }
    }

    public interface LeftCallback {
        void leftClick(View v);
    }

    public interface RightCallback {
        void rightClick(View v);
    }

    /**
     * A white "<" drawn with two strokes.
     */
    private static class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        /**
         * The arrow's width in pixels; getIntrinsicHeight reports twice this, matching the two
         * strokes' vertical span.
         */
        private final int size;

        BackArrowDrawable(int size, int strokeWidth) {
            this.size = size;
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Example: with size 20 px, half is 10, so the stroke runs from (cx+5, cy-10) to the
            // tip at (cx-5, cy) and on to (cx+5, cy+10), an area 10 wide and 20 tall.
            float half = size / 2f;
            // The Path is reused across draw calls, so without the reset every redraw would add
            // another pair of strokes to the old ones.
            path.reset();
            path.moveTo(b.centerX() + half / 2, b.centerY() - half);
            path.lineTo(b.centerX() - half / 2, b.centerY());
            path.lineTo(b.centerX() + half / 2, b.centerY() + half);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size * 2;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only the strokes are painted and the rest of the bounds stays transparent, so the
            // drawable cannot report itself as opaque.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
