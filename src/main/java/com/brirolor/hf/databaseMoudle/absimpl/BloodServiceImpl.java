/*
 * Reads blood-pressure rows for one user through a single shared instance. LiteOrm queries list
 * all rows or fetch today's row, and a raw SQL query over the same table returns today's minimum,
 * average and maximum of bpH and bpL as whole-number strings.
 */
package com.brirolor.hf.databaseMoudle.absimpl;

import android.database.Cursor;

import com.brirolor.hf.ble.bean.DevBloodBean;
import com.brirolor.hf.databaseMoudle.abs.BaseService;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.Date;
import java.util.List;

public class BloodServiceImpl extends BaseService<DevBloodBean> {
    private static final BloodServiceImpl ourInstance = new BloodServiceImpl();

    public static BloodServiceImpl getInstance() {
        return ourInstance;
    }
    /**
     * The fully qualified class name with dots turned into underscores, used as the table name in
     * the raw SQL below.
     */
    String tabName=DevBloodBean.class.getName().replaceAll("\\.", "_");
    private BloodServiceImpl() {
    }

    @Override
    public List<DevBloodBean> ListAllData(String userid){
        // Rows are sorted by dateTimeStr as text, in descending order.
        return liteOrm.query(new QueryBuilder<DevBloodBean>(DevBloodBean.class).
                where("userId=?", userid)
                .appendOrderDescBy("dateTimeStr"));
    }
    @Override
    public DevBloodBean findToday(String userid) {
        String dateStr =yyyyMMddSmp.format(new Date());
        // SQLite's date() cuts the stored timestamp to yyyy-MM-dd so it can equal today's
        // formatted date; only the first matching row is returned, or null if there is none.
        List<DevBloodBean> beanList = liteOrm.query(new QueryBuilder<DevBloodBean>(DevBloodBean.class).
                where("userId=? and date(dateTimeStr)=?",userid,dateStr));
        if(beanList!=null&&beanList.size()>=1){
            return beanList.get(0);
        }
        return null;
    }
    @Override
    public DevBloodBean findFirst(String userid) {
        return null;
    }

    @Override
    public DevBloodBean findLast(String userid) {
        return null;
    }
    //今天的最小/平均/最大 血压数据
    public String[] todayMinAvgMaxBlood(String userId){
        // The order is minH, minL, avgH, avgL, maxH, maxL; these zeros are returned if the query
        // finds no row or fails before any value is read.
        String[] minAvgMax ={"0","0","0","0","0","0"};
        Cursor cursor;
        String dateStr =yyyyMMddSmp.format(new Date());
        // ifnull turns the NULL aggregates of a day with no rows into 0, so the parsing below
        // always gets a number.
        String sql="select " +
                "ifnull(min(bpH),0) as minbpH " +
                ",ifnull(min(bpL),0) as minbpL " +
                ", ifnull(avg(bpH),0) as avgbpH" +
                ",ifnull(avg(bpL),0) as avgbpL" +
                ", ifnull(max(bpH),0) as maxbpH" +
                ",ifnull(max(bpL),0) as maxbpL" +
                " from "+tabName+" where date(dateTimeStr)=date(?) and userId=?";
        try{
            cursor=liteOrm.getReadableDatabase().rawQuery(sql,new String[]{dateStr, userId});
            if(cursor!=null){
                if (cursor.moveToNext()) {
                    //分别获取每个数据库字段的索引值
                    String minbpH=cursor.getString(cursor.getColumnIndex("minbpH"));
                    String minbpL=cursor.getString(cursor.getColumnIndex("minbpL"));
                    String avgbpH=cursor.getString(cursor.getColumnIndex("avgbpH"));
                    String avgbpL=cursor.getString(cursor.getColumnIndex("avgbpL"));
                    String maxbpH=cursor.getString(cursor.getColumnIndex("maxbpH"));
                    String maxbpL=cursor.getString(cursor.getColumnIndex("maxbpL"));
                    minAvgMax[0]=minbpH;
                    minAvgMax[1]=minbpL;
                    minAvgMax[2]=avgbpH;
                    minAvgMax[3]=avgbpL;
                    minAvgMax[4]=maxbpH;
                    minAvgMax[5]=maxbpL;
                }
                cursor.close();
            }
            for(int k=0;k<minAvgMax.length;k++){
                // Averages come back as decimals, so each value is parsed as a float and
                // truncated: 118.6 becomes "118".
                minAvgMax[k]=""+Float.valueOf(minAvgMax[k]).intValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minAvgMax;
    }

}
