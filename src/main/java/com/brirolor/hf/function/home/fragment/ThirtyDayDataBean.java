package com.brirolor.hf.function.home.fragment;

/**
 * One day of the 30-day report: label "MM/dd", steps, distance in metres, calorie.
 */
public class ThirtyDayDataBean {
    private String date;
    private int step;
    private int distance;
    private int calorie;

    public ThirtyDayDataBean(String date, int step, int distance, int calorie) {
        this.date = date;
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
    }

    public String getDate() {
        return date;
    }

    public int getStep() {
        return step;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalorie() {
        return calorie;
    }
}
