/*
 * Shows a step report built from two date windows: a 30-day window with total steps, total
 * distance in kilometres and a daily average, and a seven-day window with steps, distance and the
 * number of days that met the user's goal. init sets up the title bar with a share button and
 * registers this fragment with DataSyncHelper, and onDataSyncSuccess then reruns update, which
 * queries StepServiceImpl and writes every text view. Sharing renders shareLl to a watermarked
 * bitmap, saves it under a fixed path and opens ShareUtils only when the save succeeds. onDestroy
 * undoes the registration made in init.
 */
package com.brirolor.hf.function.home.fragment;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brirolor.hf.MyApp;
import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.databaseMoudle.step.DayStepEntity;
import com.brirolor.hf.databaseMoudle.step.StepServiceImpl;
import com.brirolor.hf.databaseMoudle.util.DateUtils;
import com.brirolor.hf.observerModule.DataSyncHelper;
import com.brirolor.hf.utils.ScreenshotsUtils;
import com.brirolor.hf.utils.ShareUtils;
import com.brirolor.hf.utils.StringUtils;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ReportFragment extends BaseFragment implements DataSyncHelper.DataSyncListener {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.report_thirty_all_step_tv)
    TextView thirtyAllStepTv;
    @BindView(R.id.report_done_days_tv)
    TextView doneDaysTv;
    @BindView(R.id.report_seven_step_tv)
    TextView sevenStepTv;
    @BindView(R.id.report_seven_distance_tv)
    TextView sevenDistanceTv;
    @BindView(R.id.report_thirty_distance_tv)
    TextView thirtyDistanceTv;
    @BindView(R.id.report_thirty_average_tv)
    TextView thirtyAverageTv;
    @BindView(R.id.report_share_ll)
    LinearLayout shareLl;
    private StepServiceImpl stepService = StepServiceImpl.getInstance();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * showShare saves the screenshot here and passes filePath joined with fileName to ShareUtils,
     * so every share writes to the same name.
     */
    private String filePath = Environment.getExternalStorageDirectory() + "/HryFine/ScreenShot";
    private String fileName = "sharePic.jpg";

    @Override
    protected void init() {
        titleBar.setTitle(R.string.text_health_report);
        titleBar.setTitleBg(R.color.report_title);
        titleBar.gone();
        titleBar.setRightImage(R.mipmap.icon_share);
        titleBar.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                showShare();
            }
        });
        // view_status_bar comes from BaseFragment and gets the same colour as the title, so the
        // two read as one band.
        view_status_bar.setBackgroundResource(R.color.report_title);

        thirtyAllStepTv.setTypeface(MyApp.getApplication().getNumberTypeface());
        doneDaysTv.setTypeface(MyApp.getApplication().getNumberTypeface());
        sevenStepTv.setTypeface(MyApp.getApplication().getNumberTypeface());
        sevenDistanceTv.setTypeface(MyApp.getApplication().getNumberTypeface());

        // Registration is paired with unRegisterListener in onDestroy. Without it, DataSyncHelper
        // would keep this fragment as a listener after it is gone.
        DataSyncHelper.getInstance().registerListener(this);
    }

    public void update() {
        String endDate = sdf.format(new Date());
        // An offset of -29 plus today covers 30 calendar days inclusive, which matches the divisor
        // of 30 used for the average below.
        String startDate = sdf.format(DateUtils.getTheDayAfterDate(new Date(), -29));
        LogUtils.e("startDate == " + startDate + " endDate == " + endDate);
        // data[0] is read as the step total and data[1] as the distance. Both are parsed with
        // Integer.valueOf, so a non-numeric entry throws NumberFormatException.
        String[] data = stepService.avgData(mActivity.info.getUsrId(), startDate, endDate);
        LogUtils.e("data == " + Arrays.toString(data));
        thirtyAllStepTv.setText(data[0]);
        // Dividing by 1000.0f gives kilometres with a fractional part, e.g. 12340 becomes 12.34
        // and is shown as "12.34".
        float distance = Integer.valueOf(data[1]) / 1000.0f;
        // With no distance, String.valueOf gives "0.0" rather than the "0.00" that %.2f would
        // produce.
        if (distance == 0.0f) {
            thirtyDistanceTv.setText(String.valueOf(distance));
        } else {
            thirtyDistanceTv.setText(StringUtils.formatStr("%.2f", distance));
        }
        // Integer division truncates, and the divisor is always 30, even for days with no data,
        // e.g. 10015 steps gives 333.
        thirtyAverageTv.setText(String.valueOf(Integer.valueOf(data[0]) / 30));

        List<DayStepEntity> dayStepEntityList = new ArrayList<>();
        // i runs from 0 to 6, covering today and the six days before it. Days for which
        // totalDataByMinuteData returns null are skipped, so they count as zero steps and as not
        // done.
        for (int i = 0; i < 7; i++) {
            String day = sdf.format(DateUtils.getTheDayAfterDate(new Date(), -i));
            DayStepEntity dayStepEntity = stepService.totalDataByMinuteData(mActivity.info.getUsrId(),
                    day);
            if (dayStepEntity != null) {
                dayStepEntityList.add(dayStepEntity);
            }
        }
        LogUtils.e("dayStepEntityList size == " + dayStepEntityList.size());
        int sevenStep = 0;
        int sevenDistance = 0;
        int doneDays = 0;
        for (DayStepEntity dayStepEntity : dayStepEntityList) {
            sevenStep += Integer.valueOf(dayStepEntity.getSteps());
            sevenDistance += Integer.valueOf(dayStepEntity.getDistance());
            // A day counts as done when its steps reach the goal or pass it, so a day exactly at
            // the goal counts.
            if (Integer.valueOf(dayStepEntity.getSteps()) >= Integer.valueOf(mActivity.info.getAimStep())) {
                doneDays += 1;
            }
        }
        doneDaysTv.setText(String.valueOf(doneDays));
        sevenStepTv.setText(String.valueOf(sevenStep));
        float sevenDistanceKm = sevenDistance / 1000.0f;
        if (sevenDistanceKm == 0.0f) {
            sevenDistanceTv.setText(String.valueOf(sevenDistanceKm));
        } else {
            sevenDistanceTv.setText(StringUtils.formatStr("%.2f", sevenDistanceKm));
        }
    }

    private void showShare() {
        // If savePicture fails, nothing is shown and the share is dropped silently.
        Bitmap bitmap = ScreenshotsUtils.getAreaBitmapWithWaterMark(getContext(), shareLl, true);
        if (ScreenshotsUtils.savePicture(bitmap, filePath, fileName)) {
            ShareUtils shareUtils = new ShareUtils();
            shareUtils.showShare(getContext(), filePath + File.separator + fileName);
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    public void onDataSyncSuccess(int dataType) {
        update();
    }

    @Override
    public void onDestroy() {
        DataSyncHelper.getInstance().unRegisterListener(this);
        super.onDestroy();
    }
}
