package com.brirolor.hf;

import java.util.List;

/**
 * One column of ColumnChartView: its title, the days it covers (yyyy-MM-dd, both inclusive) and
 * its stacked values (sleep: light, deep; steps: steps).
 */
public class ColumnData {
    private String title;
    private String startDate;
    private String endDate;
    private List<Float> dataList;

    public ColumnData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<Float> getDataList() {
        return dataList;
    }

    public void setDataList(List<Float> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "ColumnData{" + "title='" + title + '\'' + ", startDate='" + startDate + '\'' + ", endDate='" + endDate
                + '\'' + ", dataList=" + dataList + '}';
    }
}
