/*
 * Reads and deletes stored DayHrEntity heart-rate rows through the inherited liteOrm and turns
 * them into chart data. Row lists filter by userId and the calendar day of dateStr, and sort by
 * the time column. Aggregates come from raw SQL over the count column on tabName.
 * getWeekMonthAndYearData yields one average per day or month, as text, while getPointData yields
 * max, min and average per point. Both step back from today, calling getMaxAvgMin for each day and
 * totalYearData or totalData for each month.
 */
package com.brirolor.hf.databaseMoudle.hr;

import android.database.Cursor;

import com.brirolor.hf.databaseMoudle.abs.BaseService;
import com.brirolor.hf.databaseMoudle.util.DateUtils;
import com.brirolor.hf.viewModule.history.HistoryDataBean;
import com.brirolor.hf.viewModule.history.HistoryHrDataBean;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HrServiceImpl extends BaseService<DayHrEntity> {
    private static final HrServiceImpl ourInstance = new HrServiceImpl();
    /**
     * Table name for raw SQL is the class name with its dots turned into underscores, so the
     * dotted package path becomes one identifier.
     */
    String tabName = DayHrEntity.class.getName().replaceAll("\\.", "_");
    /**
     * Used only for chart labels: MM/dd on daily points and yyyy-MM on monthly ones.
     */
    private SimpleDateFormat MMddSmp = new SimpleDateFormat("MM/dd");
    private SimpleDateFormat yyyyMMSmp = new SimpleDateFormat("yyyy-MM");
    public static HrServiceImpl getInstance() {
        return ourInstance;
    }

    private HrServiceImpl() {
    }

    @Override
    public List<DayHrEntity> ListAllData(String userId) {
        // Every row of the user, newest dateStr first.
        return liteOrm.query(QueryBuilder.create(DayHrEntity.class)
                .where("userId=?", userId)
                .appendOrderDescBy("dateStr"));
    }
    public List<DayHrEntity> listHrListByDesc(String userName, String time) {
        // Keeps rows whose dateStr falls on the calendar day of time, ordered by the time column,
        // which HrUtils fills as the date plus HH:mm:ss.
        return liteOrm.query(QueryBuilder.create(DayHrEntity.class)
                .where("userId=? and date(dateStr)=date(?)",
                        userName, time).appendOrderDescBy("time"));
    }

    public List<DayHrEntity> listHrListByAsc(String userName, String time) {
        // Same filter as listHrListByDesc, with the earliest reading first.
        return liteOrm.query(QueryBuilder.create(DayHrEntity.class)
                .where("userId=? and date(dateStr)=date(?)",
                        userName, time).appendOrderAscBy("time"));
    }

    public void deleteDayData(String userName,String time){
        // Deletes all of the user's rows on the calendar day of time.
        liteOrm.delete(WhereBuilder.create(DayHrEntity.class)
                .where("userId=? and date(dateStr) =date(?) ",
                        userName, time));
    }

    @Override
    public DayHrEntity findLast(String userName) {
        // Newest row by dateStr, or null when the user has none; rows sharing that dateStr are not
        // ordered further.
        List<DayHrEntity> hrList = liteOrm.query(QueryBuilder.create(DayHrEntity.class)
                .where("userId=?",userName).appendOrderDescBy("dateStr"));
        if(hrList !=null&&hrList.size()>0){
            return hrList.get(0);
        }
        return null;
    }

    public DayHrEntity findLast(String userName, String time) {
        // Latest reading of that day by the time column, or null when the day has no rows.
        List<DayHrEntity> hrList = liteOrm.query(QueryBuilder.create(DayHrEntity.class)
                .where("userId=? and date(dateStr)=date(?)",
                        userName, time).appendOrderDescBy("time"));
        if(hrList !=null&&hrList.size()>0){
            return hrList.get(0);
        }
        return null;
    }

    @Override
    public DayHrEntity findFirst(String userId) {
        return null;
    }

    @Override
    public DayHrEntity findToday(String userId) {
        return null;
    }

    public void delete(String id){
        // Matches on dataId alone, without a userId condition.
        liteOrm.delete(WhereBuilder.create(DayHrEntity.class)
                .where("dataId=?", id));
    }


    /**
     * 根据用户id ,日期获取最大 最小 平均心率。
     * @param userId
     * @param time
     * @return
     */
    public MaxAvgMinBean getMaxAvgMin(String userId, String time) {
        // Returned as is, unfilled, when liteOrm or its readable database is missing.
        MaxAvgMinBean avgMin = new MaxAvgMinBean();
        if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
            return avgMin;
        }
        //查询当天的最大值，最小值，平均值
        String stringBuffer = " " +
                "ifnull(min(count),0) as min , " +
                "ifnull(avg(count),0) as avg, " +
                "ifnull(max(count),0) as max " +
                " from " + tabName + " " +
                "where " + "" +
                "  userId=?" +
                " and date(dateStr) =date(?)";
        try {
            // One aggregate row comes back even for an empty day, because ifnull turns the missing
            // min, avg and max of count into 0.
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(
                    "select " + stringBuffer, new String[]{userId, time});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String max = cursor.getString(cursor
                            .getColumnIndex("max"));
                    avgMin.setMax(Float.valueOf(max).intValue());
                    String avg = cursor.getString(cursor
                            .getColumnIndex("avg"));
                    // avg may be fractional, and parsing through Float and intValue truncates it;
                    // e.g. readings 70, 72 and 75 average 72.33 and are stored as 72.
                    avgMin.setAvg(Float.valueOf(avg).intValue());
                    String min = cursor.getString(cursor
                            .getColumnIndex("min"));
                    avgMin.setMin(Float.valueOf(min).intValue());
                }
                cursor.close();
            }
        } catch (Exception e) {
            // Failures are only printed; fields set before the failure stay in the returned bean.
            e.printStackTrace();
        }
        return avgMin;
    }

    /**
     * 已废弃，不再查询数据库，始终返回 {"0","0","0"}
     *
     * @param mUserId
     * @return String[ min,avg,max]
     */
    @Deprecated
    public String[] todayMinAvgMaxHr(String mUserId) {
        String[] data = {"0", "0", "0"};
        if (liteOrm != null && liteOrm.getReadableDatabase() != null) {
            // Each entry is parsed and reformatted, so "0" stays "0"; the database is not read.
            for (int i = 0; i < data.length; i++) {
                data[i] = "" + Float.valueOf(data[i]).intValue();
            }
        }
        return data;
    }

    /**
     * 获取最近几天或者最近几个月的数据
     * @param mUserId
     * @param type
     */
    public List<HistoryDataBean> getWeekMonthAndYearData(String mUserId,int type) {
        List<HistoryDataBean> data = new ArrayList<>();
        // type 1 covers i = -6..0, seven days; type 2 covers -30..0, 31 days; any other value
        // gives twelve months.
        if(type==1||type==2){
            int day = -6;
            if(type==2){
                day = -30;
            }
            for(int i=day;i<=0;i++){
                // Days are added oldest first, ending with today; the label uses MMddSmp and the
                // query uses the yyyyMMddSmp string.
                Date nDay = DateUtils.getTheDayAfterDate(new Date(),i);
                String showDate = MMddSmp.format(nDay);
                String seachDate = yyyyMMddSmp.format(nDay);
                MaxAvgMinBean maxAvgMinBean =getMaxAvgMin(mUserId,seachDate);
                if(maxAvgMinBean  ==null){
                    data.add(new HistoryDataBean(showDate,"0"));
                }else {
                    // Only the truncated daily average is kept, as text.
                    data.add(new HistoryDataBean(showDate,maxAvgMinBean.getAvg()+""));
                }

            }
        }else {
            for(int i=-11;i<=0;i++){
                // Months run from eleven months back to the current month, each averaged over its
                // whole year-month by totalYearData.
                Date nMonth = DateUtils.getTheMonthAfterDate(new Date(),i);
                String showDate = yyyyMMSmp.format(nMonth);
                String seachDate = yyyyMMddSmp.format(nMonth);
                data.add(new HistoryDataBean(showDate,totalYearData(mUserId,seachDate)));
            }
        }
        return data;
    }

    public List<HistoryHrDataBean> getPointData(String mUserId,int type){
        List<HistoryHrDataBean> data = new ArrayList<>();

        // Same day and month ranges as getWeekMonthAndYearData, but each point keeps max, min and
        // average.
        if(type==1||type==2){
            int day = -6;
            if(type==2){
                day = -30;
            }
            for(int i=day;i<=0;i++){
                Date nDay = DateUtils.getTheDayAfterDate(new Date(),i);
                String showDate = MMddSmp.format(nDay);
                String seachDate = yyyyMMddSmp.format(nDay);
                MaxAvgMinBean maxAvgMinBean =getMaxAvgMin(mUserId,seachDate);
                if(maxAvgMinBean  ==null){
                    data.add(new HistoryHrDataBean(showDate,0,0,0));
                }else {
                    data.add(new HistoryHrDataBean(showDate,maxAvgMinBean.getMax(),maxAvgMinBean.getMin(),maxAvgMinBean.getAvg()));
                }
            }
        }else {
            for(int i=-11;i<=0;i++){
                Date nMonth = DateUtils.getTheMonthAfterDate(new Date(),i);
                String showDate = yyyyMMSmp.format(nMonth);
                String seachDate = yyyyMMddSmp.format(nMonth);
                // Monthly points come from totalData, which aggregates every row whose dateStr
                // shares the year and month of seachDate.
                MaxAvgMinBean maxAvgMinBean =totalData(mUserId,seachDate);
                data.add(new HistoryHrDataBean(showDate,maxAvgMinBean.getMax(),maxAvgMinBean.getMin(),maxAvgMinBean.getAvg()));
            }
        }
        return data;
    }
    /**
     * 根据年份和月的值，进行查询数据库数据。
     * @param userId
     * @param time
     */
    private MaxAvgMinBean totalData(String userId, String time) {
        MaxAvgMinBean avgMinBean = new MaxAvgMinBean();
        if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
            return avgMinBean;
        }
        // strftime('%Y-%m') compares only year and month; the first placeholder is the date and
        // the second is the userId, so the argument array below must keep that order.
        String sql = "select ifnull(max(count),0) as max, ifnull(min(count),0) as min, ifnull(avg(count),0) as avg " +
                " from "+tabName+" where strftime('%Y-%m',dateStr) = " +
                "strftime('%Y-%m',?) " +
                "and userId =?";
        try {
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{time, userId});
            if (cursor != null) {
                // One aggregate row comes back; each value is parsed through Float and truncated
                // to int.
                while (cursor.moveToNext()) {
                    String max = cursor.getString(cursor
                            .getColumnIndex("max"));
                    avgMinBean.setMax(Float.valueOf(max).intValue());

                    String avg = cursor.getString(cursor
                            .getColumnIndex("avg"));
                    avgMinBean.setAvg(Float.valueOf(avg).intValue());

                    String min = cursor.getString(cursor
                            .getColumnIndex("min"));
                    avgMinBean.setMin(Float.valueOf(min).intValue());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return avgMinBean;
    }
    /**
     * 根据年份和月的值，进行查询数据库数据。
     * @param userId
     * @param time
     */
    private String totalYearData(String userId, String time) {
        String currentVal = "0";
        if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
            return currentVal;
        }
        // Returns only the monthly average, as a string; e.g. an average of 68.9 becomes "68", and
        // with no rows ifnull yields "0".
        String sql = "select ifnull(avg(count),0) as avg from "+tabName+" where strftime('%Y-%m',dateStr) = strftime('%Y-%m',?) and userId =?";
        try {
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{time, userId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String daydata = cursor.getString(cursor
                            .getColumnIndex("avg"));
                    currentVal = Float.valueOf(daydata).intValue()+"";
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentVal;
    }
}
