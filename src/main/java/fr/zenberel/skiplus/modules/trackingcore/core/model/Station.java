/*
 * Represents a ski station stored as an ORMLite table row, with a position, image and app links,
 * RFID flags, a favorite/fictive marker and opening hours. Its perimeter is a foreign collection
 * of Location rows that point back to the station. isLocationInShape turns those rows into a
 * polygon and tests a coordinate against it. The class is Serializable, and the LocalTime hours
 * are persisted as serialized blobs instead of plain columns.
 */
package fr.zenberel.skiplus.modules.trackingcore.core.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.PolyUtil;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalTime;

@DatabaseTable
public class Station implements Serializable {

    /**
     * The id is the primary key and is not generated, so the caller must set a unique value before
     * the row is created.
     */
    @DatabaseField(id = true)
    private int id; /* Unique id of the station */

    @DatabaseField
    private String name;

    @DatabaseField
    private Double latitude;

    @DatabaseField
    private Double longitude;

    @DatabaseField
    private float altitude;

    /**
     * ORMLite fills this collection from the Location table when the station is loaded through its
     * DAO. An instance built with new has no shape until setShape is called.
     */
    @ForeignCollectionField
    private ForeignCollection<Location> shape;

    @DatabaseField
    private String appIdAndroid;

    @DatabaseField
    private String appUrlAndroid;

    @DatabaseField
    private String idFlux;

    @DatabaseField
    private String image;

    @DatabaseField
    private String urlImageApplication;

    @DatabaseField
    private int gestionRFID;

    @DatabaseField
    private boolean favorite;

    @DatabaseField
    private boolean fictive;

    @DatabaseField
    private int videoRFID;

    @DatabaseField
    private int photoRFID;

    /**
     * Opening and closing times are stored as serialized bytes. As a result, SQL queries cannot
     * filter or sort on them, and the stored data depends on LocalTime's serialized form.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private LocalTime openTime;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private LocalTime closeTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public float getAltitude() {
        return altitude;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public ForeignCollection<Location> getShape() {
        return shape;
    }

    public void setShape(ForeignCollection<Location> shape) {
        this.shape = shape;
    }

    /**
     * Tests whether a point lies inside the station perimeter. The Location rows, taken in
     * collection order, are used as the polygon vertices.
     */
    public boolean isLocationInShape(double lat, double lng) {
        // Fewer than three vertices cannot enclose an area, so an empty, one-point or two-point
        // shape always answers false.
        if (this.shape.size() < 3) {
            return false;
        }
        LatLng myLatlng = new LatLng(lat, lng);
        List<LatLng> points = new ArrayList<>();

        // The bounding rectangle is accumulated in the same pass that builds the vertex list, so
        // the collection is iterated only once.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (Location location : this.shape) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            builder.include(latLng);
            points.add(latLng);
        }

        LatLngBounds bounds = builder.build();

        // This is a cheap rectangle test that rejects far-away points before the full polygon
        // check. For example, with vertices at latitudes 45.0 to 45.2, a point at latitude 46.0
        // returns false here.
        if (!bounds.contains(myLatlng)) {
            return false;
        }

        // Passing true makes PolyUtil treat the polygon edges as geodesic (great-circle) segments
        // rather than straight lines in map projection.
        return PolyUtil.containsLocation(myLatlng, points, true);
    }

    public String getAppIdAndroid() {
        return appIdAndroid;
    }

    public void setAppIdAndroid(String appIdAndroid) {
        this.appIdAndroid = appIdAndroid;
    }

    public String getAppUrlAndroid() {
        return appUrlAndroid;
    }

    public void setAppUrlAndroid(String appUrlAndroid) {
        this.appUrlAndroid = appUrlAndroid;
    }

    public String getIdFlux() {
        return idFlux;
    }

    public void setIdFlux(String idFlux) {
        this.idFlux = idFlux;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrlImageApplication() {
        return urlImageApplication;
    }

    public void setUrlImageApplication(String urlImageApplication) {
        this.urlImageApplication = urlImageApplication;
    }

    public int getGestionRFID() {
        return gestionRFID;
    }

    public void setGestionRFID(int gestionRFID) {
        this.gestionRFID = gestionRFID;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isFictive() {
        return fictive;
    }

    public void setFictive(boolean fictive) {
        this.fictive = fictive;
    }

    public int getVideoRFID() {
        return videoRFID;
    }

    public void setVideoRFID(int videoRFID) {
        this.videoRFID = videoRFID;
    }

    public int getPhotoRFID() {
        return photoRFID;
    }

    public void setPhotoRFID(int photoRFID) {
        this.photoRFID = photoRFID;
    }

    public LocalTime getOpenTime() {
        return openTime;
    }

    public void setOpenTime(LocalTime openTime) {
        this.openTime = openTime;
    }

    public LocalTime getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(LocalTime closeTime) {
        this.closeTime = closeTime;
    }

    @Override
    public String toString() {
        // A null name is shown as an empty string, so display code that relies on toString never
        // receives the text "null".
        return name == null ? "" : name;
    }
}
