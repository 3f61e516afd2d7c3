/*
 * Draws a circular progress ring into an offscreen bitmap, and onDraw copies that bitmap to the
 * screen. onMeasure makes a bitmap the size of the view and renders it. updateProgress and
 * updateSkin store their value and render again through drawData, which clears the bitmap, draws
 * the full background ring and then the progress arc over it. Before the first measure pass the
 * canvas is null, so those calls only store values for the next measure to render.
 */
package com.brirolor.hf.viewModule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.brirolor.hf.R;
import com.brirolor.hf.skin.SkinHelper;
import com.brirolor.hf.skin.SkinType;
import com.ys.module.log.LogUtils;

/**
 * 功能描述：绘制圆环进度
 */
public class CircleProgressView extends View {
    /**
     * Offscreen target and the Canvas that draws into it, both replaced on each measure pass;
     * onDraw's canvas parameter is a different object.
     */
    private Bitmap bitmap;
    private Canvas canvas;

    protected int totalW = 0;  //TOTAL WIDTH
    protected int totalH = 0;  //TOTAL HEIGHT

    /**
     * Ring layout: the radius leaves room for an outer margin and width, then an inner margin,
     * before the ring's centerline.
     */
    private float circleOutWidth = 0;
    private float circleOutMargin = 0;
    private float circleInWidth = 0;
    private float circleInMargin = 0;

    /**
     * Set by drawBgCircle and read by drawProgress, so the background must be drawn first.
     */
    private float circleRadius = 0;   //中心圆半径
    private int progress = 0;   //当前进度 0-100

    /**
     * typeofGray selects the gray colors; every other skin gets the green ones.
     */
    private SkinType skinType = SkinHelper.getInstance().getCurrentSkin();
    private Paint paint = new Paint();

    public CircleProgressView(Context context) {
        super(context);
        init(context);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        totalH = getMeasuredHeight();
        totalW = getMeasuredWidth();
        // A new bitmap is made at every measure pass so it always matches the view size.
        // Bitmap.createBitmap rejects a zero width or height, so such a pass makes none.
        if (totalW == 0 || totalH == 0) {
            return;
        }
        bitmap = Bitmap.createBitmap(totalW, totalH, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
        drawData();
    }


    public void init(Context context) {

        circleOutWidth = context.getResources().getDimension(R.dimen.DIMEN_15PX);
        circleOutMargin = context.getResources().getDimension(R.dimen.DIMEN_10PX);
        circleInWidth = context.getResources().getDimension(R.dimen.DIMEN_20PX);
        circleInMargin = context.getResources().getDimension(R.dimen.DIMEN_6PX);

        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);

    }

    /**
     * Clearing comes first so the previous arc does not remain, and invalidate makes onDraw copy
     * the new bitmap.
     */
    private void drawData() {
        if (canvas == null) {
            return;
        }
        clearCanvas();
        drawBgCircle();
        drawProgress();
        invalidate();
    }



    /**
     * 切换皮肤
     *
     * @param skinType 新的皮肤类型
     */
    public void updateSkin(SkinType skinType) {
        this.skinType = skinType;
        drawData();
    }


    private void drawBgCircle() {
        if (paint == null) {
            LogUtils.e("fuck!!!!!" + paint);
            return;
        }
        switch (skinType) {
            case typeofGray:
                paint.setColor(getResources().getColor(R.color.home_circle_bg_color_gray));
                break;
            default:
                paint.setColor(getResources().getColor(R.color.home_circle_bg_color_green));
                break;
        }

        paint.setStrokeWidth(circleInWidth);
        //半径减去外环边距、外环宽度、内环边距及半个内环宽度
        circleRadius = (totalH > totalW ? totalW : totalH) / 2f - circleOutMargin - circleOutWidth - circleInMargin - circleInWidth / 2f;
        canvas.drawCircle(totalW / 2, totalH / 2, circleRadius, paint);
    }

    private void drawProgress() {
        // Zero or negative progress draws no arc; a value above 100 is stored back as 100.
        if (progress <= 0) {
            return;
        }
        if (progress >= 100) {
            progress = 100;
        }
        RectF rectF = new RectF(totalW / 2 - circleRadius, totalH / 2 - circleRadius, totalW / 2 + circleRadius, totalH / 2 + circleRadius);
        // The sweep runs clockwise from 12 o'clock (-90°); for example, progress 25 gives 90° and
        // ends at 3 o'clock.
        float angle = (progress / 100f) * 360;
        switch (skinType) {
            case typeofGray:
                paint.setColor(getResources().getColor(R.color.home_circle_progress_color_gray));
                break;
            default:
                paint.setColor(getResources().getColor(R.color.home_circle_progress_color_green));
                break;
        }

        canvas.drawArc(rectF, -90, angle, false, paint);
    }

    protected final void clearCanvas() {
        if (canvas == null) {
            return;
        }
        // CLEAR mode sets every pixel to transparent, wiping the previous ring.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // Draws the bitmap at the view's origin, using an identity matrix.
        canvas.drawBitmap(bitmap, new Matrix(), null);
    }

    /**
     * 开放接口，刷新进度
     *
     * @param progress 进度 0-100
     */
    public void updateProgress(int progress) {
        // Any int is accepted here; drawProgress handles out-of-range values.
        this.progress = progress;
        drawData();
    }



}
