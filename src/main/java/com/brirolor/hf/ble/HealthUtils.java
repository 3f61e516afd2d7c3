/*
 * Decodes sport-data frames from the band and routes each payload, by its type byte, to the step,
 * sleep, heart rate, blood pressure and daily-total handlers. These handlers save to the local
 * database services, notify the data helpers and, when Constans.isNetVersion is set, upload
 * through OkHttp. Types 0x07 and 0x08 bracket a history sync: 0x07 clears the sleep buffer, and
 * 0x08 processes the collected sleep data and sets NotifyOrWriteUtils.dataType back to GENERAL.
 * sportAckSuccess starts that history sync after a command acknowledgement.
 */
package com.brirolor.hf.ble;

import com.google.gson.Gson;
import com.brirolor.hf.Constans;
import com.brirolor.hf.MyApp;
import com.brirolor.hf.ble.bean.DevBaseDataUtils;
import com.brirolor.hf.ble.bean.DevBloodBean;
import com.brirolor.hf.ble.enums.DataType;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.brirolor.hf.databaseMoudle.bp.BpDataHelper;
import com.brirolor.hf.databaseMoudle.bp.BpServiceImpl;
import com.brirolor.hf.databaseMoudle.hr.DayHrEntity;
import com.brirolor.hf.databaseMoudle.hr.HrDataHelper;
import com.brirolor.hf.databaseMoudle.hr.HrServiceImpl;
import com.brirolor.hf.databaseMoudle.hr.HrUtils;
import com.brirolor.hf.databaseMoudle.sleep.SleepUtils;
import com.brirolor.hf.databaseMoudle.step.DayStepEntity;
import com.brirolor.hf.databaseMoudle.step.StepBean;
import com.brirolor.hf.databaseMoudle.step.StepDataHelper;
import com.brirolor.hf.databaseMoudle.step.StepServiceImpl;
import com.brirolor.hf.databaseMoudle.step.StepUtils;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.net.OkHttp;
import com.brirolor.hf.observerModule.DataSyncHelper;
import com.brirolor.hf.utils.UserUtils;
import com.ys.module.log.LogUtils;
import com.yscoco.net.dto.base.DataMessageDTO;
import com.yscoco.net.dto.base.MessageDTO;
import com.yscoco.net.response.RequestListener;

import java.util.List;

import ycble.runchinaup.util.BleUtil;

public class HealthUtils {
    /**
     * Set when the class loads and used only by the daily-total case; the step case calls
     * StepDataHelper.getInstance() directly.
     */
    private static StepDataHelper sportDataHelper = StepDataHelper.getInstance();

