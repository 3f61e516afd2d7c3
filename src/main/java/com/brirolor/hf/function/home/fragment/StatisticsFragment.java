/*
 * Shows one day's steps, sleep, heart-rate and blood-pressure data for the current user, with
 * arrows to step the day back or forward. init styles the views, builds the sleep pie chart around
 * the shared pieEntries list, sets the day to today and registers for sync callbacks. update,
 * updateDate and each sync callback all end in updateData, which runs four service queries and
 * then posts every view change to the UI thread. The chosen day is held both in the date field and
 * in dateTextTv as yyyy-MM-dd text. canNext records whether that day is before today, which
 * decides if the right arrow may move forward.
 */
package com.brirolor.hf.function.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirolor.hf.MyApp;
import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.databaseMoudle.bp.BpServiceImpl;
import com.brirolor.hf.databaseMoudle.hr.HrServiceImpl;
import com.brirolor.hf.databaseMoudle.sleep.DayMinuteSleepEntity;
import com.brirolor.hf.databaseMoudle.sleep.DaySleepEntity;
import com.brirolor.hf.databaseMoudle.sleep.SleepServiceImpl;
import com.brirolor.hf.databaseMoudle.step.DayMinuteStepEntity;
import com.brirolor.hf.databaseMoudle.step.StepServiceImpl;
import com.brirolor.hf.databaseMoudle.util.DateUtils;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfBpActivity;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.brirolor.hf.observerModule.DataSyncHelper;
import com.brirolor.hf.utils.ImageTintUtils;
import com.brirolor.hf.utils.StringUtils;
import com.brirolor.hf.viewModule.BpLineView;
import com.brirolor.hf.viewModule.HrLineView;
import com.brirolor.hf.viewModule.StepDataTableView;
import com.ys.module.log.LogUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能：数据统计
 */

