/*
 * Decodes sleep packets from a BLE device and turns them into stored daily summaries.
 * receiveSleepData buffers minute samples per day in static maps and skips packets already seen.
 * handAllSleepData must then run to merge each day's buffer with the samples already stored in
 * that day's jsonDetails, drop repeated minutes, sort, total, save, notify DataSyncHelper and,
 * when Constans.isNetVersion holds, upload; afterwards it empties the buffers.
 * receiveTotalSleepData takes a ready-made daily summary packet and saves and uploads it directly,
 * without touching the buffers.
 */
package com.brirolor.hf.databaseMoudle.sleep;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirolor.hf.Constans;
import com.brirolor.hf.MyApp;
import com.brirolor.hf.ble.bean.DevBaseDataUtils;
import com.brirolor.hf.ble.bean.DevDateBean;
import com.brirolor.hf.net.OkHttp;
import com.brirolor.hf.observerModule.DataSyncHelper;
import com.brirolor.hf.utils.UserUtils;
import com.ys.module.log.LogUtils;
import com.yscoco.net.dto.base.DataMessageDTO;
import com.yscoco.net.response.RequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ycble.runchinaup.util.BleUtil;

public class SleepUtils {

    private SleepUtils(){

    }

    private static Gson gson = new Gson();

    public static Map<String,List<DayMinuteSleepEntity>> sleepMap = new HashMap<>();

    /**
     * Holds the hex form of every minute-data packet accepted since the last clearBuffer; a
     * byte-identical repeat is ignored.
     */
    private static HashSet<String> bleHexStringSet = new HashSet<>();

    // for ble

    private static HashMap<String,List<DayMinuteSleepEntity>> stringListHashMap = new HashMap<>();

    // clear
    public static void clearBuffer(){
        // Empties both buffers. handAllSleepData calls this after saving, so a packet seen before
        // then is accepted again afterwards.
        if (bleHexStringSet != null && bleHexStringSet.size() > 0) {
            bleHexStringSet.clear();
        }
        if (stringListHashMap != null) {
            stringListHashMap.clear();
        }
    }

    // 处理睡眠数据
    public static void receiveSleepData(byte[] b) {

        // Dedupe works on the whole packet, so two packets that differ in any byte are both kept
        // even if their samples overlap. handAllSleepData resolves that overlap later, by minute.
        String all = BleUtil.byte2HexStr(b);
        if (bleHexStringSet.contains(all)) {
            LogUtils.e("该段数据已经解析过了，不处理");
            return;
        }
        bleHexStringSet.add(all);

        LogUtils.e(all);
        // Bytes 0 and 1 carry the date, which becomes the buffer key and later the dateStr of the
        // saved summary.
        byte[] dateByte = new byte[]{ b[0], b[1]};
        DevDateBean dateBean = DevBaseDataUtils.getDateBean(dateByte);
        String dateStr = dateBean.getFormatDate();
        List<DayMinuteSleepEntity> byteList = getSleepMinuteData(b);

        // Samples for a day that is already buffered are appended in arrival order; sorting waits
        // for handAllSleepData.
        if (stringListHashMap.containsKey(dateStr)) {
            List<DayMinuteSleepEntity> tmpList = stringListHashMap.get(dateStr);
            if (tmpList == null) {
                return;
            }
            tmpList.addAll(byteList);
            stringListHashMap.put(dateStr, tmpList);
        } else {
            stringListHashMap.put(dateStr, byteList);
        }

    }

    /**
     * 解析每分钟睡眠状态数据，第3个字节为组数，从第4个字节起每4个字节为一组，
     * 0、1两个字节为分钟数，第3个字节的后4位为睡眠状态
     */
    public static List<DayMinuteSleepEntity> getSleepMinuteData(byte[] data) {
        // Layout checked below: the packet is at least 4 bytes long, the group count is in byte 3,
        // and groups of 4 bytes start at byte 4.
        List<DayMinuteSleepEntity> sleepTotalData = new ArrayList<>();
        // Arrays shorter than 4 bytes have no count byte and yield an empty list.
        if (data == null || data.length < 4) {
            return sleepTotalData;
        }
        //遍历组数
        int groups = BleUtil.byte2IntLR(data[3]);
        for (int i = 0; i < groups; i++) {
            // Group i starts at byte 4 + 4i, so group 2 occupies bytes 12 to 15.
            int offset = 4 + i * 4;
            // If the count claims more groups than the bytes hold, decoding stops at the last
            // whole group instead of reading past the end.
            if (offset + 4 > data.length) {
                break;
            }
            byte[] payload = new byte[4];
            System.arraycopy(data, offset, payload, 0, payload.length);
            //解析每组数据
            DayMinuteSleepEntity sleepData = new DayMinuteSleepEntity();
            int minutes = BleUtil.byte2IntLR(payload[0], payload[1]);
            sleepData.setTimeOffset(minutes); //设置分钟位置
            //后4位睡眠类型
            int type = BleUtil.byte2IntLR(payload[3]);
            // Byte 2 of each group is not read. Only the low 4 bits of byte 3 become the mode, so
            // 0x23 gives mode 3.
            sleepData.setMode(type & 0xf); //取后4位
            // A day has minutes 0 to 1439; larger offsets are dropped.
            if (minutes <= 1439) {
                sleepTotalData.add(sleepData);
            }
        }
        return sleepTotalData;
    }