    /**
     * 接收运动数据，按类型保存并上传
     */
    public static void analusis(final byte[] bytes) {
        LogUtils.e("debug==运动数据==>" + BleUtil.byte2HexStr(bytes));
        // The 9-byte minimum covers the header read below: bytes 1 and 2 hold a length field, byte
        // 6 holds the type, and the payload starts at index 9.
        if (bytes == null || bytes.length < 9) {
            LogUtils.e("debug==运动数据长度不足");
            return;
        }
        byte length[] = {bytes[1], bytes[2]};
        int l = BleUtil.byte2IntLR(length);
        // The payload length is the length field minus 5. For example, a field value of 15 gives
        // 10 payload bytes, which pass the check below only if the frame holds at least 19 bytes.
        int totalLen = l - 5; //数据长度
        // Rejects a negative payload length and one that would run past the frame, so the
        // arraycopy below stays in bounds. Extra trailing bytes are ignored.
        if (totalLen < 0 || totalLen > bytes.length - 9) {
            LogUtils.e("debug==运动数据长度不匹配:" + totalLen);
            return;
        }
        byte[] sportData = new byte[totalLen];
        System.arraycopy(bytes, 9, sportData, 0, sportData.length);

        // The mask turns the signed type byte into a value from 0 to 255 so it matches the case
        // labels.
        switch (bytes[6] & 0xff) {
            case 0x02: {//当前一小时的计步数
                StepBean stepBean = StepUtils.getSportBy1Hour(sportData);
                // Data is saved and the helpers are notified before any upload, so the local copy
                // exists even if the request fails. On success the same entities are saved again
                // and sync status 1 is reported again.
                StepServiceImpl.getInstance().saveDayStep(stepBean.getDayStepEntity()); //保存数据到本地
                StepServiceImpl.getInstance().saveDayMinuteStep(stepBean.getDayMinuteStepEntityList());
                DataSyncHelper.getInstance().notifySyncSuccess(1);
                StepDataHelper.getInstance().notify15MinuteData();

                if (Constans.isNetVersion) {
                    OkHttp okHttp = new OkHttp(MyApp.getApplication());
                    okHttp.uploadStep(stepBean.getDayStepEntity(), stepBean.getDayMinuteStepEntityList(), new RequestListener<MessageDTO>(false) {
                        @Override
                        public void onSuccess(MessageDTO messageDTO) {
                            StepServiceImpl.getInstance().saveDayStep(stepBean.getDayStepEntity());
                            StepServiceImpl.getInstance().saveDayMinuteStep(stepBean.getDayMinuteStepEntityList());
                            DataSyncHelper.getInstance().notifySyncSuccess(1);
                        }
                    });
                }

                LogUtils.e("debug==1小时的数据:" + new Gson().toJson(stepBean));
                break;
            }

            case 0x03://睡眠数据
                LogUtils.e("debug==睡眠数据==>" + BleUtil.byte2HexStr(sportData));
                // Each sleep chunk goes to SleepUtils; the chunks are cleared when 0x07 arrives
                // and processed by handAllSleepData when 0x08 arrives.
                SleepUtils.receiveSleepData(sportData);
                break;

            case 0x04: {//心率数据
                List<DayHrEntity> dayHrEntityList = HrUtils.getHrDataList(sportData);
                LogUtils.e("debug==心率数据" + new Gson().toJson(dayHrEntityList));
                // A null or empty parse result skips saving, notifying and uploading.
                if (dayHrEntityList != null && dayHrEntityList.size() > 0) {
                    for (int i = 0; i < dayHrEntityList.size(); i++) {
                        DayHrEntity hrEntity = dayHrEntityList.get(i);
                        // The data id joins the reading time and the current user id as
                        // "time_userId". Entries are saved unsynced; a successful upload marks
                        // them synced.
                        hrEntity.setUserId(UserUtils.getUserId());
                        String dataId = hrEntity.getTime() + "_" + hrEntity.getUserId();
                        hrEntity.setDataId(dataId);
                    }
                    HrServiceImpl.getInstance().saveOrUpdate(dayHrEntityList);
                    DataSyncHelper.getInstance().notifySyncSuccess(3);
                    // Only the last entry of the list is passed to HrDataHelper.
                    HrDataHelper.getInstance().notify(dayHrEntityList.get(dayHrEntityList.size() - 1));
                }
                // Uploads only in the network build, only for a non-empty list and after the ids
                // are set.
                if (Constans.isNetVersion && dayHrEntityList != null && dayHrEntityList.size() > 0) {
                    OkHttp okHttp = new OkHttp(MyApp.getApplication());
                    okHttp.uploadHr(dayHrEntityList, new RequestListener<DataMessageDTO<DayHrEntity>>(false) {
                        @Override
                        public void onSuccess(DataMessageDTO<DayHrEntity> messageDTO) {
                            // The callback changes the same list objects that were saved above,
                            // then saves them again so the stored rows carry the synced flag.
                            for (DayHrEntity hrEntity : dayHrEntityList) {
                                hrEntity.setSync(true);
                            }
                            HrServiceImpl.getInstance().saveOrUpdate(dayHrEntityList);
                        }
                    });
                }
                break;
            }

            case 0x05: {//血压数据
                List<DevBloodBean> devBloodBeanList = DevBaseDataUtils.getBloodBean(sportData);
                LogUtils.e("debug==血压数据" + new Gson().toJson(devBloodBeanList));
                if (devBloodBeanList != null && devBloodBeanList.size() > 0) {
                    for (int i = 0; i < devBloodBeanList.size(); i++) {
                        DevBloodBean bloodBean = devBloodBeanList.get(i);
                        bloodBean.setDateStr(bloodBean.getDateStr());
                        bloodBean.setUserId(UserUtils.getUserId());
                        // Blood pressure ids join the date-time string and the user id in the same
                        // "time_userId" form as heart rate. These readings are saved and reported
                        // with status 5 but never uploaded.
                        String dataId = bloodBean.getDateTimeStr() + "_" + UserUtils.getUserId();
                        bloodBean.setDataId(dataId);
                    }
                    LogUtils.e("debug==血压数据 === " + new Gson().toJson(devBloodBeanList));
                    BpServiceImpl.getInstance().saveOrUpdate(devBloodBeanList);
                    DataSyncHelper.getInstance().notifySyncSuccess(5);
                    BpDataHelper.getInstance().notify(devBloodBeanList.get(devBloodBeanList.size() - 1));
                }
                break;
            }

            case 0x07://更新历史数据开始
                LogUtils.e("debug==历史数据开始同步");
                SleepUtils.clearBuffer();
                break;

            case 0x08://更新历史数据结束
                LogUtils.e("debug==历史数据同步完成");
                SleepUtils.handAllSleepData();
                NotifyOrWriteUtils.dataType = DataType.GENERAL;
                break;

            case 0x09:
                // Type 0x09 hands its payload to receiveTotalSleepData instead of the per-chunk
                // sleep handler.
                SleepUtils.receiveTotalSleepData(sportData);
                break;

            case 0x0c: {//一天的总步数，只用于显示
                // The daily total gets the user id and aim and is sent to the helper for display,
                // but it is never stored or uploaded.
                DayStepEntity totalStepData = StepUtils.getTotalStepData(sportData);
                LogUtils.e("debug==一天的总步数数据，不需要保存，只显示用" + totalStepData.toString());
                totalStepData.setUserId(UserUtils.getUserId());
                totalStepData.setAim(UserUtils.getAim());
                sportDataHelper.notifyCurrentTotalData(totalStepData);
                break;
            }

            // Frames of any other type are dropped without logging.
            default:
                break;
        }
    }

    /**
     * 蓝牙发送命令成功的回调
     */
    public static void sportAckSuccess(byte commandKey, int success) {
        // A history sync follows only when the command key is 6 and MainActivity.isNeedSync is set.
        // The success argument is not checked.
        if (commandKey == 6 && MainActivity.isNeedSync) {//重置设备指令回复成功后同步历史数据
            // The first argument is null, and the command bytes come from
            // SportIssuedUtil.syncAllHistory.
            NotifyOrWriteUtils.writeData(null, SportIssuedUtil.syncAllHistory());
        }
    }


}
