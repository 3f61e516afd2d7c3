/*
 * Builds the step bar chart for one user in day, week and month views, with one value per bar.
 * Each view loads the user's daily step entries, uses the last entry's date as the far end of the
 * range, and emits at least eleven ColumnData bars going back from today, newest first. Day bars
 * copy steps from matching entries, while week and month bars sum steps through StepServiceImpl.
 * The list is passed to the chart straight away on the calling thread, with no Handler delay.
 */
package com.brirolor.hf.databaseMoudle.absimpl;

import com.brirolor.hf.ColumnData;
import com.brirolor.hf.databaseMoudle.step.DayStepEntity;
import com.brirolor.hf.databaseMoudle.step.StepServiceImpl;
import com.brirolor.hf.databaseMoudle.util.TimeUtil;
import com.brirolor.hf.view.ColumnChartView;
import com.ys.module.log.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StepDataShowAdapter {
    /**
     * Weeks run Monday to Sunday.
     */
    private static final int FIRST_DAY = Calendar.MONDAY;

    private StepServiceImpl stepService = StepServiceImpl.getInstance();
    private SimpleDateFormat MMddSmp = new SimpleDateFormat("MM/dd");
    private SimpleDateFormat MdSmp = new SimpleDateFormat("M/d");
    private SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat MSmp = new SimpleDateFormat("yyyy-MM");
    //全部天
    public void showDayData(String usreId,ColumnChartView columnView) throws ParseException {
            List<DayStepEntity> datalist = stepService.listUserAllDayData(usreId);
            if(datalist!=null&&datalist.size()>=1){
                Date todDate= new Date();
                String sizeStr = datalist.get(datalist.size()-1).getDateStr();
                // Parsed with TimeUtil's yyyy-MM-dd formatter; text that does not start with a
                // date throws a ParseException out of the method before the chart changes.
                Date totalDate = TimeUtil.yyyyMMddSmp.parse(sizeStr);
                int dayTime = TimeUtil.getDaySpace(totalDate,todDate);
                List<ColumnData>  columnDataList = new ArrayList<>();
                // Raised to ten so that the inclusive loop always makes at least eleven daily
                // bars.
                if(dayTime<10){dayTime=10;}
                //生成 所需要日期显示的 ldata
                Calendar cale = Calendar.getInstance();
                for(int k =0;k<=dayTime;k++) {
                    // The calendar is reset to today on each pass, so the offset -k counts from
                    // today.
                    cale.setTime(todDate);
                    cale.add(Calendar.DAY_OF_MONTH, -k);
                    Date showData = cale.getTime();
                    String showTitle = MMddSmp.format(showData);

                    ColumnData columnData = new ColumnData(showTitle);
                    columnData.setStartDate(TimeUtil.yyyyMMddSmp.format(showData));
                    columnData.setEndDate(TimeUtil.yyyyMMddSmp.format(showData));
                    List<Float> ldata = new ArrayList<>();
                    // A single value, which stays 0 unless an entry for this day is found below.
                    ldata.add(0f);
                    //遍历相同的数据 ，有就为 柱子高度赋值。没有就为零
                   for(DayStepEntity data:datalist){
                       // Entries are matched on their first ten characters, the yyyy-MM-dd part;
                       // the last matching entry wins.
                       String dataS = data.getDateStr().substring(0,10);
                       String showDateS =   yyyyMMddSmp.format(showData);
                       if(dataS.equals(showDateS)){
                           ldata.set(0,new Float(data.getSteps()));
                       }
                    }
                    columnData.setDataList(ldata);
                    LogUtils.e("debug==columnData==>"+columnData.toString());
                    columnDataList.add(columnData);
                }
                // Type 1 selects the day view; the week and month views below pass 2 and 3.
                columnView.setData(1,columnDataList);
        }
    }
    //全部周
    public void showWeekData(String usreId,ColumnChartView columnView) throws ParseException {
        List<DayStepEntity> datalist = stepService.listUserAllDayData(usreId);
        if(datalist!=null&&datalist.size()>=1){
            Date todDate= new Date();
            String sizeStr = datalist.get(datalist.size()-1).getDateStr();
            Date totalDate = TimeUtil.yyyyMMddSmp.parse(sizeStr);
            int dayTime = TimeUtil.getDaySpace(totalDate,todDate);
            List<ColumnData>  columnDataList = new ArrayList<>();
            // There is one bar per started week, with at least ten: 30 days gives 30/7+1 = 5,
            // which is raised to 10, so there are 11 weekly bars.
            int weektotal = dayTime/7+1;
            if(weektotal<10){weektotal=10;}
            //生成 所需要日期显示的 ldata
            for(int k =0;k<=weektotal;k++) {
                long[] weekdays = getWeekdays(-k);
                String weekFirst=MdSmp.format(weekdays[0]);
                String weekFinal=MdSmp.format(weekdays[6]);
                String showTitle =weekFirst+"~"+weekFinal;
                ColumnData columnData = new ColumnData(showTitle);
                columnData.setStartDate(yyyyMMddSmp.format(weekdays[0]));
                columnData.setEndDate(yyyyMMddSmp.format(weekdays[6]));
                List<Float> ldata = new ArrayList<>();
                // The bar's value is the step sum from Monday to Sunday of the week k weeks before
                // the current one.
                int sumStep =  stepService.sumWeekStep(usreId,yyyyMMddSmp.format(weekdays[0]),yyyyMMddSmp.format(weekdays[6]));
                ldata.add((float)sumStep);
                columnData.setDataList(ldata);
                LogUtils.e("debug==columnData==>"+columnData.toString());
                columnDataList.add(columnData);
            }
            columnView.setData(2,columnDataList);
        }
    }
    //全部月
    public void showMonthData(String usreId,ColumnChartView columnView) throws ParseException {
        List<DayStepEntity> datalist = stepService.listUserAllDayData(usreId);
        if(datalist!=null&&datalist.size()>=1){
            Date todDate= new Date();
            String sizeStr = datalist.get(datalist.size()-1).getDateStr();
            Date totalDate = TimeUtil.yyyyMMddSmp.parse(sizeStr);
            int dayTime = TimeUtil.getDaySpace(totalDate,todDate);
            List<ColumnData>  columnDataList = new ArrayList<>();
            // Months are counted as 30 days: 95 days gives 95/30+1 = 4, which is raised to 10.
            int monthtotal = dayTime/30+1;
            LogUtils.e("数据相差多少月==>"+monthtotal);
            if(monthtotal<10){monthtotal=10;}
            //生成 所需要日期显示的 ldata
            Calendar cale = Calendar.getInstance();
            for(int k =0;k<=monthtotal;k++) {
                cale.setTime(todDate);
                // Calendar keeps the day of month where it exists and clamps it otherwise, so
                // going one month back from the 31st into a 30-day month gives the 30th.
                cale.add(Calendar.MONTH, -k);
                Date showData = cale.getTime();
                // The title is the year and the month, in yyyy-MM form.
                String showTitle = MSmp.format(showData);//第一个 X轴的数据
                ColumnData columnData = new ColumnData(showTitle);
                // The start is the same day of month as showData, and the end below is day 31
                // appended to that month's yyyy-MM- prefix.
                columnData.setStartDate(TimeUtil.yyyyMMddSmp.format(showData));
                String showDataStr = TimeUtil.yyyyMMddSmp.format(showData);
                columnData.setEndDate(showDataStr.substring(0,8)+"31");
                List<Float> ldata = new ArrayList<>();
                float sumStep  = stepService.sumMonthStep(usreId, showData);
                ldata.add(sumStep);//步数
                columnData.setDataList(ldata);
                LogUtils.e("debug==columnData==>"+columnData.toString());
                columnDataList.add(columnData);
            }
            columnView.setData(3,columnDataList);
        }
    }

    /**
     * 根据周偏移 获取一周的七天时间并返回
     * @param  weekIndex 相对本周的周偏移
     * @return  一周的七天时间
     */

    public static long[] getWeekdays(int weekIndex) {
        long[] weekdays = new long[7];
        Calendar calendar = Calendar.getInstance();
        // The date moves by whole weeks first and then back to Monday: on a Sunday with weekIndex
        // 0, it steps back six days.
        calendar.add(Calendar.DATE, weekIndex * 7);
        StepDataShowAdapter.setToFirstDay(calendar);
        for (int i = 0; i < weekdays.length; i++) {
            weekdays[i] = StepDataShowAdapter.getDayNumber(calendar);
            // Each step adds one day, so weekdays[0] is Monday and weekdays[6] is the following
            // Sunday, both at the current time of day.
            calendar.add(Calendar.DAY_OF_WEEK, 1);
        }
        return weekdays;
    }
    private static void setToFirstDay(Calendar calendar) {
        // This takes at most six steps back, since one of any seven days in a row is a Monday.
        while (calendar.get(Calendar.DAY_OF_WEEK) != FIRST_DAY) {
            calendar.add(Calendar.DATE, -1);
        }
    }
    private static long getDayNumber(Calendar calendar) {
        return calendar.getTimeInMillis();
    }
}