    /**
     * Returns a new summary with totals and offsets but no dateStr, dataId or jsonDetails;
     * handAllSleepData fills those in.
     */
    private static DaySleepEntity totalDayMinuteSleepData(List<DayMinuteSleepEntity> dayMinuteSleepEntityList) {
        // Each point's mode counts for the minutes until the next point, so the last point adds
        // nothing and the list must be in ascending timeOffset order, or differences turn
        // negative. Points (0, 1), (30, 2), (90, 3) give deep 30, light 60, awake 0. Modes other
        // than 1, 2 and 3 are not counted. The night starts at the first point and ends at the last.
        DaySleepEntity dayDataEntity = new DaySleepEntity();
        // 少于2条数据时不统计
        if (dayMinuteSleepEntityList == null || dayMinuteSleepEntityList.size() < 2) {
            // With fewer than two points there is no interval to count, so only zero totals are
            // set; userId and the offsets are left unset.
            dayDataEntity.setDeep(0);
            dayDataEntity.setLight(0);
            dayDataEntity.setAwake(0);
            return dayDataEntity;
        }

        int deep = 0;
        int light = 0;
        int awake = 0;
        int len = dayMinuteSleepEntityList.size();

        for (int i = 0; i < len - 1; i++) {
            DayMinuteSleepEntity m = dayMinuteSleepEntityList.get(i);
            DayMinuteSleepEntity newM = dayMinuteSleepEntityList.get(i + 1);
            int diffMinutes = newM.getTimeOffset() - m.getTimeOffset();
            switch (m.getMode()) {
                case 1:
                    deep += diffMinutes;
                    break;
                case 2:
                    light += diffMinutes;
                    break;
                case 3:
                    awake += diffMinutes;
                    break;
            }
        }
        dayDataEntity.setDeep(deep);
        dayDataEntity.setLight(light);
        dayDataEntity.setAwake(awake);
        dayDataEntity.setStartTimeOffset(dayMinuteSleepEntityList.get(0).getTimeOffset());
        dayDataEntity.setEndTimeOffset(dayMinuteSleepEntityList.get(len - 1).getTimeOffset());
        dayDataEntity.setUserId(UserUtils.getUserId());
        return dayDataEntity;
    }

    /**
     * Synchronized on the SleepUtils class; receiveSleepData and clearBuffer take no lock.
     */
    public synchronized static void handAllSleepData() {

        for (Map.Entry<String, List<DayMinuteSleepEntity>> stringListEntry : stringListHashMap.entrySet()) {
            // 合并每一天的数据，并去除重复
            // 1.获取现有数据库中的睡眠
            // 2.合并数据
            // 3.去除重复
            String dateStr = stringListEntry.getKey();
            // Created fresh for each day, so the same minute on different days is kept.
            Set<String> dateSet = new HashSet<>();
            List<DayMinuteSleepEntity> mergeList = new ArrayList<>();
            // The stored summary for this day and the current user supplies earlier samples
            // through its jsonDetails.
            DaySleepEntity daySleepEntityTmp = SleepServiceImpl.getInstance().getDaySleepData(UserUtils.getUserId(), dateStr);
            LogUtils.e("debug==daySleepEntityTmp == "
                    + (daySleepEntityTmp == null ? null : daySleepEntityTmp.getJsonDetails()));
            if (daySleepEntityTmp != null && !TextUtils.isEmpty(daySleepEntityTmp.getJsonDetails())) {
                // Stored samples are added before new ones, so when both have the same minute the
                // stored mode wins; stored (30, 2) and new (30, 1) keep mode 2.
                List<DayMinuteSleepEntity> tmp = new Gson().fromJson(daySleepEntityTmp.getJsonDetails(), new TypeToken<List<DayMinuteSleepEntity>>() {
                }.getType());
                mergeList.addAll(tmp);
            }
            mergeList.addAll(stringListEntry.getValue());

            List<DayMinuteSleepEntity> dayMinuteSleepEntities = new ArrayList<>();
            for (DayMinuteSleepEntity mergeEntity : mergeList) {
                String unique = dateStr + "_" + mergeEntity.getTimeOffset();
                LogUtils.e("debug===timeOffset==>"+unique);
                if (dateSet.add(unique)) {
                    dayMinuteSleepEntities.add(mergeEntity);
                }
            }
            mergeList.clear();
            // Stored and new points interleave, so the totals need them in minute order.
            Collections.sort(dayMinuteSleepEntities, new Comparator<DayMinuteSleepEntity>() {
                @Override
                public int compare(DayMinuteSleepEntity a, DayMinuteSleepEntity b) {
                    // Offsets between 0 and 1439 give differences that cannot overflow an int.
                    return a.getTimeOffset() - b.getTimeOffset();
                }
            });

            // 总结每天睡眠数据
            DaySleepEntity dayDataEntity = totalDayMinuteSleepData(dayMinuteSleepEntities);
            // Set again because totalDayMinuteSleepData leaves userId unset when there are fewer
            // than two samples.
            dayDataEntity.setUserId(UserUtils.getUserId());
            dayDataEntity.setDateStr(dateStr);
            // Uses the same dataId form as saveDaySleepData, which recomputes it anyway.
            dayDataEntity.setDataId(dayDataEntity.getDateStr() + "_" + dayDataEntity.getUserId());
            LogUtils.e("debug==key===>"+stringListEntry.getKey());
            LogUtils.e("debug==val===>"+gson.toJson(dayMinuteSleepEntities));
            // Stores the merged, sorted list so that the next handAllSleepData for this day starts
            // from it.
            dayDataEntity.setJsonDetails(gson.toJson(dayMinuteSleepEntities));
            SleepServiceImpl.getInstance().saveDaySleepData(dayDataEntity);

            // 数据同步成功， 并返回状态给需要的地方
            DataSyncHelper.getInstance().notifySyncSuccess(2);

            // 通知给服务器
            if (Constans.isNetVersion && dayDataEntity != null) {
                // The callback needs this final copy to mark it synced and save it a second time.
                // Only onSuccess is overridden, so no second save happens when the upload fails.
                final DaySleepEntity daySleepEntity = dayDataEntity;
                new OkHttp(MyApp.getApplication()).uploadSleepData(dayDataEntity, dayMinuteSleepEntities, new RequestListener<DataMessageDTO>(false) {
                    @Override
                    public void onSuccess(DataMessageDTO dataMessageDTO) {

                        daySleepEntity.setSync(true);
                        SleepServiceImpl.getInstance().saveDaySleepData(daySleepEntity);

                        // 再次通知是否为成功
                        DataSyncHelper.getInstance().notifySyncSuccess(2);

                    }
                });
            }

        }

        // Runs after every buffered day is saved. Upload callbacks may still be pending, but each
        // holds its own summary reference.
        clearBuffer();
    }

