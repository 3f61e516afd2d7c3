/*
 * Shows a circular search display: four fading rings drawn around the center, three image pulses
 * started half a second apart, a Bluetooth or done icon in the middle, and up to five device rows
 * at fixed spots on the rings. Every size and spot derives from the bounds given to onLayout,
 * which also creates the rows on the first layout, so showDevice and startSearch rely on one
 * layout having run. The delayed tasks on mHandler read isStop when they fire, so a later start or
 * stop decides whether work posted earlier still runs. Clicks on a row or on the center area go to
 * the two listeners.
 */
package com.brirolor.hf.view.blesearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirolor.hf.R;
import com.ys.module.log.LogUtils;
import com.yscoco.blue.bean.BlueDevice;

import java.util.ArrayList;
import java.util.List;

public class BleSearchView extends RelativeLayout {

    @BindView(R.id.view_ble_search_circle_img1)
    ImageView mSearchImg1;
    @BindView(R.id.view_ble_search_circle_img2)
    ImageView mSearchImg2;
    @BindView(R.id.view_ble_search_circle_img3)
    ImageView mSearchImg3;
    @BindView(R.id.view_ble_search_circle_img4)
    ImageView mSearchImg4;
    @BindView(R.id.ble_search_bt_img)
    ImageView mBTImg;
    @BindView(R.id.ble_search_complete_img)
    ImageView mCompleteImg;
    @BindView(R.id.ble_search_research_view)
    View mResearchView;

    private Animation mSearchAnim1;
    private Animation mSearchAnim2;
    private Animation mSearchAnim3;
    private Animation mSearchAnimEnd;

    private Paint mRingPaint;
    private Context mContext;
    private int mViewWidth;
    private int mViewHeight;

    private float mCenterX;
    private float mCenterY;
    private float mCircleRadius;
    /**
     * True while no search runs, including before the first startSearch.
     */
    private boolean isStop = true;

    private int mRingColor = Color.parseColor("#21C7B1");

    /**
     * The devices last given to showDevice; its size is how many rows startSearch hides.
     */
    private List<BlueDevice> mDeviceList = new ArrayList();
    /**
     * The five rows, created once on the first layout and indexed in step with mDeviceList and
     * mCoorList.
     */
    private List<BleDeviceView> mDeviceViewList = new ArrayList();
    private List<DeviceCoorBean> mCoorList = new ArrayList();
    private OnDeviceClickListener mListener;
    private OnResearchClickListener mResearchListener;

    /**
     * Made on the thread that builds the view, so the delayed pulse tasks run back on that thread.
     */
    private Handler mHandler = new Handler();

    public BleSearchView(Context context) {
        super(context);
        init( context);
    }

