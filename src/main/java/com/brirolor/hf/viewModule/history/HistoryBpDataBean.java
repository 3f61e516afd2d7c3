/*
 * Holds one chart entry: a label string and two int readings, bpH and bpL. The chart view reads
 * getBpH for the upper line and for the scale, and getBpL for the lower line. A bpH of 0 makes the
 * view skip the entry.
 */
package com.brirolor.hf.viewModule.history;

public class HistoryBpDataBean{
    private String label;
    private int bpH;
    private int bpL;


    public HistoryBpDataBean(){}

    public HistoryBpDataBean(String label,int bpH,int bpL){
        this.label = label;
        this.bpH = bpH;
        this.bpL = bpL;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getBpH() {
        return bpH;
    }

    public void setBpH(int bpH) {
        this.bpH = bpH;
    }

    public int getBpL() {
        return bpL;
    }

    public void setBpL(int bpL) {
        this.bpL = bpL;
    }

    @Override
    public String toString() {
        return "HistoryBpDataBean{" +
                "label='" + label + '\'' +
                ", bpH='" + bpH + '\'' +
                ", bpL='" + bpL + '\'' +
                '}';
    }
}
