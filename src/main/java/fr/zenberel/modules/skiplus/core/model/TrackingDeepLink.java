package fr.zenberel.modules.skiplus.core.model;

import java.io.Serializable;

/**
 * A link to one ski day's tracking (year, month 1-12, day of month), handed to the Ski+ module by
 * its host.
 */
public class TrackingDeepLink implements Serializable {

    private final int year;
    private final int month;
    private final int day;

    public TrackingDeepLink(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
