/*
 * Downloads step, sleep and heart-rate history for the stored user and saves it into the local
 * databases. Each onStartCommand sends three separate requests. Each request covers the span from
 * the date of the newest local record of that kind, or a fixed start date when there is none, up
 * to today. Parsed results are saved on a worker pool. Every request then ends with exactly one
 * DataSyncHelper.notifySyncSuccess call, code 1, 2 or 3. This happens whether data arrived, the
 * response was empty, or a network error occurred. initOkHttp must run before any download so that
 * the client and user record are available.
 */
package com.brirolor.hf.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.brirolor.hf.databaseMoudle.hr.DayHrEntity;
import com.brirolor.hf.databaseMoudle.hr.HrServiceImpl;
import com.brirolor.hf.databaseMoudle.sleep.DaySleepEntity;
import com.brirolor.hf.databaseMoudle.sleep.SleepServiceImpl;
import com.brirolor.hf.databaseMoudle.step.DayMinuteStepEntity;
import com.brirolor.hf.databaseMoudle.step.DayStepEntity;
import com.brirolor.hf.databaseMoudle.step.StepBean;
import com.brirolor.hf.databaseMoudle.step.StepServiceImpl;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.brirolor.hf.net.OkHttp;
import com.brirolor.hf.net.newEntity.DataPackEntity;
import com.brirolor.hf.net.newEntity.util.NetParserUtil;
import com.brirolor.hf.observerModule.DataSyncHelper;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.yscoco.net.dto.base.ListMessageDTO;
import com.yscoco.net.response.RequestListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**=====================================================================================================
 * 描述： 初始化同步数据
 */
public class SyncDataService extends Service {

