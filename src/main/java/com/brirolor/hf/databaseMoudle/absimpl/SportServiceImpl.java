/*
 * Step-count data access over LiteOrm through one shared instance. Raw SQL sums the step column
 * for a user over an inclusive date range or over the calendar month of a given date. findToday
 * looks a row up by its composed dataId, and listUserAllDayData returns all rows sorted descending
 * by dateTimeStr.
 */
package com.brirolor.hf.databaseMoudle.absimpl;

import android.database.Cursor;

import com.brirolor.hf.ble.bean.DevSportBean;
import com.brirolor.hf.databaseMoudle.abs.BaseService;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.ys.module.log.LogUtils;

import java.util.Date;
import java.util.List;

public class SportServiceImpl extends BaseService<DevSportBean> {
    private static final SportServiceImpl ourInstance = new SportServiceImpl();
    /**
     * Used as the table name in the raw SQL of both sum methods.
     */
    private String tabName=DevSportBean.class.getName().replaceAll("\\.", "_");

    public static SportServiceImpl getInstance() {
        return ourInstance;
    }

    private SportServiceImpl() {
    }
    //统计一段时间内的步数
    public int sumWeekStep(String userId,String stepDate,String finalDate){
        int weekStep = 0;
        Cursor cursor;
        // Both bounds are inclusive and compared as dates, so the time part of dateTimeStr is
        // ignored; ifnull makes a range with no rows sum to 0.
        String sql="select ifnull(sum(step),0) as sumStep from "+tabName+" where" +
                " date(dateTimeStr) >= date(?) and date(dateTimeStr) <= date(?) and userId=?";
        LogUtils.e("debug==sql==>"+sql);
        try{
            // Arguments bind in this order: start date, end date, user id.
            cursor=liteOrm.getReadableDatabase().rawQuery(sql,new String[]{stepDate, finalDate, userId});
            if(cursor!=null){
                if (cursor.moveToNext()) {
                    //分别获取每个数据库字段的索引值
                    String sumStep=cursor.getString(cursor.getColumnIndex("sumStep"));
                    // Any exception, including a sum that is not an integer string, is printed and
                    // leaves the result at 0.
                    weekStep=Integer.valueOf(sumStep);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weekStep;
    }
    //统计所在月份的步数
    public int sumMonthStep(String userId,Date date){
        String dateStr = yyyyMMddSmp.format(date);
        String[] s=dateStr.split("-");
        // Keeps only "yyyy-MM"; the query then runs from day 01 to the last day of that month.
        dateStr=s[0]+"-"+s[1];
        int weekStpe=0;
        Cursor cursor;
        String sql="select ifnull(sum(step),0) as sumStep from "+tabName+" where" +
                " date(dateTimeStr) >= date(?) and date(dateTimeStr) <= date(?,'+1 month','-1 day') and userId=?";
        LogUtils.e("debug==sql==>"+sql);
        try{
            // The same yyyy-MM-01 string fills both placeholders: it is the lower bound, and
            // SQLite's '+1 month','-1 day' modifiers turn it into the upper bound, such as the
            // 28th or 29th for February.
            cursor=liteOrm.getReadableDatabase().rawQuery(sql,new String[]{dateStr+"-01", dateStr+"-01", userId});
            if(cursor!=null){
                if (cursor.moveToNext()) {
                    //分别获取每个数据库字段的索引值
                    String sumStep=cursor.getString(cursor.getColumnIndex("sumStep"));
                    weekStpe=Integer.valueOf(sumStep);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weekStpe;
    }

    @Override
    public DevSportBean findToday(String userId) {
        String dateStr =yyyyMMddWith0DHMSmp.format(new Date());
        // The key is today's date with a fixed 00:00:00 time, joined to the user id by an
        // underscore.
        String dateIdStr = dateStr+"_"+userId;
        List<DevSportBean> beanList = liteOrm.query(new QueryBuilder<DevSportBean>(DevSportBean.class).
                where("dataId=?", dateIdStr));
        // Returns the first match, or null when no row has this key.
        if(beanList!=null&&beanList.size()>=1){
            return beanList.get(0);
        }
        return null;
    }

    public List<DevSportBean> listUserAllDayData(String usreId){
        return liteOrm.query(new QueryBuilder<DevSportBean>(DevSportBean.class).
                where("userId=?", usreId)
                .appendOrderDescBy("dateTimeStr"));
    }
    @Override
    public List<DevSportBean> ListAllData(String userId) {
        return null;
    }

    @Override
    public DevSportBean findFirst(String userId) {
        return null;
    }

    @Override
    public DevSportBean findLast(String userId) {
        return null;
    }
}