public class StatisticsFragment extends BaseFragment implements DataSyncHelper.DataSyncListener {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.statistics_step_table)
    StepDataTableView stepDataTableView;
    @BindView(R.id.statistics_no_step_data_ll)
    LinearLayout noStepLl;
    @BindView(R.id.statistics_pie_sleep)
    PieChart sleepPieChart;
    @BindView(R.id.statistics_no_sleep_data_tv)
    TextView noSleepTv;
    @BindView(R.id.statistics_sleep_time_tv)
    TextView sleepTimeTv;
    @BindView(R.id.statistics_sleep_awake_time_tv)
    TextView awakeTimeTv;
    @BindView(R.id.statistics_sleep_deep_time_tv)
    TextView deepSleepTv;
    @BindView(R.id.statistics_sleep_light_time_tv)
    TextView lightSleepTv;

    @BindView(R.id.statistics_hr_lineView)
    HrLineView hrLineView;
    @BindView(R.id.statistics_no_hr_data_tv)
    TextView noHrTv;

    @BindView(R.id.statistics_bp_lineView)
    BpLineView bpLineView;
    @BindView(R.id.statistics_no_bp_data_tv)
    TextView noBpTv;

    //日期选择
    @BindView(R.id.statistics_date_right_iv)
    ImageView dateRightIv;
    @BindView(R.id.statistics_date_time_tv)
    TextView dateTextTv;

    /**
     * Service singletons read per call in updateData. Each query takes the user id from
     * mActivity.info and the day string in yyyy-MM-dd form.
     */
    private StepServiceImpl stepService = StepServiceImpl.getInstance();
    private SleepServiceImpl sleepService = SleepServiceImpl.getInstance();
    private HrServiceImpl hrService = HrServiceImpl.getInstance();
    private BpServiceImpl bpService = BpServiceImpl.getInstance();

    /**
     * Used both to log query results and to parse the per-minute sleep JSON held in
     * DaySleepEntity.
     */
    private Gson gson;
    /**
     * Formats and parses the yyyy-MM-dd day text. Day equality with today is decided by comparing
     * strings produced by this same pattern.
     */
    private SimpleDateFormat smp;
    /**
     * Kept as one list for the fragment's life: initPieChart hands it to the chart's data set, and
     * updateTodaySleepData clears and refills it in place.
     */
    private List<PieEntry> pieEntries;

    private boolean canNext; //是否能下一天
    /**
     * Set to -1 by the left arrow and 1 by the right arrow just before updateDate reads it.
     */
    private int dateIndex; //日期索引
    /**
     * Stays empty until init runs, which lets update skip loading before then.
     */
    private String date; //当前选择日期

    public StatisticsFragment() {
        gson = new Gson();
        smp = new SimpleDateFormat("yyyy-MM-dd");
        pieEntries = new ArrayList<>();
        canNext = false;
        dateIndex = 0;
        date = "";
    }

    @Override
    protected void init() {
        // The title bar is set up but then hidden; the status bar strip takes the same background
        // colour.
        titleBar.setTitle(R.string.text_statistics);
        titleBar.setTitleBg(R.color.home_title_bg_color1);
        titleBar.gone();
        view_status_bar.setBackgroundResource(R.color.home_title_bg_color1);
        stepDataTableView.setColor(getResources().getColor(R.color.home_function_step_view_color));

        bpLineView.setColor(Color.WHITE);
        bpLineView.setColorDeep(Color.parseColor("#FFFFFF"));
        bpLineView.setColorLight(Color.parseColor("#FFD996"));
        bpLineView.setColorShade(Color.parseColor("#80FFBF50"));
        bpLineView.setColorCircle(Color.parseColor("#F1AF27"));
        hrLineView.setColor(getResources().getColor(R.color.home_function_hr_view_color));
        // Builds the chart while pieEntries is still empty; slices appear only after
        // updateTodaySleepData fills the list.
        initPieChart(sleepPieChart, pieEntries);
        date = smp.format(new Date());
        dateTextTv.setText(date);
        // Matched by unRegisterListener in onDestroy, so sync callbacks stop once the fragment is
        // destroyed.
        DataSyncHelper.getInstance().registerListener(this);
    }

    /**
     * Re-reads the selected day, for example after a sync, and refreshes the right-arrow state
     * first.
     */
    public void update() {
        // For example, with today 2020-05-10 and date 2020-05-09 the strings differ, so canNext is
        // true and the arrow gets the active tint. When date is today, the arrow is greyed and the
        // right-arrow click does nothing.
        canNext = !date.equals(smp.format(new Date()));
        if (canNext) {
            ImageTintUtils.setImageTint(MyApp.getApplication(), dateRightIv, R.color.statistics_date_text_color);
        } else {
            ImageTintUtils.setImageTint(MyApp.getApplication(), dateRightIv, R.color.black_three_color);
        }
        if (!TextUtils.isEmpty(date)) {
            updateData(date);
        }
    }

    /**
     * All four queries run on the calling thread before any view is touched. The results are
     * captured as final locals so the posted Runnable can read them on the UI thread.
     */
    private void updateData(String date) {
        //更新计步数据
        final List<DayMinuteStepEntity> dayMinuteStepEntityList = stepService.queryDayMinuteDataListAsc(mActivity.info.getUsrId(), date);
        //更新睡眠数据
        final DaySleepEntity daySleepEntity = sleepService.getDaySleepData(mActivity.info.getUsrId(),date);
        //更新心率数据
        final List devHrBeanList = hrService.listHrListByAsc(mActivity.info.getUsrId(), date);
        //更新血压数据
        final List devBloodBeanList = bpService.listBpListByAsc(mActivity.info.getUsrId(), date);
        // When the fragment is detached there is no activity to post to, so the queried data is
        // dropped without touching any view.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**
                 更新计步数据
                 */
                //更新计步显示
                stepDataTableView.updateDate(dayMinuteStepEntityList);
                if (dayMinuteStepEntityList == null || dayMinuteStepEntityList.size() < 1) {
                    LogUtils.e("updateTodayData: dayMinuteStepEntityList null or size < 1");
                    noStepLl.setVisibility(View.VISIBLE);
                    stepDataTableView.setVisibility(View.GONE);
                } else {
                    LogUtils.e("updateTodayData: dayMinuteStepEntityList size == " + String.valueOf(dayMinuteStepEntityList));
                    // A non-empty list whose steps sum to zero is treated the same as no data. For
                    // example, entries with 0, 0 and 0 steps show the placeholder, while 0, 12 and
                    // 0 show the table.
                    int steps = 0;
                    for (DayMinuteStepEntity entity : dayMinuteStepEntityList) {
                        steps += entity.getSteps();
                    }
                    if (steps > 0) {
                        noStepLl.setVisibility(View.GONE);
                        stepDataTableView.setVisibility(View.VISIBLE);
                    } else {
                        noStepLl.setVisibility(View.VISIBLE);
                        stepDataTableView.setVisibility(View.GONE);
                    }
                }
                /**
                 更新睡眠数据
                 */
                LogUtils.e("睡眠===>"+gson.toJson(daySleepEntity));
                // No stored sleep record: the chart is hidden, all four times read 00:00 and the
                // no-data text is shown.
                if (daySleepEntity == null) {
                    sleepPieChart.setVisibility(View.GONE);
                    deepSleepTv.setText("00:00");
                    lightSleepTv.setText("00:00");
                    awakeTimeTv.setText("00:00");
                    sleepTimeTv.setText("00:00");
                    noSleepTv.setVisibility(View.VISIBLE);
                } else if(daySleepEntity.getAwake()==0&&daySleepEntity.getLight()==0&&daySleepEntity.getDeep()==0){
                    //自己计算总睡眠时长
                    Type listType= new TypeToken<List<DayMinuteSleepEntity>>(){}.getType();
                    // The stored totals are all zero, so the totals are rebuilt from the
                    // per-minute JSON list in jsonDetails.
                    List<DayMinuteSleepEntity> daySleepTempList = gson.fromJson(daySleepEntity.getJsonDetails(),listType);
                    // Fewer than 6 detail entries, including a null or empty parse, count as not
                    // enough sleep data and show the same empty state as a missing record.
                    if (daySleepTempList == null || daySleepTempList.size() <= 0 || daySleepTempList.size() < 6) {
                        LogUtils.e("debug===睡眠数据不足");
                        sleepPieChart.setVisibility(View.GONE);
                        deepSleepTv.setText("00:00");
                        lightSleepTv.setText("00:00");
                        awakeTimeTv.setText("00:00");
                        sleepTimeTv.setText("00:00");
                        noSleepTv.setVisibility(View.VISIBLE);
                    } else {
                        // Sums timeOffset per mode into a fresh entity: mode 1 goes to deep, mode
                        // 2 to light, and every other mode goes to awake. For example, entries
                        // (1,30), (2,45), (3,10) give deep 30, light 45 and awake 10.
                        DaySleepEntity temp = new DaySleepEntity();
                        for (int j = 0; j < daySleepTempList.size(); j++) {
                            DayMinuteSleepEntity entity = daySleepTempList.get(j);
                            if (entity.getMode() == 1) {
                                temp.setDeep(temp.getDeep() + entity.getTimeOffset());
                            } else if (entity.getMode() == 2) {
                                temp.setLight(temp.getLight() + entity.getTimeOffset());
                            } else {
                                temp.setAwake(temp.getAwake() + entity.getTimeOffset());
                            }
                        }
                        updateTodaySleepData(temp);
                        sleepPieChart.setVisibility(View.VISIBLE);
                        noSleepTv.setVisibility(View.GONE);
                    }
                }else {
                    LogUtils.e("=======有睡眠数据===>");
                    // The stored totals are non-zero, so they are shown as they are without
                    // reading jsonDetails.
                    updateTodaySleepData(daySleepEntity);
                    sleepPieChart.setVisibility(View.VISIBLE);
                    noSleepTv.setVisibility(View.GONE);
                }

                /**
                 更新心率数据
                 */
                LogUtils.e("home 心率" + gson.toJson(devHrBeanList));
                // A null or empty heart-rate list shows the no-data text in place of the line
                // view.
                if (devHrBeanList == null || devHrBeanList.size() < 1) {
                    noHrTv.setVisibility(View.VISIBLE);
                    hrLineView.setVisibility(View.GONE);
                } else {
                    noHrTv.setVisibility(View.GONE);
                    hrLineView.setVisibility(View.VISIBLE);
                }
                // The line view receives the list even when it is null or empty, and even while
                // hidden.
                hrLineView.setHrData(devHrBeanList);
                /**
                 更新血压数据
                 */
                LogUtils.e("home 血压" + new Gson().toJson(devBloodBeanList));
                if (devBloodBeanList == null || devBloodBeanList.size() < 1) {
                    noBpTv.setVisibility(View.VISIBLE);
                    bpLineView.setVisibility(View.GONE);
                } else {
                    noBpTv.setVisibility(View.GONE);
                    bpLineView.setVisibility(View.VISIBLE);
                }
                // As with heart rate, the list is passed through whether it is empty or not.
                bpLineView.setBpData(devBloodBeanList);
            }
        });
    }

    /**
     * Fills the pie slices and the four time texts from one entity's deep, light and awake values.
     * The total is their sum.
     */
    private void updateTodaySleepData(DaySleepEntity entity) {
        int deep = entity.getDeep();
        int light = entity.getLight();
        int awake = entity.getAwake();
        int time_ = deep + light + awake;
        // Entry order deep, light, awake must match the colour order set in initPieChart, because
        // slices take colours by position.
        pieEntries.clear();
        pieEntries.add(new PieEntry(deep, getString(R.string.data_show_deep)));
        pieEntries.add(new PieEntry(light, getString(R.string.data_show_light)));
        pieEntries.add(new PieEntry(awake, getString(R.string.data_show_awake)));
        // The chart is told the data changed, then redrawn, so the refilled list takes effect.
        sleepPieChart.notifyDataSetChanged();
        sleepPieChart.invalidate();
        //更新睡眠相关值
        String deepStr = StringUtils.formatStr("%02d:%02d", deep / 60, deep % 60);
        String lightStr = StringUtils.formatStr("%02d:%02d", light / 60, light % 60);
        String awakeStr = StringUtils.formatStr("%02d:%02d", awake / 60, awake % 60);
        String time_Str = StringUtils.formatStr("%02d:%02d", time_ / 60, time_ % 60);
        deepSleepTv.setText(deepStr);
        lightSleepTv.setText(lightStr);
        awakeTimeTv.setText(awakeStr);
        sleepTimeTv.setText(time_Str);
    }

    /**
     * Sets up a flat, non-rotating pie with no hole, labels or description. Values are drawn
     * outside each slice as percentages with white text and white lines.
     */
    private void initPieChart(PieChart pieChart, List<PieEntry> pieEntries) {
        // 设置默认文本
        pieChart.setNoDataText("");
        pieChart.setHoleRadius(0);
        pieChart.setTransparentCircleRadius(0);
        pieChart.setRotationEnabled(false);
        //点击突出显示
        pieChart.setHighlightPerTapEnabled(false);
        // Slice values are shown as a share of the total, so three entries of 30, 45 and 10 read
        // as about 35%, 53% and 12%.
        pieChart.setUsePercentValues(true);
        //不显示label
        pieChart.setDrawEntryLabels(false);
        //设置描述
        pieChart.getDescription().setEnabled(false);
        //设置pieData
        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        ArrayList<Integer> colors = new ArrayList<>();
        //设置图形之间的间隔
        pieDataSet.setSliceSpace(1f);
        pieDataSet.setValueLinePart1OffsetPercentage(95f);
        pieDataSet.setValueLinePart1Length(1.0f);
        pieDataSet.setValueLinePart2Length(0.75f);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setValueLineColor(getResources().getColor(R.color.white));
        //添加颜色
        colors.add(getResources().getColor(R.color.deep_color));
        colors.add(getResources().getColor(R.color.shall_color));
        colors.add(getResources().getColor(R.color.revival_color));
        pieDataSet.setColors(colors);
        PieData data = new PieData(pieDataSet);
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(12f);
        data.setValueTextColor(getActivity().getResources().getColor(R.color.white));
        // Binds the data once; later updates only change the contents of pieEntries.
        pieChart.setData(data);
        pieChart.invalidate();
    }

    @OnClick({R.id.statistics_step_title_rl, R.id.statistics_sleep_title_rl, R.id.statistics_hr_title_rl,
            R.id.statistics_bp_title_rl, R.id.statistics_date_left_iv, R.id.statistics_date_right_iv})
    public void click(View view) {
        // Each title row opens its own history screen with dayIndex 0. The two arrows shift the
        // displayed day instead.
        switch (view.getId()) {
            case R.id.statistics_step_title_rl:
                Intent step_intent=new Intent(getActivity(), HistoryOfStepActivity.class);
                step_intent.putExtra("dayIndex",0);
                startActivity(step_intent);
                break;
            case R.id.statistics_sleep_title_rl:
                Intent sleep_intent=new Intent(getActivity(), HistoryOfSleepActivity.class);
                sleep_intent.putExtra("dayIndex",0);
                startActivity(sleep_intent);
                break;
            case R.id.statistics_hr_title_rl:
                Intent hr_intent=new Intent(getActivity(), HistoryOfHrActivity.class);
                hr_intent.putExtra("dayIndex",0);
                startActivity(hr_intent);
                break;
            case R.id.statistics_bp_title_rl:
                Intent bp_intent=new Intent(getActivity(), HistoryOfBpActivity.class);
                bp_intent.putExtra("dayIndex",0);
                startActivity(bp_intent);
                break;
            case R.id.statistics_date_left_iv:
                // The left arrow is always allowed, so the user can move back without limit.
                dateIndex = -1;
                updateDate();
                break;
            case R.id.statistics_date_right_iv:
                // Forward moves only while the shown day is before today, so the view never goes
                // past today.
                if (canNext) {
                    dateIndex = 1;
                    updateDate();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves the shown day by dateIndex through DateUtils.getTheDayAfterDate. It then refreshes
     * canNext and the arrow tint, stores the new day in date and loads its data.
     */
    private void updateDate() {
        long curTime = 0;
        try {
            // The day is read back from the text view rather than from the date field. On a parse
            // failure curTime stays 0.
            curTime = smp.parse(dateTextTv.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String nextDate;
        // A 0 time means the parse failed, so the shift is applied to the current date instead.
        if (curTime != 0L) {
            nextDate = smp.format(DateUtils.getTheDayAfterDate(new Date(curTime), dateIndex));
        } else {
            nextDate = smp.format(DateUtils.getTheDayAfterDate(new Date(), dateIndex));
        }
        dateTextTv.setText(nextDate);
        // Same rule as in update: any day other than today's formatted string allows moving
        // forward.
        if (!nextDate.equals(smp.format(new Date()))) {
            canNext = true;
            ImageTintUtils.setImageTint(MyApp.getApplication(), dateRightIv, R.color.statistics_date_text_color);
        } else {
            canNext = false;
            ImageTintUtils.setImageTint(MyApp.getApplication(), dateRightIv, R.color.black_three_color);
        }
        date = nextDate;
        updateData(nextDate);
    }

    @Override
    public void onDataSyncSuccess(int type) {
        // Any sync type triggers a reload of the day currently shown.
        update();
    }

    @Override
    public void onDestroy() {
        // Stops sync callbacks before teardown, so update is not called on a destroyed fragment.
        DataSyncHelper.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_statistics;
    }


}