    // 总睡眠
    public static void receiveTotalSleepData(byte[] totalSleepByte) {
        // Expects at least 12 bytes; a shorter array throws ArrayIndexOutOfBoundsException before
        // anything is saved.
        LogUtils.e("直接通知睡眠数据为：" + BleUtil.byte2HexStr(totalSleepByte));

        // Layout: bytes 0-1 date, 2-3 start offset, 4-5 light, 6-7 deep, 8-9 end offset, 10-11
        // awake, with each pair combined by byte2IntLR.
        byte[] dateByte = new byte[]{totalSleepByte[0], totalSleepByte[1]};
        DevDateBean dateBean = DevBaseDataUtils.getDateBean(dateByte);
        DaySleepEntity daySleepEntity = new DaySleepEntity();
        daySleepEntity.setUserId(UserUtils.getUserId());
        daySleepEntity.setDateStr(dateBean.getFormatDate());
        daySleepEntity.setDataId(daySleepEntity.getDateStr() + "_" + daySleepEntity.getUserId());
        // Stores an empty sample list, so a later handAllSleepData for this day merges from no
        // stored samples.
        daySleepEntity.setJsonDetails("[]");
        daySleepEntity.setStartTimeOffset(BleUtil.byte2IntLR(totalSleepByte[2], totalSleepByte[3]));
        daySleepEntity.setLight(BleUtil.byte2IntLR(totalSleepByte[4], totalSleepByte[5]));
        daySleepEntity.setDeep(BleUtil.byte2IntLR(totalSleepByte[6], totalSleepByte[7]));
        daySleepEntity.setAwake(BleUtil.byte2IntLR(totalSleepByte[10], totalSleepByte[11]));

        // 防止  异常数据
        if (daySleepEntity.getLight() > 1439 || daySleepEntity.getDeep() > 1439 || daySleepEntity.getAwake() > 1439) {
            daySleepEntity.setLight(0);
            daySleepEntity.setDeep(0);
            daySleepEntity.setAwake(0);
        }

        daySleepEntity.setEndTimeOffset(BleUtil.byte2IntLR(totalSleepByte[8], totalSleepByte[9]));
        SleepServiceImpl.getInstance().saveDaySleepData(daySleepEntity);

        // 数据同步成功， 并返回状态给需要的地方
        DataSyncHelper.getInstance().notifySyncSuccess(2);

        // 通知给服务器
        if (Constans.isNetVersion && daySleepEntity != null) {
            final DaySleepEntity daySleepEntityTmp = daySleepEntity;
            // Uploaded with a null sample list, because this packet carries only totals.
            new OkHttp(MyApp.getApplication()).uploadSleepData(daySleepEntity, null, new RequestListener<DataMessageDTO>(false) {
                @Override
                public void onSuccess(DataMessageDTO dataMessageDTO) {

                    daySleepEntityTmp.setSync(true);
                    SleepServiceImpl.getInstance().saveDaySleepData(daySleepEntityTmp);

                    // 再次通知是否为成功
                    DataSyncHelper.getInstance().notifySyncSuccess(2);
                }
            });
        }
    }


}
