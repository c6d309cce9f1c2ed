/*
 * One latitude and longitude point that OrmLite stores as a row, linked to its Station through a
 * foreign field that holds the station's id.
 */
package fr.zenberel.skiplus.modules.trackingcore.core.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One point of a station's shape.
 */
@DatabaseTable
public class Location implements Serializable {

    /**
     * Set by the database when the row is created.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private double latitude;

    @DatabaseField
    private double longitude;

    @DatabaseField(foreign = true)
    private Station station;

    /**
     * OrmLite needs a no-argument constructor to build rows it reads back.
     */
    public Location() {
    }

    public Location(Station station, double latitude, double longitude) {
        this.station = station;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
