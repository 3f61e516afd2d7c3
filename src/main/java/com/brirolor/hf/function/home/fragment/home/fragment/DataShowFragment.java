/*
 * Shows one day's step, sleep, heart-rate and blood-pressure readings on home-screen cards, and
 * opens the matching history screen when a card title is tapped. Public query methods take a day
 * offset, read that date's records for the current user from the singleton services, and switch
 * each card between its chart and a no-data hint. The sleep, heart-rate and blood-pressure queries
 * use today minus the index as the date. querySleepData also stores that index in dayIndex, which
 * click negates into the intent extra. init builds the pie data set around pieEntries, and
 * updateSleepData later refills that list, while skin changes restyle the card backgrounds and
 * divider lines on the UI thread.
 */
package com.brirolor.hf.function.home.fragment.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment;
import com.brirolor.hf.databaseMoudle.bp.BpServiceImpl;
import com.brirolor.hf.databaseMoudle.hr.HrServiceImpl;
import com.brirolor.hf.databaseMoudle.sleep.DayMinuteSleepEntity;
import com.brirolor.hf.databaseMoudle.sleep.DaySleepEntity;
import com.brirolor.hf.databaseMoudle.sleep.SleepServiceImpl;
import com.brirolor.hf.databaseMoudle.step.DayMinuteStepEntity;
import com.brirolor.hf.databaseMoudle.step.DayStepEntity;
import com.brirolor.hf.databaseMoudle.step.StepServiceImpl;
import com.brirolor.hf.databaseMoudle.util.DateUtils;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfBpActivity;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.brirolor.hf.skin.SkinCallback;
import com.brirolor.hf.skin.SkinType;
import com.brirolor.hf.utils.StringUtils;
import com.brirolor.hf.viewModule.BpLineView;
import com.brirolor.hf.viewModule.HrLineView;
import com.brirolor.hf.viewModule.StepDataTableView;
import com.ys.module.log.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 显示数据 （步数、睡眠、心率血压）
 */
public class DataShowFragment extends BaseFragment implements SkinCallback {


    /**
     * Each card pairs a chart view with a no-data TextView, and every query branch sets both
     * visibilities so exactly one of the two shows.
     */
    @BindView(R.id.stepDataTableView)
    StepDataTableView stepDataTableView;
    @BindView(R.id.not_step_data_tv)
    TextView tvNotStepData;
    @BindView(R.id.pie_sleep)
    PieChart pieSleep;
    @BindView(R.id.not_sleep_data_tv)
    TextView tvNotSleepData;


    /**
     * Sleep durations shown as HH:mm, reset to 00:00 whenever there is no usable sleep data.
     */
    @BindView(R.id.data_show_sleep_deep_time_tv)
    TextView deepSleepTime;
    @BindView(R.id.data_show_sleep_light_time_tv)
    TextView lightSleepTime;
    @BindView(R.id.data_show_sleep_awake_time_tv)
    TextView awakeSleepTime;
    @BindView(R.id.data_show_sleep_time_tv)
    TextView allTime;
    @BindView(R.id.home_date_hrLineView)
    HrLineView hrLineView;
    @BindView(R.id.not_hr_data_tv)
    TextView tvNotHrData;
    @BindView(R.id.home_date_bpLineView)
    BpLineView bpLineView;
    @BindView(R.id.not_bp_data_tv)
    TextView tvNotBpData;

    /**
     * Card backgrounds, recoloured by onCurrentSkin.
     */
    @BindView(R.id.home_step_data_layout)
    RelativeLayout homeStepItemSkinLayout;
    @BindView(R.id.home_sleep_data_layout)
    RelativeLayout homeSleepItemSkinLayout;
    @BindView(R.id.home_hr_data_layout)
    RelativeLayout homeHrItemSkinLayout;
    @BindView(R.id.home_bp_data_layout)
    RelativeLayout homeBpItemSkinLayout;

