package com.brirolor.hf.net.newEntity;

import java.io.Serializable;

/**
 * One day of one kind of band data as the server keeps it for a user: dayData is the day's
 * summary entity as JSON (steps, sleep; none for heart rate), detailData the day's rows as a JSON
 * list (15-minute step rows, sleep points, heart-rate readings). It is what the uploads sent,
 * merged per day; NetParserUtil turns it back into the database entities.
 */
public class DataPackEntity implements Serializable {
    private String userId;
    private String dateStr;
    private String dayData;
    private String detailData;

    public String getUserId() {
        return userId;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getDayData() {
        return dayData;
    }

    public String getDetailData() {
        return detailData;
    }
}
