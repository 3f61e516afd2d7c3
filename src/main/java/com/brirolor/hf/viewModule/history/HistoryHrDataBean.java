/*
 * Holds one entry for the range bar chart: a label for the bottom axis and whole-number high, low
 * and average values. An hrMin of 0 is left out of the scale and drawn at the column foot.
 */
package com.brirolor.hf.viewModule.history;

public class HistoryHrDataBean {
    private String label;
    private int hrMax;
    private int hrMin;
    private int hrAve;

    /**
     * Leaves label null and all three values 0, so the setters must fill them before the chart
     * uses the bean.
     */
    public HistoryHrDataBean() {
    }

    public HistoryHrDataBean(String label, int hrMax, int hrMin, int hrAve) {
        this.label = label;
        this.hrMax = hrMax;
        this.hrMin = hrMin;
        this.hrAve = hrAve;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getHrMax() {
        return hrMax;
    }

    public void setHrMax(int hrMax) {
        this.hrMax = hrMax;
    }

    public int getHrMin() {
        return hrMin;
    }

    public void setHrMin(int hrMin) {
        this.hrMin = hrMin;
    }

    public int getHrAve() {
        return hrAve;
    }

    public void setHrAve(int hrAve) {
        this.hrAve = hrAve;
    }

    @Override
    public String toString() {
        // Lists all four fields in one line of text.
        return "HistoryHrDataBean{" +
                "label='" + label + '\'' +
                ", hrMax=" + hrMax +
                ", hrMin=" + hrMin +
                ", hrAve=" + hrAve +
                '}';
    }
}
