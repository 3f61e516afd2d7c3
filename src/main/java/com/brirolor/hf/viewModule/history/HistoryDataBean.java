package com.brirolor.hf.viewModule.history;

/**
 * One bar of a history chart: label "MM/dd" or "yyyy-MM", value a decimal number as text.
 */
public class HistoryDataBean {
    private String label;
    private String value;

    public HistoryDataBean(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "HistoryDataBean{" + "label='" + label + '\'' + ", value='" + value + '\'' + '}';
    }
}
