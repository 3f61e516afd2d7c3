package com.brirolor.hf.databaseMoudle;

import android.content.Context;

import com.brirolor.hf.MyApp;
import com.brirolor.hf.ble.bean.DevBloodBean;
import com.brirolor.hf.ble.bean.DevSleepBean;
import com.brirolor.hf.ble.bean.DevSportBean;
import com.brirolor.hf.databaseMoudle.hr.DayHrEntity;
import com.brirolor.hf.databaseMoudle.sleep.DaySleepEntity;
import com.brirolor.hf.databaseMoudle.step.DayMinuteStepEntity;
import com.brirolor.hf.databaseMoudle.step.DayStepEntity;
import com.litesuits.orm.LiteOrm;

/**
 * Holds the app's one database. MyApp.onCreate calls init; the services fetch the handle once,
 * when their singletons are created.
 */
public class DbCfgUtil {
    private static final DbCfgUtil dbCfgUtil = new DbCfgUtil();
    private static final String DB_NAME = "hf_health.db";
    private LiteOrm liteOrm;

    public static DbCfgUtil getDbCfgUtil() {
        return dbCfgUtil;
    }

    private DbCfgUtil() {
    }

    public synchronized void init(Context context) {
        liteOrm = LiteOrm.newSingleInstance(context, DB_NAME);
        // The services' raw SQL reads these tables before anything is saved, so every entity's
        // table is created here.
        liteOrm.checkOrCreateTable(DayStepEntity.class);
        liteOrm.checkOrCreateTable(DayMinuteStepEntity.class);
        liteOrm.checkOrCreateTable(DaySleepEntity.class);
        liteOrm.checkOrCreateTable(DayHrEntity.class);
        liteOrm.checkOrCreateTable(DevBloodBean.class);
        liteOrm.checkOrCreateTable(DevSleepBean.class);
        liteOrm.checkOrCreateTable(DevSportBean.class);
    }

    /**
     * Initialises with the application if a service is created before MyApp.onCreate ran init.
     */
    public synchronized LiteOrm getLiteOrm() {
        if (liteOrm == null) {
            init(MyApp.getApplication());
        }
        return liteOrm;
    }
}
