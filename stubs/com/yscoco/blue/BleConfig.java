// Replacement for the BLE library's configuration: the data service, its write and notify characteristics, the
// characteristics to enable notifications on after a connect, and whether the link log file is closed.
package com.yscoco.blue;

import com.yscoco.blue.bean.NotifyUUIDBean;

import java.util.ArrayList;
import java.util.List;

public class BleConfig {
    public String SERVICE_UUID1;
    public String CHA_NOTIFY;
    public String CHA_WRITE;

    private boolean closeFile = true;
    private List<NotifyUUIDBean> notifyList = new ArrayList<>();

    /**
     * false keeps the link log file that FileWriteUtils.initWrite appends to.
     */
    public void setCloseFile(boolean closeFile) {
        this.closeFile = closeFile;
    }

    public boolean isCloseFile() {
        return closeFile;
    }

    public void setNotifyList(List<NotifyUUIDBean> notifyList) {
        this.notifyList = notifyList;
    }

    public List<NotifyUUIDBean> getNotifyList() {
        return notifyList;
    }
}
