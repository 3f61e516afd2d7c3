/*
 * Reads and deletes stored DevBloodBean blood-pressure rows through the inherited liteOrm, and
 * builds chart data from them. Row lists come from QueryBuilder queries filtered by userId and,
 * for day views, by the calendar day of dateStr. Chart data comes from getWeekMonthAndYearData,
 * which steps back day by day or month by month. For each step it asks getMaxHighMinLow or
 * totalYearData for aggregates. Those two run raw SQL against tabName and fill a MaxAvgMinBean, so
 * the table must exist under that name.
 */
package com.brirolor.hf.databaseMoudle.bp;

import android.database.Cursor;

import com.brirolor.hf.ble.bean.DevBloodBean;
import com.brirolor.hf.databaseMoudle.abs.BaseService;
import com.brirolor.hf.databaseMoudle.hr.MaxAvgMinBean;
import com.brirolor.hf.databaseMoudle.util.DateUtils;
import com.brirolor.hf.viewModule.history.HistoryBpDataBean;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BpServiceImpl extends BaseService<DevBloodBean> {
    private static final BpServiceImpl ourInstance = new BpServiceImpl();
    /**
     * Table name for raw SQL is the class name with dots swapped for underscores, e.g.
     * com.brirolor.hf.ble.bean.DevBloodBean becomes com_brirolor_hf_ble_bean_DevBloodBean.
     */
    String tabName = DevBloodBean.class.getName().replaceAll("\\.", "_");
    /**
     * Used only for chart labels: MM/dd on daily points and yyyy-MM on monthly ones.
     */
    private SimpleDateFormat MMddSmp = new SimpleDateFormat("MM/dd");
    private SimpleDateFormat yyyyMMSmp = new SimpleDateFormat("yyyy-MM");
    public static BpServiceImpl getInstance() {
        return ourInstance;
    }

    private BpServiceImpl() {
    }

    @Override
    public List<DevBloodBean> ListAllData(String userId) {
        // Every row of the user, sorted by dateStr descending so the newest comes first.
        return liteOrm.query(QueryBuilder.create(DevBloodBean.class)
                .where("userId=?", userId)
                .appendOrderDescBy("dateStr"));
    }
    /**
     * 根据用户id,日期，获取血压记录列表（按时间降序）
     * @param userName
     * @param time
     * @return
     */
    public List<DevBloodBean> listBpListByDesc(String userName, String time) {
        // date() on both sides compares only the calendar day, so a dateStr carrying a time still
        // matches a day string passed as time; rows within the day are sorted by dateTimeStr.
        return liteOrm.query(QueryBuilder.create(DevBloodBean.class)
                .where("userId=? and date(dateStr)=date(?)",
                        userName, time).appendOrderDescBy("dateTimeStr"));
    }


    @Override
    public DevBloodBean findFirst(String userId) {
        return null;
    }

    @Override
    public DevBloodBean findToday(String userId) {
        return null;
    }

    /**
     * 获取最新一次的数据
     * @param userId
     * @return
     */
    @Override
    public DevBloodBean findLast(String userId) {

        // Sorted by dateStr only, unlike the two-argument overload; returns null when the user has
        // no rows.
        List<DevBloodBean> bpRecList = liteOrm.query(QueryBuilder.create(DevBloodBean.class)
                .where("userId=?",userId)
                .appendOrderDescBy("dateStr"));
        if(bpRecList!=null&& bpRecList.size()>0){
            return bpRecList.get(0);
        }
        return null;
    }
    /**
     * 根据用户id,日期，获取当天最新的一条血压记录
     * @param userName
     * @param time
     * @return
     */
    public DevBloodBean findLast(String userName, String time) {
        // Same day filter as listBpListByDesc, so index 0 is the row with the latest dateTimeStr
        // that day, or null when the day is empty.
        List<DevBloodBean> bpRecList = liteOrm.query(QueryBuilder.create(DevBloodBean.class)
                .where("userId=? and date(dateStr)=date(?)",
                        userName, time).appendOrderDescBy("dateTimeStr"));
        if(bpRecList!=null&& bpRecList.size()>0){
            return bpRecList.get(0);
        }
        return null;
    }
    public void delete(String id){
        // Matches on dataId alone, without a userId condition.
        liteOrm.delete(WhereBuilder.create(DevBloodBean.class)
                .where("dataId=?", id));
    }


    /**
     * 根据用户id,日期，获取血压记录列表（按时间升序）
     * @param userName
     * @param time
     * @return
     */
    public List<DevBloodBean> listBpListByAsc(String userName, String time) {
        return liteOrm.query(QueryBuilder.create(DevBloodBean.class)
                .where("userId=? and date(dateStr)=date(?)",
                        userName, time).appendOrderAscBy("dateTimeStr"));
    }
    /**
     * 删除该用户指定日期的数据
     *
     * @param userName
     * @param time
     */
    public void deleteDayData(String userName, String time) {
        // Deletes every row of the user whose dateStr falls on the calendar day of time, at any
        // time of day.
        liteOrm.delete(WhereBuilder.create(DevBloodBean.class).where(
                "userId=? and date(dateStr) =date(?) ", userName, time));
    }

    /**
     * 获取最近几天或者最近几个月的数据
     * @param mUserId
     * @param type
     */
    public List<HistoryBpDataBean> getWeekMonthAndYearData(String mUserId,int type) {
        List<HistoryBpDataBean> data = new ArrayList<>();
        // type 1 walks i from -6 to 0 and gives seven daily points. type 2 walks -30 to 0 and
        // gives 31 points. Any other type goes to the monthly branch.
        if(type==1||type==2){
            int day = -6;
            if(type==2){
                day = -30;
            }
            for(int i=day;i<=0;i++){
                // Points are added oldest first, so today is the last entry; each day is labelled
                // with MMddSmp but queried with the yyyyMMddSmp string.
                Date nDay = DateUtils.getTheDayAfterDate(new Date(),i);
                String showDate = MMddSmp.format(nDay);
                String seachDate = yyyyMMddSmp.format(nDay);
                // A day without readings still yields a point, because ifnull in the query turns
                // the empty max and min into 0.
                MaxAvgMinBean maxAvgMinBean =getMaxHighMinLow(mUserId,seachDate);
                if(maxAvgMinBean  ==null){
                    data.add(new HistoryBpDataBean(showDate,0,0));
                }else {
                    data.add(new HistoryBpDataBean(showDate,maxAvgMinBean.getMax(),maxAvgMinBean.getMin()));
                }

            }
        }else {
            // Twelve monthly points, from eleven months back to the current month, each aggregated
            // by totalYearData over the whole month.
            for(int i=-11;i<=0;i++){
                Date nMonth = DateUtils.getTheMonthAfterDate(new Date(),i);
                String showDate = yyyyMMSmp.format(nMonth);
                String seachDate = yyyyMMddSmp.format(nMonth);
                MaxAvgMinBean maxAvgMinBean =totalYearData(mUserId,seachDate);
                data.add(new HistoryBpDataBean(showDate,maxAvgMinBean.getMax(),maxAvgMinBean.getMin()));
            }
        }
        return data;
    }
    /**
     * 根据用户id ,日期获取最大 最小0值。
     * @param userId
     * @param time
     * @return
     */
    public MaxAvgMinBean getMaxHighMinLow(String  userId, String time) {
        // Returned unfilled when liteOrm or its readable database is missing.
        MaxAvgMinBean avgMin = new MaxAvgMinBean();
        if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
            return avgMin;
        }
        //查询当天的最大值，最小值
        String stringBuffer = " " +
                "ifnull(max(bpH),0) as max, " +
                "ifnull(min(bpL),0) as min " +
                " from " + tabName + " " +
                "where " + "" +
                "  userId=?" +
                " and date(dateStr) =date(?)";
        try {
            // An aggregate query without GROUP BY returns exactly one row, so the loop body runs
            // once, reading the day's highest bpH and lowest bpL.
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(
                    "select " + stringBuffer, new String[]{userId, time});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String max = cursor.getString(cursor
                            .getColumnIndex("max"));
                    // Values are read as text, parsed through Float, then truncated, so a stored
                    // 128.0 becomes 128.
                    avgMin.setMax(Float.valueOf(max).intValue());
                    String min = cursor.getString(cursor
                            .getColumnIndex("min"));
                    avgMin.setMin(Float.valueOf(min).intValue());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return avgMin;
    }

    /**
     * 根据年份和月的值，进行查询数据库数据。
     * @param userId
     * @param time
     */
    private MaxAvgMinBean totalYearData(String userId, String time) {
        MaxAvgMinBean avgMinBean = new MaxAvgMinBean();
        if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
            return avgMinBean;
        }
        // strftime('%Y-%m') on both sides matches every row in the same year and month as time;
        // the placeholders take time first and userId second, the reverse of the day query.
        String sql = "select ifnull(max(bpH),0) as max, ifnull(min(bpL),0) as min  from "+tabName+" where strftime('%Y-%m',dateStr) = strftime('%Y-%m',?) and userId =?";
        try {
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{time, userId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String maxVal = cursor.getString(cursor
                            .getColumnIndex("max"));
                    avgMinBean.setMax(Float.valueOf(maxVal).intValue());
                    String minVal = cursor.getString(cursor
                            .getColumnIndex("min"));
                    avgMinBean.setMin(Float.valueOf(minVal).intValue());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return avgMinBean;
    }

}