    public BleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init( context);
    }

    public BleSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init( context);
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    public BleSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init( context);
    }

    private void init( Context context) {
        this.mContext = context;
        // A ViewGroup skips onDraw by default; without this call the rings are not drawn.
        setWillNotDraw(false);
        LayoutInflater.from(context).inflate(R.layout.view_ble_search,this,true);
        ButterKnife.bind(this);

        // Each pulse image gets its own Animation loaded from the same resource, so the three
        // start times stay independent.
        mSearchAnim1 = AnimationUtils.loadAnimation(context, R.anim.ble_search);
        mSearchAnim2 = AnimationUtils.loadAnimation(context, R.anim.ble_search);
        mSearchAnim3 = AnimationUtils.loadAnimation(context, R.anim.ble_search);
        mSearchAnimEnd = AnimationUtils.loadAnimation(context, R.anim.ble_search_end);

        mResearchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResearchListener != null) {
                    mResearchListener.onResearchClick();
                }
            }
        });

        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStrokeWidth(3);
        mRingPaint.setStyle(Paint.Style.STROKE);
    }

    // Fixed positions around the rings for up to five device views
    private void initParamsList() {

        mCoorList.clear();

        // Spot 0 sits left of the inner ring, shifted by fixed dimensions; the rest are polar
        // points with y growing downward, so -45 degrees is up and right. At width 900 and height
        // 1200 (unit 100, center 450,600), spot 1 is about (591, 459) and spot 2 about (591, 741)
        // on the 200 ring, spot 3 is (300, 860 minus DIMEN_50PX) on the 300 ring, and spot 4 is
        // about (313, 224 minus DIMEN_50PX) on the 400 ring.
        mCoorList.add(new DeviceCoorBean(mCenterX - mCircleRadius * 2 - mContext.getResources().getDimension(R.dimen.DIMEN_40PX),
                mCenterY - mContext.getResources().getDimension(R.dimen.DIMEN_50PX)));

        mCoorList.add(new DeviceCoorBean((float) (mCenterX + 2 * mCircleRadius * Math.cos(Math.toRadians(-45))),
                (float) (mCenterY + 2 * mCircleRadius * Math.sin(Math.toRadians(-45)))));

        mCoorList.add(new DeviceCoorBean((float) (mCenterX + 2 * mCircleRadius * Math.cos(Math.toRadians(45))),
                (float) (mCenterY + 2 * mCircleRadius * Math.sin(Math.toRadians(45)))));

        mCoorList.add(new DeviceCoorBean((float) (mCenterX + 3 * mCircleRadius * Math.cos(Math.toRadians(120))),
                (float) (mCenterY + 3 * mCircleRadius * Math.sin(Math.toRadians(120)) -
                        mContext.getResources().getDimension(R.dimen.DIMEN_50PX))));

        mCoorList.add(new DeviceCoorBean((float) (mCenterX + 4 * mCircleRadius * Math.cos(Math.toRadians(-110))),
                (float) (mCenterY + 4 * mCircleRadius * Math.sin(Math.toRadians(-110)) -
                        mContext.getResources().getDimension(R.dimen.DIMEN_50PX))));

        // Exactly five rows are created at the first layout, one per entry of mCoorList; a later
        // layout only moves them, so shown rows stay and none are added.
        if (mDeviceViewList.size() == 5) {
            for (int i = 0; i < 5; i++) {
                mDeviceViewList.get(i).setTranslationX(mCoorList.get(i).getX());
                mDeviceViewList.get(i).setTranslationY(mCoorList.get(i).getY());
            }
            return;
        }
        mDeviceViewList.clear();
        for(int i=0;i<5;i++) {
            // The listener reads the row's device at click time, so it reports whatever setShow
            // last put there.
            BleDeviceView deviceView = new BleDeviceView(mContext);
            final BleDeviceView finalDeviceView = deviceView;
            deviceView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDeviceClick(finalDeviceView.getDeivce());
                    }
                }
            });
            // Translation shifts the row from its laid-out position, so a spot places the row's
            // corner, not its center.
            deviceView.setTranslationX(mCoorList.get(i).getX());
            deviceView.setTranslationY(mCoorList.get(i).getY());
            // Rows stay hidden until showDevice fills them.
            deviceView.setVisibility(GONE);
            addView(deviceView);
            mDeviceViewList.add(deviceView);
        }
    }

    private void setSearchView() {
        RelativeLayout.LayoutParams lp;
        // The three pulse images and the center click area share one centered square two units
        // wide, and the icons get a one-unit square; at width 900 these are 200 by 200 and 100 by
        // 100.
        lp = new RelativeLayout.LayoutParams((int) (2*mCircleRadius),(int)(2*mCircleRadius)) ;
        lp.addRule(CENTER_IN_PARENT);
        mSearchImg1.setLayoutParams(lp);
        mSearchImg2.setLayoutParams(lp);
        mSearchImg3.setLayoutParams(lp);

        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams((int) mCircleRadius,(int) mCircleRadius) ;
        iconLp.addRule(CENTER_IN_PARENT);

        mBTImg.setLayoutParams(iconLp);
        mCompleteImg.setLayoutParams(iconLp);

        mResearchView.setLayoutParams(lp);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Values are recomputed only when the bounds change. The unit is one ninth of the width,
        // so the outer ring, five units in radius, spans 10/9 of the width.
        if (changed ) {
            mViewWidth = right - left;
            mViewHeight = bottom - top;
            mCircleRadius = mViewWidth/9f ;
            mCenterX = mViewWidth/2f;
            mCenterY = mViewHeight/2f;

            setSearchView();

            initParamsList();

            LogUtils.e("BleSearchView onSizeChange mCircleRadius == " + mCircleRadius);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is shared, so its alpha is set before each ring; the rings fade from 200 to 50
        // as the radius grows from two to five units.
        mRingPaint.setAlpha(200);
        canvas.drawCircle(mCenterX,mCenterY,2*mCircleRadius,mRingPaint);
        mRingPaint.setAlpha(150);
        canvas.drawCircle(mCenterX,mCenterY,3*mCircleRadius,mRingPaint);
        mRingPaint.setAlpha(100);
        canvas.drawCircle(mCenterX,mCenterY,4*mCircleRadius,mRingPaint);
        mRingPaint.setAlpha(50);
        canvas.drawCircle(mCenterX,mCenterY,5*mCircleRadius,mRingPaint);

    }

    public void startSearch() {
        isStop = false;
        mBTImg.setVisibility(VISIBLE);
        mCompleteImg.setVisibility(GONE);

        // Hides the rows of the previous result, whose count mDeviceList still holds.
        for(int i=0;i<mDeviceList.size();i++) {
            mDeviceViewList.get(i).setVisibility(GONE);
        }

        // Clearing first restarts any pulses still running from an earlier search.
        mSearchImg1.clearAnimation();
        mSearchImg2.clearAnimation();
        mSearchImg3.clearAnimation();
        mSearchImg1.startAnimation(mSearchAnim1);
        // The second and third pulses start 500 and 1000 ms later, each only if no stop is in
        // effect when it fires; a stop followed by a new start before then lets them run.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isStop) {
                    mSearchImg2.startAnimation(mSearchAnim2);
                }
            }
        }, 500);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isStop) {
                    mSearchImg3.startAnimation(mSearchAnim3);
                }
            }
        }, 1000);
    }

    public void searchComplete() {
        // Only swaps the center icon; the pulses keep running until stopSearch.
        mBTImg.setVisibility(GONE);
        mCompleteImg.setVisibility(VISIBLE);
    }

    public void stopSearch() {
        // A call while already stopped, including before any search, does nothing, so the end
        // animation is not replayed.
        if (isStop) return;
        isStop = true;
        // The end animation plays on the fourth image while the three pulses run for another 500
        // ms.
        mSearchImg4.startAnimation(mSearchAnimEnd);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A search started again in the meantime keeps its pulses.
                if (isStop) {
                    mSearchImg1.clearAnimation();
                    mSearchImg2.clearAnimation();
                    mSearchImg3.clearAnimation();
                }
            }
        }, 500);
    }

    public void showDevice(List<BlueDevice> deviceList) {
        // A null or empty list changes nothing, so the earlier rows stay shown. The list must fit
        // in the five rows, and rows past its size keep what they showed before.
        if (deviceList != null && deviceList.size() != 0) {
            mDeviceList.clear();
            mDeviceList.addAll(deviceList);
            for(int i=0;i<mDeviceList.size();i++) {
                BleDeviceView deviceView = mDeviceViewList.get(i);
                deviceView.setShow(mDeviceList.get(i));
                deviceView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Replaces any earlier listener; with null, row clicks do nothing.
     */
    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        mListener = listener;
    }

    public void setOnResearchClickListener(OnResearchClickListener listener) {
        mResearchListener = listener;
    }

    public interface OnDeviceClickListener{
        public void onDeviceClick(BlueDevice device);
    }

    public interface OnResearchClickListener{
        public void onResearchClick();
    }

}
