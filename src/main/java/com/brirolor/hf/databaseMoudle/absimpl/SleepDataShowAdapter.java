/*
 * Builds the sleep bar chart for one user in day, week and month views. Each view loads the user's
 * daily sleep entries and takes the last entry's date as the far end of the range. It then makes
 * one ColumnData per day, per Monday-to-Sunday week or per calendar month going back from today,
 * newest first, with at least eleven bars. Day bars take light and deep sleep from the entries,
 * while week and month bars ask SleepServiceImpl for sums, and the list reaches the chart 300 ms
 * later.
 */
package com.brirolor.hf.databaseMoudle.absimpl;

import android.os.Handler;

import com.brirolor.hf.ColumnData;
import com.brirolor.hf.databaseMoudle.sleep.DaySleepEntity;
import com.brirolor.hf.databaseMoudle.sleep.SleepServiceImpl;
import com.brirolor.hf.databaseMoudle.util.TimeUtil;
import com.brirolor.hf.view.ColumnChartView;
import com.ys.module.log.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SleepDataShowAdapter {
    /**
     * Weeks start on Monday; getWeekdays steps back until it reaches this day.
     */
    private static final int FIRST_DAY = Calendar.MONDAY;

    private SleepServiceImpl sleepService = SleepServiceImpl.getInstance();
    private SimpleDateFormat MMddSmp = new SimpleDateFormat("MM/dd");
    private SimpleDateFormat MdSmp = new SimpleDateFormat("M/d");
    private SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat MSmp = new SimpleDateFormat("M");
    //全部天
    public void showDayData(String usreId,ColumnChartView columnView) throws ParseException {
        List<DaySleepEntity> datalist = sleepService.listUserAllDayData(usreId);
        if(datalist!=null&&datalist.size()>=1){
            Date todDate= new Date();
            // This date must begin with yyyy-MM-dd, or a ParseException leaves the method before
            // the chart is touched.
            String sizeStr = datalist.get(datalist.size()-1).getDateStr();
            Date totalDate = yyyyMMddSmp.parse(sizeStr);
            int dayTime = TimeUtil.getDaySpace(totalDate,todDate);
            List<ColumnData>  columnDataList = new ArrayList<>();
            // The range is at least ten days, so the inclusive loop draws eleven bars even for a
            // new user; an entry from 3 days ago still gives bars for today through 10 days ago.
            if(dayTime<10){dayTime=10;}
            //生成 所需要日期显示的 ldata
            Calendar cale = Calendar.getInstance();
            for(int k =0;k<=dayTime;k++) {
                // The calendar is reset to today on every pass, so -k is counted from today and
                // not from the previous bar.
                cale.setTime(todDate);
                cale.add(Calendar.DAY_OF_MONTH, -k);
                Date showData = cale.getTime();
                String showTitle = MMddSmp.format(showData);

                ColumnData columnData = new ColumnData(showTitle);
                columnData.setStartDate(TimeUtil.yyyyMMddSmp.format(showData));
                columnData.setEndDate(TimeUtil.yyyyMMddSmp.format(showData));
                List<Float> ldata = new ArrayList<>();
                // Index 0 is light sleep and index 1 is deep sleep; both stay 0 for days with no
                // entry.
                ldata.add(0f);
                ldata.add(0f);
                //遍历相同的数据 ，有就为 柱子高度赋值。没有就为零
                for(DaySleepEntity data:datalist){
                    // Only the first ten characters, the yyyy-MM-dd part, are compared; if several
                    // entries share a day, the last one in the list wins.
                    String dataS = data.getDateStr().substring(0,10);
                    String showDateS =   yyyyMMddSmp.format(showData);
                    if(dataS.equals(showDateS)){
                        ldata.set(0,new Float(data.getLight()));    //浅睡
                        ldata.set(1,new Float(data.getDeep()));     //深睡
                    }
                }
                columnData.setDataList(ldata);
                LogUtils.e("debug==columnData==>"+columnData.toString());
                columnDataList.add(columnData);
            }
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one; setData then runs there 300 ms later. The first argument selects the
            // view: 1 is day, 2 is week and 3 is month.
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    columnView.setData(1,columnDataList);
                }
            }, 300);
        }
    }
    //全部周
    public void showWeekData(String usreId,ColumnChartView columnView) throws ParseException {
        List<DaySleepEntity> datalist = sleepService.listUserAllDayData(usreId);
        if(datalist!=null&&datalist.size()>=1){
            Date todDate= new Date();
            String sizeStr = datalist.get(datalist.size()-1).getDateStr();
            Date totalDate = yyyyMMddSmp.parse(sizeStr);
            int dayTime = TimeUtil.getDaySpace(totalDate,todDate);
            List<ColumnData>  columnDataList = new ArrayList<>();
            // There is one bar per started week, with at least ten: 20 days gives 20/7+1 = 3,
            // which is raised to 10, so the loop makes 11 bars.
            int weektotal = dayTime/7+1;
            if(weektotal<10){weektotal=10;}
            //生成 所需要日期显示的 ldata
            for(int k =0;k<=weektotal;k++) {
                // k = 0 is the current week, k = 1 the week before it, and so on.
                long[] weekdays = getWeekdays(-k);
                String weekFirst=MdSmp.format(weekdays[0]);
                String weekFinal=MdSmp.format(weekdays[6]);
                String showTitle =weekFirst+"~"+weekFinal;
                ColumnData columnData = new ColumnData(showTitle);
                columnData.setStartDate(yyyyMMddSmp.format(weekdays[0]));
                columnData.setEndDate(yyyyMMddSmp.format(weekdays[6]));
                List<Float> ldata = new ArrayList<>();
                // The sums cover the inclusive Monday-to-Sunday range, and the first two returned
                // elements become the bar's two values.
                int[] sumSleepTime =  sleepService.sumWeekSleep(usreId,yyyyMMddSmp.format(weekdays[0]),yyyyMMddSmp.format(weekdays[6]));
                ldata.add((float)sumSleepTime[0]);
                ldata.add((float)sumSleepTime[1]);
                columnData.setDataList(ldata);
                LogUtils.e("debug==columnData==>"+columnData.toString());
                columnDataList.add(columnData);
            }
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    columnView.setData(2,columnDataList);
                }
            }, 300);
        }
    }
    //全部月
    public void showMonthData(String usreId,ColumnChartView columnView) throws ParseException {
        List<DaySleepEntity> datalist = sleepService.listUserAllDayData(usreId);
        if(datalist!=null&&datalist.size()>=1){
            Date todDate= new Date();
            String sizeStr = datalist.get(datalist.size()-1).getDateStr();
            Date totalDate = yyyyMMddSmp.parse(sizeStr);
            int dayTime = TimeUtil.getDaySpace(totalDate,todDate);
            List<ColumnData>  columnDataList = new ArrayList<>();
            // Months are counted as 30 days: 65 days gives 65/30+1 = 3, which is then raised to
            // 10.
            int monthtotal = dayTime/30+1;
            LogUtils.e("数据相差多少月==>"+monthtotal);
            if(monthtotal<10){monthtotal=10;}
            //生成 所需要日期显示的 ldata
            Calendar cale = Calendar.getInstance();
            for(int k =0;k<=monthtotal;k++) {
                cale.setTime(todDate);
                // Calendar clamps the day when the target month is shorter, so going one month
                // back from the 31st into a 30-day month lands on the 30th.
                cale.add(Calendar.MONTH, -k);
                Date showData = cale.getTime();
                String showTitle = MSmp.format(showData);//第一个 X轴的数据
                ColumnData columnData = new ColumnData(showTitle);
                // The bar's averages cover its whole month, from the 1st.
                columnData.setStartDate(TimeUtil.yyyyMMddSmp.format(showData).substring(0,8)+"01");
                String showDataStr = TimeUtil.yyyyMMddSmp.format(showData);
                // End date is the "yyyy-MM-" prefix of that day plus the month's last day.
                columnData.setEndDate(showDataStr.substring(0,8)+cale.getActualMaximum(Calendar.DAY_OF_MONTH));
                List<Float> ldata = new ArrayList<>();
                int [] sumSleepTime  = sleepService.sumMonthSleep(usreId, showData);
                ldata.add((float)sumSleepTime[0]);
                ldata.add((float)sumSleepTime[1]);
                columnData.setDataList(ldata);
                LogUtils.e("debug==columnData==>"+columnData.toString());
                columnDataList.add(columnData);
            }
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    columnView.setData(3,columnDataList);
                }
            }, 300);
        }
    }
    /**
     * 根据周偏移 获取一周的七天时间并返回
     * @param  weekIndex 相对本周的周偏移
     * @return  一周的七天时间
     */
    public static long[] getWeekdays(int weekIndex) {
        // Each element is a millisecond timestamp, Monday through Sunday, that keeps the current
        // time of day.
        long[] weekdays = new long[7];
        Calendar calendar = Calendar.getInstance();
        // The date moves by whole weeks first and then back to Monday: on a Wednesday with
        // weekIndex -1, it moves 7 days back and then 2 more.
        calendar.add(Calendar.DATE, weekIndex * 7);
        setToFirstDay(calendar);
        for (int i = 0; i < weekdays.length; i++) {
            weekdays[i] = getDayNumber(calendar);
            calendar.add(Calendar.DAY_OF_WEEK, 1);
        }
        return weekdays;
    }
    private static void setToFirstDay(Calendar calendar) {
        // This loops at most six times, since one of any seven consecutive days is a Monday.
        while (calendar.get(Calendar.DAY_OF_WEEK) != FIRST_DAY) {
            calendar.add(Calendar.DATE, -1);
        }
    }
    private static long getDayNumber(Calendar calendar) {
        return calendar.getTimeInMillis();
    }
}
