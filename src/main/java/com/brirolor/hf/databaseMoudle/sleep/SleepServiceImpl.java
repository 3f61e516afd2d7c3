/*
 * Reads and writes per-day sleep summaries through the liteOrm instance inherited from
 * BaseService, reached through one shared singleton. Summaries are keyed by dataId, which is
 * dateStr plus "_" plus userId; saveDaySleepData builds that key and findToday looks it up. The
 * query-builder methods filter by userId and by date(dateStr), while the raw SQL sums and averages
 * read the deep, light and awake columns of the table named by tabName. getWeekMonthAndYearData
 * builds HistoryDataBean label/value lists by calling getDaySleepData once per day, or
 * totalYearData once per month, and converting minutes to hours.
 */
package com.brirolor.hf.databaseMoudle.sleep;

import android.database.Cursor;
import android.text.TextUtils;

import com.brirolor.hf.databaseMoudle.abs.BaseService;
import com.brirolor.hf.databaseMoudle.util.DateUtils;
import com.brirolor.hf.viewModule.history.HistoryDataBean;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.ys.module.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepServiceImpl extends BaseService {

    /**
     * Created eagerly; the constructor is private, so every caller shares this instance and its
     * SimpleDateFormat fields.
     */
    private static final SleepServiceImpl ourInstance = new SleepServiceImpl();

    public static SleepServiceImpl getInstance() {
        return ourInstance;
    }

    /**
     * The raw SQL below addresses the DaySleepEntity table by this name, the class name with dots
     * turned into underscores, e.g. com_brirolor_hf_databaseMoudle_sleep_DaySleepEntity.
     */
    private String           tabName     = DaySleepEntity.class.getName().replaceAll("\\.", "_");
    /**
     * Gives the label for daily points in getWeekMonthAndYearData: the month and day, two digits
     * each.
     */
    private SimpleDateFormat MMddSmp     = new SimpleDateFormat("MM/dd");
    /**
     * Gives the label for each of the twelve monthly points.
     */
    private SimpleDateFormat yyyyMMSmp   = new SimpleDateFormat("yyyy-MM");

    private SleepServiceImpl() {
    }

    /**************************sleep data service
     * *******************************************************************************************************/

    public void saveDaySleepData(DaySleepEntity daySleepEntity) {

        LogUtils.e("保存的睡眠总数据===>" + gson.toJson(daySleepEntity));

        // A summary without a userId or dateStr is dropped silently, because both are needed to
        // form its dataId.
        if (daySleepEntity == null || TextUtils.isEmpty(daySleepEntity.getUserId()) ||
                TextUtils.isEmpty(daySleepEntity.getDateStr())) {
            return;
        }
        // dataId is rebuilt on every save, so the same user and day always yield the same key;
        // dateStr D and userId 7 give "D_7".
        daySleepEntity.setDataId(daySleepEntity.getDateStr() + "_" + daySleepEntity.getUserId());
        liteOrm.save(daySleepEntity);
    }

    public void saveSleepData(SleepBean sleepBean) {
        saveDaySleepData(sleepBean.getDaySleepEntity());
    }

    /**
     * Saves the list as given, without the null checks or dataId that saveDaySleepData applies.
     */
    public void saveSleepData(List<DaySleepEntity> sleepEntityList) {
        liteOrm.save(sleepEntityList);
    }

    /**
     * date() on both sides compares only the calendar day, so a dateStr that carries a time still
     * matches. Results come back in minute order.
     */
    public List<DayMinuteSleepEntity> getDayMinuteData(String userId, String dateStr) {
        return liteOrm.query(
                QueryBuilder.create(DayMinuteSleepEntity.class)
                        .where("userId=? and date(dateStr)=date(?) ", userId, dateStr)
                        .appendOrderAscBy("timeOffset"));
    }

    /**
     * Picks the most recent summary by descending text order of dateStr, which follows date order
     * only while dateStr is zero-padded and year-first. Returns null when the user has none.
     */
    public DaySleepEntity getLastSleep(String userId) {

        List<DaySleepEntity> dataList = liteOrm
                .query(QueryBuilder.create(DaySleepEntity.class)
                        .where("userId=?", userId)
                        .appendOrderDescBy("dateStr")
                        .limit("1"));

        if (dataList == null || dataList.size() < 1) {
            return null;
        }
        return dataList.get(0);

    }

    /**
     * Keeps offsets from 1200 (20:00) onward, the evening part of a night.
     */
    public List<DayMinuteSleepEntity> getDayMinuteDataInNight(String userId, String dateStr) {
        return liteOrm.query(
                QueryBuilder.create(DayMinuteSleepEntity.class)
                        .where("userId=? and date(dateStr)=date(?) and timeOffset >=1200 ", userId, dateStr)
                        .appendOrderAscBy("timeOffset"));
    }

    /**
     * Keeps offsets up to 600 (10:00), the morning part.
     */
    public List<DayMinuteSleepEntity> getDayMinuteDataInMorning(String userId, String dateStr) {
        return liteOrm.query(QueryBuilder.create(DayMinuteSleepEntity.class)
                .where("userId=? and date(dateStr)=date(?) and timeOffset <=600 ", userId, dateStr)
                .appendOrderAscBy("timeOffset"));
    }

    /**
     * Returns the first summary whose dateStr falls on the same day, or null. If there are
     * duplicates, the database's row order decides which one is returned.
     */
    public DaySleepEntity getDaySleepData(String userId, String dateStr) {
        List<DaySleepEntity> sleepList = liteOrm
                .query(QueryBuilder.create(DaySleepEntity.class)
                        .where("userId=? and date(dateStr)=date(?)", userId, dateStr));
        if (sleepList == null || sleepList.size() < 1) {
            return null;
        }
        return sleepList.get(0);
    }

    /**
     * Deletes every summary for that user and day.
     */
    public void deleteDayData(String userId, String dateStr) {
        liteOrm.delete(WhereBuilder.create(DaySleepEntity.class)
                .where("userId=? and date(dateStr) =date(?) ", userId, dateStr));
    }

    /**
     * Returns {light, deep} minutes summed over firstDay to lastDay inclusive, filtering on the
     * date column. Stays {0, 0} when there is no row or any exception occurs.
     */
    public int[] sumWeekSleep(String userId, String firstDay, String lastDay) {
        int[] res = {0, 0};
        // ifnull turns the sum over no rows into 0, so the parsing below never meets null.
        String sql = "select ifnull(sum(deep),0) as deepMinute " + " ,ifnull(sum(light),0) as " +
                "lightMinute from "
                + tabName + " where date(date) >= date(?) and date(date) <= date" +
                "(?) and " +
                "userId=?";
        LogUtils.e("debug==sql==>" + sql);

        try {
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{firstDay, lastDay, userId});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    res[0] = Integer.valueOf(cursor.getString(cursor.getColumnIndex("lightMinute")));
                    res[1] = Integer.valueOf(cursor.getString(cursor.getColumnIndex("deepMinute")));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
        return res;
    }

    public int[] sumMonthSleep(String userId, Date dateStr) {
        int[] res = {0, 0};
        // Month bounds come from the first two "-" separated fields of yyyyMMddSmp's output, so
        // that format must start with year and month. The range runs from day 01 to the month's end.
        // Same {light, deep} order as sumWeekSleep.
        String str = yyyyMMddSmp.format(dateStr);
        // Takes the year and month, so "YYYY-MM-DD" becomes "YYYY-MM".
        String month = str.split("-")[0] + "-" + str.split("-")[1];
        String sql = "select ifnull(sum(deep),0) as deepMinute,ifnull(sum(light),0) as lightMinute " +
                "from " + tabName
                + " where date(date) >= date(?) and date(date) <= date(?,'+1 month','-1 day') and " +
                "userId=?";
        LogUtils.e("debug==sql==>" + sql);

        try {
            // Both bounds start from the first of the month. The lower one is used as is; the
            // upper one moves to the day before the next month's first, which is the month's last
            // day (28 to 31).
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql,
                    new String[]{month + "-01", month + "-01", userId});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    res[0] = Integer.valueOf(cursor.getString(cursor.getColumnIndex("lightMinute")));
                    res[1] = Integer.valueOf(cursor.getString(cursor.getColumnIndex("deepMinute")));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }

        return res;
    }

    @Override
    public DaySleepEntity findToday(String userId) {
        // Builds the same dataId form as saveDaySleepData, so today's row is found only when
        // yyyyMMddWith0DHMSmp formats today exactly like the stored dateStr text; otherwise the
        // result is null.
        String dataId = yyyyMMddWith0DHMSmp.format(new Date())+"_"+userId;
        List<DaySleepEntity> dataList = liteOrm.query(QueryBuilder.create(DaySleepEntity.class).where("dataId=?", dataId));
        if (dataList == null || dataList.size() < 1) {
            return null;
        }

        return dataList.get(0);
    }

    public List<DaySleepEntity> listUserAllDayData(String userId) {
        return liteOrm.query(QueryBuilder.create(DaySleepEntity.class)
                .where("userId=?",userId)
                .appendOrderDescBy("date"));
    }

    /**
     * Returns the averages {deep, light, total, awake} as strings over the inclusive range, where
     * total is deep+light per row without awake. Every entry is "0" when the database is missing,
     * when there are no rows, or on any error.
     */
    public String[] avgData(String userId, String startDate, String endDate) {
        String[] res = {"0", "0", "0", "0"};
        try {
            if (liteOrm == null) {
                return res;
            }
            if (liteOrm.getReadableDatabase() == null) {
                return res;
            }
            String regionStr = " ifnull(avg(deep),0) as deep , ifnull(avg(light),0) as light , " +
                    "ifnull(avg(deep+light),0) as total ,  ifnull(avg(awake),0) as awake  from " + tabName
                    + " where userId=? and  date(date) >=date(?) and date(date)<=date(?)";

            String sql = "select " + regionStr;

            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{userId, startDate, endDate});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    res[0] = cursor.getString(cursor.getColumnIndex("deep"));
                    res[1] = cursor.getString(cursor.getColumnIndex("light"));
                    res[2] = cursor.getString(cursor.getColumnIndex("total"));
                    res[3] = cursor.getString(cursor.getColumnIndex("awake"));
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }

        return res;
    }

    @Override
    public List<DaySleepEntity> ListAllData(String userId) {
        return null;
    }

    @Override
    public DaySleepEntity findFirst(String userId) {
        return null;
    }

    @Override
    public DaySleepEntity findLast(String userId) {
        return null;
    }

    /**
     * Type 1 gives 7 daily points and type 2 gives 31, oldest first and ending today; any other
     * type gives 12 monthly points ending this month. Daily values are deep+light+awake in hours,
     * so 300+120+30 = 450 minutes becomes "7.5"; a day with no summary gives "0".
     */
    public List<HistoryDataBean> getWeekMonthAndYearData(String userId, int type) {
        List<HistoryDataBean> list = new ArrayList<>();

        if (type == 1 || type == 2) {
            // The range -6..0 covers seven days including today; -30..0 covers thirty-one.
            int startIndex = -6;
            if (type == 2) {
                startIndex = -30;
            }
            for (int i = startIndex; i <= 0; i++) {
                Date d = DateUtils.getTheDayAfterDate(new Date(), i);
                String day = MMddSmp.format(d);
                DaySleepEntity daySleepEntity = getDaySleepData(userId, yyyyMMddSmp.format(d));
                if (daySleepEntity == null) {
                    list.add(new HistoryDataBean(day, "0"));
                } else {
                    // Awake minutes are included here, unlike in sumWeekSleep.
                    float total = Float.valueOf(daySleepEntity.getDeep() + daySleepEntity.getLight() +
                            daySleepEntity.getAwake());
                    list.add(new HistoryDataBean(day, "" + total / 60.0));
                }
            }

        } else {
            // Covers months -11..0, twelve in all, each summed by totalYearData.
            int startIndex = -11;
            for (int i = startIndex; i <= 0; i++) {
                Date d = DateUtils.getTheMonthAfterDate(new Date(), i);
                String month = yyyyMMSmp.format(d);
                list.add(new HistoryDataBean(month, totalYearData(userId, yyyyMMddSmp.format(d))));
            }
        }
        return list;
    }

    /**
     * Sums deep+light+awake over every row in the same year-month as dataStr, converting each row
     * to hours; rows of 480 and 420 minutes give "15.0". Returns "0" without a database or on any
     * exception, so one bad row discards the whole month.
     */
    private String totalYearData(String userId, String dataStr) {
        String avgRes = "0";

        if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
            return avgRes;
        }

        // strftime('%Y-%m') matches on year and month only, so any day within the month selects
        // the whole month.
        String sql = "select ifnull(deep+light+awake,0) as sleep from " + tabName + " where " +
                "strftime('%Y-%m',dateStr) = " +
                "strftime('%Y-%m',?) and userId =?";

        try {
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{dataStr, userId});
            if (cursor != null) {
                float totalSleep = 0;
                while (cursor.moveToNext()) {
                    float sleepMinutes = Float.valueOf(cursor.getString(cursor.getColumnIndex
                            ("sleep")));
                    totalSleep += sleepMinutes / 60;
                }
                cursor.close();
                avgRes = totalSleep + "";
            }
        } catch (Exception e) {
            return avgRes;
        } finally {
        }

        return avgRes;
    }
}
