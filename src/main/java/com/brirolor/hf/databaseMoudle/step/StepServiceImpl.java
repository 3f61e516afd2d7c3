/*
 * Singleton data access for step records kept through LiteOrm in two tables: one row per user and
 * day with totals, and rows per user and time interval. Saves go straight to LiteOrm, while
 * lookups use QueryBuilder or raw SQL sums over the table names derived below. The history and
 * month views do not read stored day totals; they rebuild each day by summing interval rows in
 * totalDataByMinuteData, which takes the goal from the stored day row when there is one. The
 * aggregate methods swallow exceptions and fall back to zero, null or empty results.
 */
package com.brirolor.hf.databaseMoudle.step;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brirolor.hf.databaseMoudle.DbCfgUtil;
import com.brirolor.hf.databaseMoudle.util.DateUtils;
import com.brirolor.hf.function.home.fragment.ThirtyDayDataBean;
import com.brirolor.hf.utils.UserUtils;
import com.brirolor.hf.viewModule.history.HistoryDataBean;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.ys.module.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StepServiceImpl {
   private static final StepServiceImpl ourInstance = new StepServiceImpl();
    /**
     * Read once when the singleton is built. Several methods return defaults when it is null.
     */
    protected LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();

    protected SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");
    protected SimpleDateFormat yyyyMMddhHmmSmp = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    protected SimpleDateFormat yyyyMMddWith0DHMSmp = new SimpleDateFormat("yyyy-MM-dd 00:00:00");

    /**
     * Table names for the raw SQL are built from each entity's full class name with dots replaced
     * by underscores, e.g. a.b.DayStepEntity becomes a_b_DayStepEntity.
     */
    private String tabName = DayStepEntity.class.getName().replaceAll("\\.", "_") ;
    private String minuteStepTabName = DayMinuteStepEntity.class.getName().replaceAll("\\.", "_") ;
     private SimpleDateFormat MMddSmp = new SimpleDateFormat("MM/dd");
     private  SimpleDateFormat yyyyMMSmp = new SimpleDateFormat("yyyy-MM");
    
    
    public static StepServiceImpl getInstance() {
        return ourInstance;
    }

    private StepServiceImpl() {
    }
    //保存天分钟数据
    public void saveDayMinuteStep(List<DayMinuteStepEntity> list) {
        // Null or empty lists are ignored. Otherwise the list is logged as JSON and saved in one
        // call.
        if (list == null || list.size() < 1) {
            return;
        }
        LogUtils.e("保存天分钟数据列表[]:" + new Gson().toJson(list));
        liteOrm.save(list);
    }

    //保存天统计数据
    public void saveDayStep(DayStepEntity dayStepEntity) {
        if (dayStepEntity == null || TextUtils.isEmpty(dayStepEntity.getDateStr())) {
            return;
        }
        // dataId is rebuilt as dateStr, an underscore and userId before saving, replacing any
        // value the caller set.
        dayStepEntity.setDataId(dayStepEntity.getDateStr()+"_"+dayStepEntity.getUserId());
        LogUtils.e("保存天总数据:" + dayStepEntity.toString());
        liteOrm.save(dayStepEntity);
    }
    /**
     * Unlike the single-entity overload, this one neither skips null input nor sets dataId, so
     * callers must fill dataId themselves.
     */
    public void saveDayStep(List<DayStepEntity> dayStepEntity) {
        LogUtils.e("保存天总数据列表[]:" + new Gson().toJson(dayStepEntity));
        liteOrm.save(dayStepEntity);
    }

    

    public DayStepEntity getLastStep(String userId) {
        // Sorts dateStr descending and keeps the first row. Returns null when the user has no
        // rows.
        QueryBuilder qb = QueryBuilder.create(DayStepEntity.class).where("userId=?",userId).appendOrderDescBy("dateStr").limit("1");
        List<DayStepEntity> dayStepEntityList = liteOrm.query(qb);
        if (dayStepEntityList == null || dayStepEntityList.size() < 1) {
            return null;
        }
        return dayStepEntityList.get(0);
    }
    /**
     * 根据日期获取数据
     * @param dateStr
     */
    public DayStepEntity getDayDate(String userId,String dateStr) {
        // Both sides go through date(), so a stored value with a time part still matches a plain
        // day. Rows without dataId are skipped, and the first match by descending dateStr is
        // returned, or null when there is none.
        QueryBuilder<DayStepEntity> qb = QueryBuilder.create(DayStepEntity.class).where("userId=? and date(dateStr)=date(?) and dataId is not NULL", userId,dateStr).appendOrderDescBy("dateStr");
        List<DayStepEntity> list = liteOrm.query(qb);
        if (list == null ||list.size() < 1) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 查询用户所有天数据
     *
     * @param userId 用户id
     * @return
     */
    public List<DayStepEntity> listUserAllDayData(String userId) {
        LogUtils.e("debug==userId==>"+userId);
        // Newest first by dateStr.
        return liteOrm.query(QueryBuilder.create(DayStepEntity.class).where("userId=?", userId).appendOrderDescBy("dateStr"));
    }
    /**
     * 查询用户星期运动数据
     *
     * @param startDay
     * @param endDay
     * @return
     */
    public int sumWeekStep(String userId,String startDay,String endDay) {
        int steps = 0;
        // Both bounds are inclusive, and ifnull turns an empty range into 0. An aggregate query
        // returns a single row, which the loop reads. Any failure, including a sum that is not an
        // integer, leaves the result at 0.
        String sql = "select ifnull(sum(steps),0) as sumStep from "+tabName+" where date(dateStr) >= date(?) and date(dateStr) <= date(?) and userId=?";
        LogUtils.e("debug==sql==>"+sql);
        try {
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(startDay), String.valueOf(endDay), String.valueOf(userId)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    steps = Integer.valueOf(cursor.getString(cursor.getColumnIndex("sumStep")));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return steps;
    }

    /**
     * 查询用户月运动数据
     *
     * @param userId
     * @param date
     * @return
     */
    public int sumMonthStep(String userId,Date date) {
        int steps = 0;
        
        // Only year and month are kept (yyyy-MM-dd becomes yyyy-MM), and the range then runs from
        // day 01 to the month's last day.
        String  yearAndMonthStr = yyyyMMddSmp.format(date);
        String[] arrs = yearAndMonthStr.split("-");
        yearAndMonthStr = arrs[0]+"-"+arrs[1];
        String sql = "select ifnull(sum(steps),0) as sumStep from "+tabName+" where date(dateStr) >= date(?) and date(dateStr) <= date(?,'+1 month','-1 day') and userId=?";
        LogUtils.e("debug==sql==>"+sql);
        try {
            // Both placeholders receive the first of the month. The SQL uses it directly as the
            // lower bound and shifts it by one month minus one day for the upper bound, e.g.
            // yyyy-02-01 gives yyyy-02-28 or yyyy-02-29.
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{yearAndMonthStr + "-01", yearAndMonthStr + "-01", String.valueOf(userId)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    steps = Integer.valueOf(cursor.getString(cursor.getColumnIndex("sumStep")));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return steps;
    }


    /**
     * 查询用户运动信息
     *
     * @param userId 用户id
     */
    public String[] avgData(String userId,String startDate,String endDate) {
        // The result holds steps, distance, calorie and duration, in that order, as text. All four
        // stay "0" when LiteOrm or its database is missing or the query throws, because the array
        // is filled only after the cursor loop finishes.
        String[] reuslt = new String[]{"0","0","0","0"};

        try {
            if (liteOrm==null){
                return reuslt;
            }
            if (liteOrm.getReadableDatabase()==null){
                return reuslt;
            }
            int steps = 0;
            int distance = 0;
            int calorie = 0;
            int duration = 0;

            String tempSql = " ifnull(sum(steps),0) as steps , ifnull(sum(distance),0) as distance , ifnull(sum(calorie),0) as calorie ,  ifnull(sum(duration),0) as duration ";
            String sql = tempSql + " from "+tabName+" where userId=? and  date(dateStr) >=date(?) and date(dateStr)<=date(?)";
            // userId comes first here, matching the placeholder order in this SQL, unlike
            // sumWeekStep where it comes last.
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select " + sql, new String[]{String.valueOf(userId), String.valueOf(startDate), String.valueOf(endDate)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    steps += Integer.valueOf(cursor.getString(cursor.getColumnIndex("steps")));
                    distance += Integer.valueOf(cursor.getString(cursor.getColumnIndex("distance")));
                    calorie += Integer.valueOf(cursor.getString(cursor.getColumnIndex("calorie")));
                    duration += Integer.valueOf(cursor.getString(cursor.getColumnIndex("duration")));
                }
                cursor.close();
                reuslt[0] = steps+"";
                reuslt[1] = distance+"";
                reuslt[2] = calorie+"";
                reuslt[3] = duration+"";
               
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return reuslt;
    }

    /**
     * sportType 1 gives 7 daily points, from six days ago through today, and 2 gives 31. Any other
     * value gives 12 monthly points ending with the current month. Daily points are labelled MM/dd
     * and come from totalDataByMinuteData. Monthly points are labelled yyyy-MM and come from
     * totalYearData. Points run from oldest to newest, and a day with no entity becomes "0".
     */
    public List<HistoryDataBean> getWeekMonthAndYearData(String userId,int sportType) {
        List<HistoryDataBean> datas = new ArrayList<>();

        if(sportType == 1 || sportType == 2){  //周或月
          
            int day = -6;
            if(sportType == 2){
                day = -30;
            }
            for(int i = day; i <= 0; i++){
                // For i = -6 the point is six days before today. yyyy-MM-dd drives the query and
                // MM/dd the label.
                Date afterDate = DateUtils.getTheDayAfterDate(new Date(), i);
                String dateStr = MMddSmp.format(afterDate);

                DayStepEntity dayStepEntity = totalDataByMinuteData(userId,yyyyMMddSmp.format(afterDate));
                if (dayStepEntity==null){
                    datas.add(new HistoryDataBean(dateStr, "0"));
                }else{
                    datas.add(new HistoryDataBean(dateStr, dayStepEntity.getSteps()+""));
                }
            }
        }else{  //年
            for(int i = -11; i <= 0; i++){
                // Passes a full date inside that month, of which totalYearData compares only the
                // year and month.
                Date afterDate = DateUtils.getTheMonthAfterDate(new Date(), i);

                String dateStr = yyyyMMSmp.format(afterDate);
                datas.add(new HistoryDataBean(dateStr, totalYearData(userId,yyyyMMddSmp.format(afterDate))));
            }
        }


        

        return datas;
    }
    //按月汇总分钟数据中的步数
    private String totalYearData(String userId,String dateStr){
        if(liteOrm==null || liteOrm.getReadableDatabase()==null){
            return 0+"";
        }
        String steps = 0+"";
        String sql = "select ifnull(sum(steps),0) as sum from "+minuteStepTabName+" where strftime('%Y-%m',time) = strftime('%Y-%m',?) and userId =? and steps >0 ";
        try {
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(dateStr), String.valueOf(userId)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    steps = Float.valueOf(cursor.getString(cursor.getColumnIndex("sum"))).intValue()+"";
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return steps;
    }

    /**
     * 查询分钟数据
     *
     * @param userId
     * @param temp
     */
    public List<DayMinuteStepEntity> queryDayMinuteDataListAsc(String userId,String temp) {
        // Always returns a new list, empty when nothing matches. The >= 0 filters drop rows whose
        // values were set to -1, and rows are sorted by timeOffset ascending.
        List<DayMinuteStepEntity> list=new ArrayList<>();

        QueryBuilder<DayMinuteStepEntity> qb = QueryBuilder
                .create(DayMinuteStepEntity.class)
                .where("userId=? and date(time) =date(?) and steps >=? and  distance >=? and calorie >=?", userId, temp,"0","0","0")
                .appendOrderAscBy("timeOffset");
        List<DayMinuteStepEntity> queryList = liteOrm.query(qb);
        if (queryList!=null&&queryList.size()>0){
            list.addAll(queryList);
        }

        return  list;
    }
    /**
     * Deletes the interval rows first and then the day total for one user and date, comparing
     * dates through date() as the queries do.
     */
    public void deleteDayData(String userId,String temp) {

        WhereBuilder whereBuilders = WhereBuilder.create(DayMinuteStepEntity.class)
                .where("userId=? and date(time) =date(?) ", userId, temp);
        liteOrm.delete(whereBuilders);

        WhereBuilder whereBuilder = WhereBuilder.create(DayStepEntity.class)
                .where("userId=? and date(dateStr) =date(?) ", userId, temp);
        liteOrm.delete(whereBuilder);
    }
    /**
     * 查询分钟数据
     *
     * @param userId
     * @param temp
     */
    public List<DayMinuteStepEntity> queryDayMinuteDataListDesc(String userId,String temp) {
        // Uses the same date match as the ascending query but puts the newest offset first and
        // applies no non-negative filters, so -1 no-data rows are included.
        List<DayMinuteStepEntity> list=new ArrayList<>();

        QueryBuilder<DayMinuteStepEntity> qb = QueryBuilder.create(DayMinuteStepEntity.class).where("userId=? and date(time) =date(?)", userId, temp).appendOrderDescBy("timeOffset");
        List<DayMinuteStepEntity> queryList = liteOrm.query(qb);

        if (queryList!=null&&queryList.size()>0){
            list.addAll(queryList);
        }

        return  list;
    }
    /**
     * Builds a fresh day entity from sums of that day's interval rows whose steps, calorie and
     * distance are all positive. The stored day row is consulted only for its goal, with the
     * user's default goal used when that row is absent or its goal is empty. Returns null when
     * LiteOrm, its database or the cursor is null. If getDayDate or the cursor read throws, the
     * entity created so far is returned.
     */
    public DayStepEntity totalDataByMinuteData(String userId,String dateStr){
        DayStepEntity dayStepEntity = null;
        try {
            if (liteOrm==null){
                return null;
            }
            if (liteOrm.getReadableDatabase()==null){
                return null;
            }
            String tempSql = " ifnull(sum(steps),0) as steps , ifnull(sum(distance),0) as distance , ifnull(sum(calorie),0) as calorie ,  ifnull(sum(duration),0) as duration ";
            String sql = tempSql + " from "+minuteStepTabName+" where userId=? and  date(time) =date(?) and steps>0 and calorie >0 and distance>0 ";
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select " + sql, new String[]{String.valueOf(userId), String.valueOf(dateStr)});

            if (cursor != null) {
                dayStepEntity=new DayStepEntity();
                DayStepEntity stepEntity = getDayDate(userId, dateStr);
                if (stepEntity!=null&& !TextUtils.isEmpty(stepEntity.getAim())){
                    dayStepEntity.setAim(stepEntity.getAim());
                }else {
                    String aim = UserUtils.getAim();
                    dayStepEntity.setAim(aim);
                }

                // An aggregate without GROUP BY yields one row even when nothing matches, so this
                // branch fills in the text sums, which are 0 through ifnull.
                if (cursor.moveToNext()) {
                    dayStepEntity.setSteps(cursor.getString(cursor.getColumnIndex("steps")));
                    dayStepEntity.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
                    dayStepEntity.setCalorie(cursor.getString(cursor.getColumnIndex("calorie")));
                    dayStepEntity.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dayStepEntity;
    }

    /**
     * 按天汇总最近一个月的数据
     */
    public List<ThirtyDayDataBean> getMonthData(String userId) {
        int day = -30;
        List<ThirtyDayDataBean> datas = new ArrayList<>();
        for(int i = day; i <= 0; i++){
            Date afterDate = DateUtils.getTheDayAfterDate(new Date(), i);
            String dateStr = MMddSmp.format(afterDate);

            DayStepEntity dayStepEntity = totalDataByMinuteData(userId, yyyyMMddSmp.format(afterDate));

            if (dayStepEntity==null){
                datas.add(new ThirtyDayDataBean(dateStr, 0, 0, 0));
            }else{
                datas.add(new ThirtyDayDataBean(dateStr, Integer.parseInt(dayStepEntity.getSteps()),
                        Integer.parseInt(dayStepEntity.getDistance()),
                        Integer.parseInt(dayStepEntity.getCalorie())));
            }
        }
        return datas;
    }
}