    /**
     * Fixed pool of 20 threads. Each successful response submits one parse-and-save task here,
     * keeping database writes off the thread that delivers the request callback.
     */
    private ExecutorService cachedThreadPool = Executors.newFixedThreadPool(20);
    OkHttp okHttp = null;
    UserInfoDTO userInfoDTO = null;
    private StepServiceImpl stepService = StepServiceImpl.getInstance();
    private SleepServiceImpl sleepService = SleepServiceImpl.getInstance();
    private HrServiceImpl hrService = HrServiceImpl.getInstance();
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        initOkHttp();
        return null;
    }

    /**
     * Safe to call repeatedly. The client is built once. The user is re-read from preferences only
     * while it is missing or has an empty user id, so a user saved after onCreate is picked up on
     * the next start.
     */
    private void initOkHttp(){
        if (okHttp == null) {
            okHttp = new OkHttp(this);
        }
        if (userInfoDTO == null || TextUtils.isEmpty(userInfoDTO.getUsrId())) {
            userInfoDTO = SharePreferenceUser.readShareMember(this);
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        initOkHttp();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The three downloads are started back to back. Each reports completion separately with
        // its own code.
        initOkHttp();
        downStepData();
        downSleepData();
        downHrData();
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * 下载数据
     */
    private void downStepData(){
        // Requires a non-null userInfoDTO. It comes from initOkHttp, which leaves it null when no
        // user is stored.
        DayStepEntity lastStep = stepService.getLastStep(userInfoDTO.getUsrId());
        // With no local step record, the query starts at this fixed date.
        String time = "2018-10-01";
        if (lastStep != null) {
            // Takes the first ten characters of the newest record's dateStr. For example, a
            // dateStr beginning 2019-03-05 gives a start of 2019-03-05, in the same yyyy-MM-dd
            // form as curDate.
            time = lastStep.getDateStr().substring(0,10);
        }

        // Today's date in the default locale and time zone, in yyyy-MM-dd form.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String curDate = simpleDateFormat.format(new Date());
        okHttp.queryStep(time, curDate, new RequestListener<ListMessageDTO<DataPackEntity>>(false) {
            @Override
            public void onSuccess(final ListMessageDTO<DataPackEntity> listMessageDTO) {
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty response saves nothing but still reports code 1 below.
                        if (listMessageDTO != null && listMessageDTO.getData() != null && listMessageDTO.getData().size()>0) {
                            List<DayStepEntity> dayStepEntityList = new ArrayList<>();
                            List<DayMinuteStepEntity> dayMinuteStepEntityList = new ArrayList<>();
                            for (DataPackEntity dataPackEntity : listMessageDTO.getData()) {
                                // Each pack yields one day entity plus its minute entities. Both
                                // lists are saved in batches after the loop, days first.
                                StepBean stepBean = NetParserUtil.getStepData(dataPackEntity);
                                dayStepEntityList.add(stepBean.getDayStepEntity());
                                dayMinuteStepEntityList.addAll(stepBean.getDayMinuteStepEntityList());
                            }
                            stepService.saveDayStep(dayStepEntityList);
                            stepService.saveDayMinuteStep(dayMinuteStepEntityList);
                        }
                        DataSyncHelper.getInstance().notifySyncSuccess(1);
                    }
                });
            }

            @Override
            public void netError() {
                super.netError();
                // A network error sends the same code 1 as success, so DataSyncHelper gets no
                // separate failure signal for steps.
                DataSyncHelper.getInstance().notifySyncSuccess(1);
            }
        });
    }

    private void downSleepData(){
        // Uses the same range rule as the step download, starting from the newest local sleep
        // record.
        DaySleepEntity lastSleep = sleepService.getLastSleep(userInfoDTO.getUsrId());
        String time = "2018-10-01";
        if (lastSleep != null) {
            time = lastSleep.getDateStr().substring(0,10);
        }
        String curDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        okHttp.querySleep(time,curDate,new RequestListener<ListMessageDTO<DataPackEntity>>(false) {
            @Override
            public void onSuccess(final ListMessageDTO<DataPackEntity> listMessageDTO) {
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (listMessageDTO != null && listMessageDTO.getData() != null && listMessageDTO.getData().size()>0) {
                            List<DaySleepEntity> daySleepEntities = new ArrayList<>();
                            for (DataPackEntity dataPackEntity : listMessageDTO.getData()) {
                                // One DaySleepEntity per pack, saved together in a single call.
                                // Code 2 is sent afterwards whether or not there was data.
                                daySleepEntities.add(NetParserUtil.getSleepData(dataPackEntity).getDaySleepEntity());
                            }
                            sleepService.saveSleepData(daySleepEntities);
                        }
                        DataSyncHelper.getInstance().notifySyncSuccess(2);
                    }
                });
            }
            @Override
            public void netError() {
                super.netError();
                // A network error still reports code 2.
                DataSyncHelper.getInstance().notifySyncSuccess(2);
            }
        });
    }

    private void downHrData(){

        // Uses the same range rule, starting from the newest heart-rate record found by findLast.
        DayHrEntity dayHrEntity = hrService.findLast(userInfoDTO.getUsrId());
        String time = "2018-10-01";
        if (dayHrEntity != null) {
            time = dayHrEntity.getDateStr().substring(0,10);
        }
        String curDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        okHttp.queryHr(time,curDate,new RequestListener<ListMessageDTO<DataPackEntity>>(false) {
            @Override
            public void onSuccess(final ListMessageDTO<DataPackEntity> listMessageDTO) {
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<DayHrEntity> dayHrEntityList = new ArrayList<>();
                        if (listMessageDTO != null && listMessageDTO.getData() != null && listMessageDTO.getData().size()>0) {
                            for (DataPackEntity dataPackEntity : listMessageDTO.getData()) {
                                // One pack can yield several DayHrEntity rows, hence addAll. The
                                // whole batch goes to saveOrUpdate in one call, and an empty
                                // response skips the save.
                                dayHrEntityList.addAll(NetParserUtil.getHrData(dataPackEntity));
                            }
                            hrService.saveOrUpdate(dayHrEntityList);
                        }
                        DataSyncHelper.getInstance().notifySyncSuccess(3);
                    }
                });
            }
            @Override
            public void netError() {
                super.netError();
                // A network error still reports code 3.
                DataSyncHelper.getInstance().notifySyncSuccess(3);
            }
        });
    }

}