    /**
     * Divider lines in step, sleep, hr, bp order; onCurrentSkin gives all of them the same
     * background.
     */
    @BindViews({R.id.home_item_step_line, R.id.home_item_sleep_line, R.id.home_item_hr_line, R.id.home_item_bp_line})
    View[] homeItemLines;

    private Gson gson = new Gson();
    /**
     * Singleton services, so every query in this fragment reads through the same instances.
     */
    private StepServiceImpl stepService = StepServiceImpl.getInstance();
    private SleepServiceImpl sleepService = SleepServiceImpl.getInstance();
    private HrServiceImpl hrService = HrServiceImpl.getInstance();
    private BpServiceImpl bpService = BpServiceImpl.getInstance();
    /**
     * Today's step total, loaded once on the first offset-zero step query; later offset-zero
     * queries reuse it instead of recomputing.
     */
    private DayStepEntity todayTotalStepData = null;


    /**
     * Last index passed to querySleepData, where a positive value means that many days before
     * today; click sends its negation.
     */
    private int dayIndex = 0;


    /**
     * Picks the history screen for the tapped title and passes the current day offset along.
     */
    @OnClick({R.id.ref_bp_title, R.id.ref_hr_title, R.id.ref_sleep_title, R.id.ref_step_title})
    void click(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ref_step_title:
                LogUtils.e("dayIndex===>" + dayIndex);
                intent = new Intent(getActivity(), HistoryOfStepActivity.class);
                break;
            case R.id.ref_sleep_title:
                LogUtils.e("dayIndex===>" + dayIndex);
                intent = new Intent(getActivity(), HistoryOfSleepActivity.class);
                break;
            case R.id.ref_hr_title:
                LogUtils.e("dayIndex===>" + dayIndex);
                intent = new Intent(getActivity(), HistoryOfHrActivity.class);
                break;
            case R.id.ref_bp_title:
                LogUtils.e("dayIndex===>" + dayIndex);
                intent = new Intent(getActivity(), HistoryOfBpActivity.class);
                break;
        }
        // Sends the negated offset: after querySleepData(3), which shows three days before today,
        // the extra is -3.
        intent.putExtra("dayIndex", -dayIndex);

        startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_data_show;
    }

    /**
     * 查询步数数据，并显示当日柱状图
     *
     * @param dayIndex
     */
    private void queryStepData(int dayIndex) {
        mActivity.initUserInfo();
        // Unlike the other queries, this one passes the offset to getTheDayAfterDate without
        // negating it.
        String dateStr = DateUtils.yyyyMMddSmp.format(DateUtils.getTheDayAfterDate(new Date(), dayIndex));

        //1、查出当天，步数的总数据
        if (dayIndex == 0) {
            // For today the total is computed from minute data only once and then cached.
            if (todayTotalStepData == null) {
                todayTotalStepData = stepService.totalDataByMinuteData(mActivity.info.getUsrId(), dateStr);
            }
        } else {

            // For any other day the total is computed for logging only and not kept.
            DayStepEntity dayStepEntity = stepService.totalDataByMinuteData(mActivity.info.getUsrId(), dateStr);
            LogUtils.e("date的数据:" + new Gson().toJson(dayStepEntity));
        }

        //2、查询当天的15分数据
        List<DayMinuteStepEntity> dayMinuteDataList = stepService.queryDayMinuteDataListAsc(mActivity.info.getUsrId(), dateStr);
        // Chart and hint updates go through update15MinuteDataList, which posts them to the UI
        // thread.
        update15MinuteDataList(dayMinuteDataList);
    }

    /**
     * 睡眠显示
     */
    public void querySleepData(int index) {
        //当天的睡眠数据
        this.dayIndex = index;
        // dayIndex is already updated before this detached check, so click still sees the latest
        // offset.
        if (getActivity() == null) return;
        // Date is today minus index, so index 1 queries yesterday.
        String querySleepDateStr = DateUtils.yyyyMMddSmp.format(DateUtils.getTheDayAfterDate(new Date(), -index));
        DaySleepEntity daySleepData = sleepService.getDaySleepData(mActivity.info.getUsrId(), querySleepDateStr);
        LogUtils.e("睡眠===>" + querySleepDateStr + new Gson().toJson(daySleepData));

        if (daySleepData == null) {
            pieSleep.setVisibility(View.GONE);
            deepSleepTime.setText("00:00");
            lightSleepTime.setText("00:00");
            awakeSleepTime.setText("00:00");
            allTime.setText("00:00");
            tvNotSleepData.setVisibility(View.VISIBLE);
        } else {
            // Stored totals are all zero, so they are rebuilt from the per-segment JSON details
            // instead.
            if (daySleepData.getAwake() == 0 && daySleepData.getLight() == 0 && daySleepData.getDeep() == 0) {
                TypeToken<List<DayMinuteSleepEntity>> token = new TypeToken<List<DayMinuteSleepEntity>>() {
                };
                Type type = token.getType();
                List<DayMinuteSleepEntity> minuteSleepEntities = gson.fromJson(daySleepData.getJsonDetails(), type);
                // A null parse result or fewer than six segments falls to the no-data state below.
                if (minuteSleepEntities != null && minuteSleepEntities.size() > 0 && minuteSleepEntities.size() >= 6) {
                    DaySleepEntity temp = new DaySleepEntity();
                    for (int i = 0; i < minuteSleepEntities.size(); i++) {
                        DayMinuteSleepEntity minuteEntity = minuteSleepEntities.get(i);
                        // Mode 1 adds to deep, mode 2 to light, and any other mode to awake,
                        // summing each segment's timeOffset. For example, segments
                        // (1,30),(2,45),(1,20),(3,10) give deep 50, light 45 and awake 10.
                        if (minuteEntity.getMode() == 1) {
                            temp.setDeep(temp.getDeep() + minuteEntity.getTimeOffset());
                        } else if (minuteEntity.getMode() == 2) {
                            temp.setLight(temp.getLight() + minuteEntity.getTimeOffset());
                        } else {
                            temp.setAwake(temp.getAwake() + minuteEntity.getTimeOffset());
                        }
                    }
                    updateSleepData(temp);
                    pieSleep.setVisibility(View.VISIBLE);
                    tvNotSleepData.setVisibility(View.GONE);
                } else {
                    LogUtils.e("debug===睡眠数据不足");
                    pieSleep.setVisibility(View.GONE);
                    deepSleepTime.setText("00:00");
                    lightSleepTime.setText("00:00");
                    awakeSleepTime.setText("00:00");
                    allTime.setText("00:00");
                    tvNotSleepData.setVisibility(View.VISIBLE);
                }

            } else {
                LogUtils.e("=======有睡眠数据===>");
                updateSleepData(daySleepData);
                pieSleep.setVisibility(View.VISIBLE);
                tvNotSleepData.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fills the slices in deep, light, awake order, matching the three colours in initPieChart. It
     * then writes each value and their sum as HH:mm, treating values as minutes; for example, deep
     * 95 gives 95/60=1 and 95%60=35, shown as "01:35".
     */
    private void updateSleepData(DaySleepEntity firstElement) {

        int deep = firstElement.getDeep();
        int light = firstElement.getLight();
        int awake = firstElement.getAwake();
        int all = awake + deep + light;
        // Rewrites the list the chart's data set was built on in initPieChart, rather than
        // creating new chart data.
        pieEntries.clear();
        pieEntries.add(new PieEntry(deep, getString(R.string.data_show_deep)));
        pieEntries.add(new PieEntry(light, getString(R.string.data_show_light)));
        pieEntries.add(new PieEntry(awake, getString(R.string.data_show_awake)));
        // Tells the chart its data changed, then redraws so the new slice values show.
        pieSleep.notifyDataSetChanged();
        pieSleep.invalidate();
        String deepStr = StringUtils.formatStr("%02d:%02d", deep / 60, deep % 60);
        String lightStr = StringUtils.formatStr("%02d:%02d", light / 60, light % 60);
        String awakeStr = StringUtils.formatStr("%02d:%02d", awake / 60, awake % 60);
        String allStr = StringUtils.formatStr("%02d:%02d", all / 60, all % 60);
        deepSleepTime.setText(deepStr);
        lightSleepTime.setText(lightStr);
        awakeSleepTime.setText(awakeStr);
        allTime.setText(allStr);
    }

    /**
     * 心率显示，没有心率数据时显示提示
     */
    public void queryHrData(int index) {
        // Uses the same offset rule as querySleepData, but does not update dayIndex.
        if (getActivity() == null) return;
        String querySleepDateStr = DateUtils.yyyyMMddSmp.format(DateUtils.getTheDayAfterDate(new Date(), -index));
        List hrEntities = hrService.listHrListByAsc(mActivity.info.getUsrId(), querySleepDateStr);
        LogUtils.e("home 心率" + querySleepDateStr + new Gson().toJson(hrEntities));
        // A null or empty list shows the hint; setHrData below still receives whatever was
        // returned, including null.
        if (hrEntities == null || hrEntities.size() < 1) {
            tvNotHrData.setVisibility(View.VISIBLE);
            hrLineView.setVisibility(View.GONE);
        } else {
            tvNotHrData.setVisibility(View.GONE);
            hrLineView.setVisibility(View.VISIBLE);
        }
        hrLineView.setHrData(hrEntities);
    }

    /**
     * 血压显示，没有血压数据时显示提示
     */
    public void queryBpData(int index) {
        if (getActivity() == null) return;
        String querySleepDateStr = DateUtils.yyyyMMddSmp.format(DateUtils.getTheDayAfterDate(new Date(), -index));
        List bpEntities = bpService.listBpListByAsc(mActivity.info.getUsrId(), querySleepDateStr);
        LogUtils.e("home 血压" + querySleepDateStr + new Gson().toJson(bpEntities));
        // Same rule as for heart rate: a null or empty list shows the hint, and setBpData still
        // gets the list.
        if (bpEntities == null || bpEntities.size() < 1) {
            tvNotBpData.setVisibility(View.VISIBLE);
            bpLineView.setVisibility(View.GONE);
        } else {
            tvNotBpData.setVisibility(View.GONE);
            bpLineView.setVisibility(View.VISIBLE);
        }
        bpLineView.setBpData(bpEntities);

    }

    @Override
    protected void init() {
        // Applies resource colours to the three custom charts, then sets up the pie chart once.
        stepDataTableView.setColor(getResources().getColor(R.color.home_function_step_view_color));
        hrLineView.setColor(getResources().getColor(R.color.home_function_hr_view_color));
        bpLineView.setColor(getResources().getColor(R.color.bp_history_line));

        //bp
        bpLineView.setColorDeep(getResources().getColor(R.color.bp_history_line_deep));
        bpLineView.setColorLight(getResources().getColor(R.color.bp_history_line_light));
        bpLineView.setColorShade(getResources().getColor(R.color.bp_history_line_shader));
        bpLineView.setColorCircle(Color.WHITE);// 白色

        stepDataTableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        initPieChart();

    }

    /**
     * Slice list shared by initPieChart, which wraps it in the data set, and by updateSleepData,
     * which replaces its contents.
     */
    List<PieEntry> pieEntries = new ArrayList<>();

    /**
     * 初始化饼状图
     */
    private void initPieChart() {
        // Empty no-data text keeps the chart blank before slices exist. A zero hole radius draws a
        // full pie, and rotation and tap highlighting are turned off.
        pieSleep.setNoDataText("");
        pieSleep.setHoleRadius(0.0f);//圆圈大小
        pieSleep.setTransparentCircleRadius(0.0f);

        pieSleep.setRotationEnabled(false);// 旋转不可用
        pieSleep.setHighlightPerTapEnabled(false);// 点击高亮不可用
        // With percent values on, each slice is labelled by its share of the total; for example,
        // deep 60, light 120 and awake 20 read about 30, 60 and 10 percent.
        pieSleep.setUsePercentValues(true); // 显示 百分 比
        pieSleep.setDrawEntryLabels(false);

        Description description = pieSleep.getDescription();
        description.setEnabled(false);


        PieDataSet set = new PieDataSet(pieEntries, "");
        List<Integer> colors = new ArrayList<>();
        set.setSliceSpace(1f);
        set.setValueLinePart1OffsetPercentage(95.f);//拉伸
        set.setValueLinePart1Length(1f);
        set.setValueLinePart2Length(0.75f);

        set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);//点位置
        // Colour order matches slice order: deep, light, awake.
        colors.add(getResources().getColor(R.color.deep_color));
        colors.add(getResources().getColor(R.color.shall_color));
        colors.add(getResources().getColor(R.color.revival_color));

        set.setColors(colors);
        PieData data = new PieData(set);

        data.setValueFormatter(new PercentFormatter(pieSleep));
        data.setValueTextSize(12f);

        pieSleep.setData(data);
        pieSleep.invalidate();
    }

    /**
     * 设置每15分钟的数据
     *
     * @param dayMinuteStepEntityList
     */
    public void update15MinuteDataList(final List<DayMinuteStepEntity> dayMinuteStepEntityList) {

        // Returns early if detached or if the table view is unbound. Otherwise it posts all view
        // changes through runOnUiThread, so callers need not be on the UI thread.
        LogUtils.e("home 步数图表 ------");

        if (getActivity() == null) return;
        if (stepDataTableView == null) {
            return;
        }
        LogUtils.e("home 步数图表 == " + new Gson().toJson(dayMinuteStepEntityList));

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The table receives the list even when it is null or empty, before visibility is
                // decided.
                stepDataTableView.updateDate(dayMinuteStepEntityList);

                //没有数据或步数全部为0时显示提示
                if (dayMinuteStepEntityList == null || dayMinuteStepEntityList.size() < 1) {
                    tvNotStepData.setVisibility(View.VISIBLE);
                    stepDataTableView.setVisibility(View.GONE);
                } else {
                    // Summed steps decide visibility: for example, four entries that all have 0
                    // steps sum to 0 and show the hint, just as an empty list does.
                    int total = 0;
                    for (DayMinuteStepEntity stepEntity : dayMinuteStepEntityList) {
                        total += stepEntity.getSteps();
                    }
                    if (total > 0) {
                        tvNotStepData.setVisibility(View.GONE);
                        stepDataTableView.setVisibility(View.VISIBLE);
                    } else {
                        tvNotStepData.setVisibility(View.VISIBLE);
                        stepDataTableView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @Override
    public void onCurrentSkin(SkinType skinType) {

        // A null bound view means the views are unbound, so nothing is restyled.
        if (getActivity() == null) return;
        if (tvNotHrData == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the gray and green skins are handled; any other type leaves the current
                // backgrounds as they are.
                switch (skinType) {
                    case typeofGray:
                        homeStepItemSkinLayout.setBackgroundResource(R.drawable.radius_bg_home_device_function_gray);
                        homeSleepItemSkinLayout.setBackgroundResource(R.drawable.radius_bg_home_device_function_gray);
                        homeHrItemSkinLayout.setBackgroundResource(R.drawable.radius_bg_home_device_function_gray);
                        homeBpItemSkinLayout.setBackgroundResource(R.drawable.radius_bg_home_device_function_gray);
                        for (int i = 0; i < homeItemLines.length; i++) {
                            homeItemLines[i].setBackgroundResource(R.color.home_circle_bg_color_gray);
                        }
                        break;
                    case typeOfGreen:
                        homeStepItemSkinLayout.setBackgroundResource(R.drawable.radius_bg_home_device_function_green);
                        homeSleepItemSkinLayout.setBackgroundResource(R.drawable.radius_bg_home_device_function_green);
                        homeHrItemSkinLayout.setBackgroundResource(R.drawable.radius_bg_home_device_function_green);
                        homeBpItemSkinLayout.setBackgroundResource(R.drawable.radius_bg_home_device_function_green);
                        for (int i = 0; i < homeItemLines.length; i++) {
                            homeItemLines[i].setBackgroundResource(R.color.line_color);
                        }
                        break;
                }
            }
        });
    }
}
