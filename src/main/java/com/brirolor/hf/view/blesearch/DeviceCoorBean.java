package com.brirolor.hf.view.blesearch;

/**
 * A spot (x, y in pixels) where BleSearchView places a found device.
 */
public class DeviceCoorBean {
    private float x;
    private float y;

    public DeviceCoorBean(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
