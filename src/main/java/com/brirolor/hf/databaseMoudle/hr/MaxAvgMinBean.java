package com.brirolor.hf.databaseMoudle.hr;

/**
 * Maximum, average and minimum of one day or month; all 0 until set.
 */
public class MaxAvgMinBean {
    private int max;
    private int avg;
    private int min;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
