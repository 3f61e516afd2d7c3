/*
 * Draws a circular progress ring. A full grey track is drawn first, then a coloured arc on top
 * whose sweep is the stored fraction times 360 degrees. updateProgress clamps and stores that
 * fraction and requests a redraw, and onDraw centres the square from the view's current size on
 * every pass.
 */
package com.brirolor.hf.viewModule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Firmware update progress: a ring whose arc grows clockwise from the top as the image is written.
 */
public class ProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;
    /**
     * 0..1
     */
    private float progress = 0;

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 6 dp converted to pixels, so at density 2 it is 12 px. It is kept in a
        // field because onDraw needs it to inset the ring.
        strokeWidth = 6 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param progress written part, 0..1; values outside are capped. Safe from any thread.
     */
    public void updateProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so shrinking the square by one stroke width
        // keeps the outer half inside the view. For example, a 200×300 view with a 12 px stroke
        // gives size 188, left 6 and top 56.
        float size = Math.min(getWidth(), getHeight()) - strokeWidth;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        arcRect.set(left, top, left + size, top + size);
        paint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(arcRect, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#21C7B1"));
        // Angle -90 is the top of the ring. A progress of 0.25 sweeps 90 degrees, ending at the
        // right side.
        canvas.drawArc(arcRect, -90, 360 * progress, false, paint);
    }
}
