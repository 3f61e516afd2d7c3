/*
 * Draws one bar per history entry. setData copies the list and number format, and loadData takes
 * the largest value as the scale top and places a narrow column slot per entry in allFlag. onDraw
 * then paints two guide lines with value labels, some bottom labels, and the bars. Slots depend on
 * the view size, so onLayout runs loadData again, and drawData rebuilds rectFList each frame so
 * taps are matched against the bars last drawn. The single paint carries state between steps:
 * drawData draws its value text with the white, centred, text_size18 settings left by
 * drawBottomLine, so the draw order matters.
 */
package com.brirolor.hf.viewModule.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brirolor.hf.R;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryDataView extends View {
    /**
     * View width and height in pixels, set in onLayout; both are 0 until the first layout.
     */
    private int totalW, totalH;
    private float topMargin = 0;
    private float leftRightMargin = 0;
    Paint paint = null;
    /**
     * Extra width added on each side of a bar when matching a tap, so the thin bars are easier to
     * hit.
     */
    private float clickRange = 0;
    /**
     * Width of each column slot, also used as the gap term in loadData; init replaces the default
     * with a dimension resource.
     */
    private float rectWidth = 10;

    private List<HistoryDataBean> historyDataBeanList = new ArrayList<>();
    private int dataType = 1;//1显示整数，其它显示一位小数
    /**
     * Bars in list order as last drawn; drawData rebuilds it and calculationTouchPoint reads it.
     */
    private List<RectF> rectFList = new ArrayList<>();
    private boolean canTouch = false;
    /**
     * Index of the selected bar, or -1 for none; setData resets it.
     */
    private int lastIndex = -1;
    //最大值，默认90
    private float maxValue = 90;
    Paint colorPaint;
    /**
     * Height kept free above the columns for the top value label.
     */
    private float topTextHeight = 0;
    /**
     * Height of the bottom label strip; columns end halfway into it.
     */
    private float bottomHeight = 0;
    /**
     * Full-height column slot for each entry, placed by loadData from the current size; bars are
     * cut from these.
     */
    private List<RectF> allFlag = new ArrayList<>();

    public HistoryDataView(Context context) {
        super(context);
        init();
    }

    public HistoryDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HistoryDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * While false, the default, touches go to View's own handling and no bar can be selected.
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * Reads every size from dimension resources so the chart scales with screen density; each
     * constructor calls it.
     */
    private void init() {
        topMargin = getResources().getDimension(R.dimen.DIMEN_10PX);
        leftRightMargin = getResources().getDimension(R.dimen.DIMEN_20PX);
        topTextHeight = getResources().getDimension(R.dimen.DIMEN_40PX);
        bottomHeight = getResources().getDimension(R.dimen.DIMEN_50PX);
        clickRange = getResources().getDimension(R.dimen.DIMEN_15PX);
        rectWidth = getResources().getDimension(R.dimen.DIMEN_10PX);
        paint = new Paint();
        paint.setAntiAlias(true);
        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // loadData reads these sizes; the columns are placed again from them here, so data set
        // before the first layout, or a new size, gets them right.
        totalW = right - left;
        totalH = bottom - top;
        loadData();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTopTargetAndLine(canvas);
        drawBottomLine(canvas);
        drawData(canvas);
    }

    private void loadData() {
        allFlag.clear();
        // With no data allFlag stays empty and maxValue keeps its last value, 90 at first, so the
        // axis labels still draw.
        if (historyDataBeanList == null || historyDataBeanList.size() < 1) {
            return;
        }
        int size = historyDataBeanList.size();
        List<Float> valueList = new ArrayList<>();
        for (HistoryDataBean bean : historyDataBeanList) {
            valueList.add(Float.valueOf(bean.getValue()));
        }
        //算出最大值
        maxValue = Collections.max(valueList);
        //计算宽度
        float allWidth = totalW - getPaddingLeft() - leftRightMargin * 6f - getPaddingRight();
        // Slot i starts at nowLeft plus i steps of itemWidth + rectWidth, while each slot is only
        // rectWidth wide. With totalW 700, no padding, margin 20, rectWidth 10 and 7 entries:
        // allWidth 580, itemWidth (580 - 60) / 7 ≈ 74.3, and slots start at 60, 144.3, 228.6 and
        // so on.
        float itemWidth = (allWidth - (size - 1) * rectWidth) / size;
        float nowLeft = leftRightMargin * 3f + getPaddingLeft();
        for (int i = 0; i < size; i++) {
            RectF flag = new RectF();
            flag.left = nowLeft + (itemWidth + rectWidth) * i;
            // Columns run from under the top label row down to the middle of the bottom strip.
            flag.top = getPaddingTop() + topTextHeight;
            flag.right = flag.left + rectWidth;
            flag.bottom = totalH - bottomHeight / 2f;
            allFlag.add(flag);
        }
    }

    /**
     * Draws maxValue near the top and half of it at mid-height, each followed by a guide line that
     * starts 20 px past the text and ends at the right margin.
     */
    private void drawTopTargetAndLine(Canvas canvas) {
        paint.setTextAlign(Paint.Align.LEFT);
        RectF topLineFlag = new RectF(getPaddingLeft() + leftRightMargin, getPaddingTop(), totalW - getPaddingRight(), topTextHeight);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.DIMEN_2PX));
        paint.setColor(Color.WHITE);
        paint.setTextSize(getResources().getDimension(R.dimen.text_size24));
        String topText = "" + maxValue;
        // dataType 1 truncates toward zero, so 87.6 prints "87"; any other type rounds to one
        // decimal, "87.6".
        if (dataType == 1) {
            topText = String.format("%d", (int) Float.valueOf(topText).floatValue());
        } else {
            topText = String.format("%.1f", Float.valueOf(topText).floatValue());
        }
        canvas.drawText(topText, topLineFlag.left, topLineFlag.centerY() + 12, paint);
        float width = paint.measureText(topText);
        canvas.drawLine(topLineFlag.left + width + 20, topLineFlag.centerY(), totalW - leftRightMargin, topLineFlag.centerY(), paint);
        //中间
        String middleText = "" + (maxValue / 2f);
        if (dataType == 1) {
            middleText = String.format("%d", (int) Float.valueOf(middleText).floatValue());
        } else {
            middleText = String.format("%.1f", Float.valueOf(middleText).floatValue());
        }
        // The middle label and line sit at half the view height, with the text baseline on the
        // line.
        canvas.drawText(middleText, topLineFlag.left, (totalH) / 2f, paint);
        width = paint.measureText(topText);
        canvas.drawLine(topLineFlag.left + width + 20, (totalH) / 2f, totalW - leftRightMargin, (totalH) / 2f, paint);

    }

    /**
     * 绘制底部
     *
     * @param canvas
     */
    private void drawBottomLine(Canvas canvas) {
        // Bottom labels are drawn only for lists of exactly 7, 31 or 12 entries. A list of 7 gets
        // all its labels, 31 gets every fifth (0, 5 … 30, seven labels) and 12 gets every third
        // (0, 3, 6, 9); any other size gets none. Each label is centred under its allFlag slot, so
        // loadData must already have run for the current list.
        paint.setTextAlign(Paint.Align.LEFT);
        RectF bottomFlag = new RectF(getPaddingLeft() + leftRightMargin, totalH - bottomHeight, totalW - getPaddingRight(), totalH);
        paint.setColor(Color.WHITE);
        //绘制文字
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimension(R.dimen.text_size18));
        //加入文本
        if (historyDataBeanList != null && historyDataBeanList.size() > 1) {
            int c = historyDataBeanList.size();
            if (c == 7) {
                for (int i = 0; i < 7; i++) {
                    // The baseline sits a third of the strip height below the strip's centre.
                    canvas.drawText(historyDataBeanList.get(i).getLabel(), allFlag.get(i).centerX(), bottomFlag.centerY() + bottomHeight / 3f, paint);
                }
            } else if (historyDataBeanList.size() == 31) {
                for (int i = 0; i < 31; i += 5) {
                    canvas.drawText(historyDataBeanList.get(i).getLabel(), allFlag.get(i).centerX(), bottomFlag.centerY() + bottomHeight / 3f, paint);
                }
            } else if (historyDataBeanList.size() == 12) {
                for (int i = 0; i < 12; i += 3) {
                    canvas.drawText(historyDataBeanList.get(i).getLabel(), allFlag.get(i).centerX(), bottomFlag.centerY() + bottomHeight / 3f, paint);
                }
            }
        }
    }

    /**
     * 绘制数据
     *
     * @param canvas
     */
    private void drawData(Canvas canvas) {
        // Each bar is its slot narrowed by 2 px on each side and raised to value / maxValue of the
        // column height, capped at 1. With a column 200 high, value 45 and maxValue 90, the rate
        // is 0.5 and the bar top is 100 above the foot.
        rectFList.clear();
        if (historyDataBeanList == null || historyDataBeanList.size() < 1) {
            return;
        }
        int size = historyDataBeanList.size();
        LogUtils.e("view 个数==>" + size);
        for (int i = 0; i < size; i++) {
            float valueRate = Float.valueOf(historyDataBeanList.get(i).getValue()) / maxValue;
            if (valueRate >= 1.0f) {
                valueRate = 1.0f;
            }
            RectF rectLine = new RectF(allFlag.get(i));
            rectLine.left = rectLine.left + 2;
            rectLine.right = rectLine.right - 2;
            rectLine.top = rectLine.bottom - rectLine.height() * valueRate;
            rectFList.add(rectLine);
            // A corner radius of half the width rounds both ends of the bar.
            canvas.drawRoundRect(rectLine, rectLine.width() / 2f, rectLine.width() / 2f, paint);
            // Painting the lower half again as a plain rectangle squares off the bottom, so only
            // the top stays round.
            RectF rect = new RectF(rectLine);
            rect.top = rect.bottom - rect.height() / 2f;
            canvas.drawRect(rect, paint);
            //加入最后一个选中的index
            if (lastIndex == i) {
                float step = Float.valueOf(historyDataBeanList.get(i).getValue());
                String strStep = dataType == 1 ? String.format("%d", (int) step) : String.format("%.1f", step);
                // The value is centred on the bar with its baseline on the bar top, in the paint
                // settings left by drawBottomLine.
                canvas.drawText(strStep, rectLine.centerX(), rectLine.top, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled, and false is returned even then, so the view gets no later
        // events of that gesture.
        if (canTouch == false) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            calculationTouchPoint(x, y);
        }
        return false;
    }

    /**
     * Checks the bars in order, each widened by clickRange on both sides but not in height, so the
     * tap must fall within a bar's drawn height, and the first match wins. A miss keeps the
     * earlier selection, and the view redraws in either case. It expects rectFList to hold one bar
     * per entry from the last drawData.
     */
    private void calculationTouchPoint(float x, float y) {
        int size = historyDataBeanList.size();
        for (int i = 0; i < size; i++) {
            RectF rectF = new RectF(rectFList.get(i));
            rectF.left = rectF.left - clickRange;
            rectF.right = rectF.right + clickRange;
            if (rectF.contains(x, y)) {
                lastIndex = i;
                break;
            }
        }
        invalidate();
    }

    /**
     * Copies the entries into the view's own list, so later changes to the caller's list are not
     * seen. It clears the selection and places slots using the current size, which onLayout redoes
     * once a real size is known.
     */
    public void setData(List<HistoryDataBean> historyDataBeanList, int dataType) {
        this.historyDataBeanList.clear();
        this.historyDataBeanList.addAll(historyDataBeanList);
        this.dataType = dataType;
        lastIndex = -1;
        loadData();
        invalidate();
    }
}
