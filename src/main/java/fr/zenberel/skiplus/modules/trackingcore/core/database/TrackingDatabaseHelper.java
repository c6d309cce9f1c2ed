/*
 * Opens the SQLite file trackingcore.db through OrmLite and, when the file is first created,
 * builds a Station table and then a Location table from their annotated classes. Any failure while
 * building the tables is rethrown unchecked, so opening the database fails instead of leaving it
 * half built.
 */
package fr.zenberel.skiplus.modules.trackingcore.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import fr.zenberel.skiplus.modules.trackingcore.core.model.Location;
import fr.zenberel.skiplus.modules.trackingcore.core.model.Station;

import java.sql.SQLException;

/**
 * The tracking database: the stations and the points of their shapes.
 */
public class TrackingDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "trackingcore.db";
    /**
     * SQLiteOpenHelper calls onUpgrade when the stored version is lower than this number, so a
     * schema change needs this raised together with onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;

    public TrackingDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Station.class);
            TableUtils.createTable(connectionSource, Location.class);
        } catch (SQLException e) {
            // onCreate cannot declare SQLException, so it is wrapped unchecked and the database
            // open fails.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
