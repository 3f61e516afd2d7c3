package com.brirolor.hf.sharedpreferences;

/**
 * The band last connected, kept by SharePreferenceDevice; bandle is set once the band accepted the
 * bind.
 */
public class DeviceBean {
    private String mMac;
    private String name;
    private boolean bandle;

    public DeviceBean(String mMac, String name) {
        this.mMac = mMac;
        this.name = name;
    }

    public String getmMac() {
        return mMac;
    }

    public boolean isBandle() {
        return bandle;
    }

    public void setBandle(boolean bandle) {
        this.bandle = bandle;
    }
}
