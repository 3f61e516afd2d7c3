/*
 * Shared base for the LiteOrm-backed data services. It holds one LiteOrm handle, a Gson and date
 * formatters for subclasses, saves single rows or lists, and declares the per-user lookups that
 * each service implements.
 */
package com.brirolor.hf.databaseMoudle.abs;

import com.google.gson.Gson;
import com.brirolor.hf.databaseMoudle.DbCfgUtil;
import com.litesuits.orm.LiteOrm;
import com.ys.module.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public abstract class BaseService<T> {
    /**
     * Read once when the service is constructed, so the database configuration must be ready
     * before any subclass is first created.
     */
    protected LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    protected Gson gson=new Gson();
    protected  SimpleDateFormat yyyyMMddSmp=new SimpleDateFormat("yyyy-MM-dd");
    protected  SimpleDateFormat yyyyMMddhHmmSmp=new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Digits and colons are literal in this pattern, so it yields the day followed by a fixed
     * midnight time.
     */
    protected  SimpleDateFormat yyyyMMddWith0DHMSmp=new SimpleDateFormat("yyyy-MM-dd 00:00:00");
    public void saveOrUpdate(T data){
        LogUtils.e("debug==保存的数据是:"+data.toString());
        liteOrm.save(data);
    }
    public void saveOrUpdate(List<T> dataList){
        LogUtils.e("debug==保存的数据是:"+dataList.toString());
        liteOrm.save(dataList);
    }
    public abstract T findToday(String userId);
    public abstract T findFirst(String userId);
    public abstract T findLast(String userId);
    public abstract List<T> ListAllData(String userId);
}
