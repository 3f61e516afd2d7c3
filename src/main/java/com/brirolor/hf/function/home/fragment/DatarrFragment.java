/*
 * Summarizes the user's last 30 days of steps. On every resume it reads the month list from
 * StepServiceImpl, scans it once for sums and for the highest and lowest nonzero step days, then
 * fills in averages, derived estimates and the best and worst day. The title bar's left button
 * captures the share area as a bitmap, saves it to a fixed external file and opens sharing. The
 * right button opens AllHistoryActivity.
 */
package com.brirolor.hf.function.home.fragment;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.databaseMoudle.step.StepServiceImpl;
import com.brirolor.hf.function.home.fragment.newHistory.AllHistoryActivity;
import com.brirolor.hf.utils.ScreenshotsUtils;
import com.brirolor.hf.utils.ShareUtils;
import com.brirolor.hf.utils.StringUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.util.List;

public class DatarrFragment extends BaseFragment {


    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.data_average_step_tv)
    TextView mAverageStepTv;
    @BindView(R.id.data_average_distance_tv)
    TextView mAverageDistanceTv;
    @BindView(R.id.data_save_gasoline_tv)
    TextView mSaveGasTv;
    @BindView(R.id.data_lost_fat_tv)
    TextView mFatTv;
    @BindView(R.id.data_step_max_date_tv)
    TextView mMaxDateTv;
    @BindView(R.id.data_step_max_tv)
    TextView mStepMaxTv;
    @BindView(R.id.data_step_min_date_tv)
    TextView mMinDateTv;
    @BindView(R.id.data_step_min_tv)
    TextView mStepMinTv;
    @BindView(R.id.data_share_rl)
    RelativeLayout mShareRl;
    @BindView(R.id.data_step_ll)
    LinearLayout mStepLl;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_data;
    }

    //截图保存的路径
    private String filePath = Environment.getExternalStorageDirectory() + "/HryFine/ScreenShot";
    /**
     * The file name is constant, so every share builds the same path from filePath and fileName.
     */
    private String fileName = "screenshot_active.jpg";

    @Override
    protected void init() {
        tb_title.setTitle(R.string.data_last_thirty_active);
        tb_title.setLeftImage(R.mipmap.icon_share);
        tb_title.setRightImage(R.mipmap.icon_data_statistics);
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View view) {
                showActivity(AllHistoryActivity.class);
            }
        });
        tb_title.setCallback(new TitleBar.LeftCallback() {
            @Override
            public void leftClick(View view) {
                showShare();
            }
        });
        String country= getResources().getConfiguration().locale.getCountry();
        LogUtils.e("locale == "+country);
        // Any country other than CN or TW gets a 35 dp left margin. The new WRAP_CONTENT params
        // replace whatever params the step block had from its layout.
        if(!country.equals("CN")&&!country.equals("TW")){
            //非中文地区时调整步数布局的左边距
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(QMUIDisplayHelper.dp2px(getActivity(), 35),0,0,0);
            mStepLl.setLayoutParams(layoutParams);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //读取近30天数据
        List<ThirtyDayDataBean> data = StepServiceImpl.getInstance().getMonthData(mActivity.info.getUsrId());
        LogUtils.e("db step ==" + new Gson().toJson(data));
        // The *Distance locals hold step counts. averageIdex counts the days with steps above
        // zero.
        int maxDistance = 0;
        int maxIndex = 0;
        int minDistance = 0;
        int minIndex = 0;
        int sumStep = 0;
        int sumDistance = 0;
        int sumCallorie = 0;
        int averageIdex = 0;
        // Steps [0, 4000, 2500, 6000] give max 6000 at index 3 and min 2500 at index 2.
        // averageIdex is 3, so the average step is 12500 / 3 = 4166 by integer division. Sums
        // include every day, but the averages divide by the nonzero day count.
        for (int i = 0; i < data.size(); i++) {
            int distance = data.get(i).getStep();
            // The comparison is strict, so on a tie the earliest day stays the maximum.
            if (distance > maxDistance) {//取出最大值
                maxDistance = distance;
                maxIndex = i;
            }
            if (distance > 0) {
                // minDistance 0 means no minimum yet, so days with zero steps can never become the
                // minimum.
                if (minDistance == 0) {//取出最小值
                    minDistance = distance;
                    minIndex = i;
                } else {
                    if (minDistance > distance) {//取出最小值
                        minDistance = distance;
                        minIndex = i;
                    }
                }
                averageIdex++;
            }
            sumStep += distance;
            sumDistance += data.get(i).getDistance();
            sumCallorie += data.get(i).getCalorie();
        }
        // With no day above zero, every field shows 0 or the none text, and no division by
        // averageIdex happens.
        if (averageIdex == 0) {
            mAverageStepTv.setText("0");
            mAverageDistanceTv.setText("0");
            mSaveGasTv.setText("0");
            mFatTv.setText("0");
            mMaxDateTv.setText(getString(R.string.none_sleep_data));
            mStepMaxTv.setText("0");
            mMinDateTv.setText(getString(R.string.none_sleep_data));
            mStepMinTv.setText("0");
        } else {
            // With averageIdex 3 and sumDistance 9000, averageDistance is 3.00 and the saving is
            // 3.00 / 100 * 20 = 0.60. A sumCallorie of 20000 gives 20000 / 1000 * 0.11 = 2.20, a
            // total over all days rather than an average.
            if (data != null && maxIndex < data.size() && minIndex < data.size()) {
                //平均行走距离
                float averageDistance = sumDistance / 1000f / averageIdex;
                //平均步数
                mAverageStepTv.setText(String.valueOf(sumStep / averageIdex));
                //平均行走距离
                mAverageDistanceTv.setText(StringUtils.formatStr("%.2f", averageDistance));
                //平均节省汽油费
                mSaveGasTv.setText(StringUtils.formatStr("%.2f", averageDistance / 100 * 20));
                //减脂量
                mFatTv.setText(StringUtils.formatStr("%.2f", sumCallorie / 1000f * 0.11f));
                mMaxDateTv.setText(data.get(maxIndex).getDate());
                mStepMaxTv.setText(String.valueOf(data.get(maxIndex).getStep()));
                // If only one day has steps, both indexes point to it. For example, a single
                // 3000-step day shows as the maximum, and the minimum shows none and 0.
                if (minIndex == maxIndex) {//这里做一个判断，如果最大值和最小值位置相同，就认为最小值数据为空
                    mMinDateTv.setText(getString(R.string.none_sleep_data));
                    mStepMinTv.setText("0");
                } else {
                    mMinDateTv.setText(data.get(minIndex).getDate());
                    mStepMinTv.setText(String.valueOf(data.get(minIndex).getStep()));
                }
            }
        }
    }

    /**
     * 截取分享区域并分享
     */
    private void showShare() {
        //获取此区域的Bitmap截图
        Bitmap bitmap = ScreenshotsUtils.getAreaBitmap(getContext(), mShareRl);
        //保存截图并开始分享应用
        if (ScreenshotsUtils.savePicture(bitmap, filePath, fileName)) {
            // Sharing starts only when savePicture reports success, using the same directory and
            // name it was saved under.
            new ShareUtils().showShare(getContext(), filePath + File.separator + fileName);
        }
    }
}
