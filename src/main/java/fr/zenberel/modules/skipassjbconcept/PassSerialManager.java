/*
 * Keeps a list of card serials in memory, mirrored as a string set in private SharedPreferences.
 * addSerials replaces the list with the stored set in sorted order. saveSerial appends a new
 * serial and rewrites the whole set. context must be set before either one runs.
 */
package fr.zenberel.modules.skipassjbconcept;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

/**
 * The serials of the cards to reload that this device keeps.
 */
public class PassSerialManager {

    private static final String PREFERENCES = "skipass_serials";
    private static final String KEY = "serials";

    protected Context context;

    private final List<String> serials = new ArrayList<>();

    /**
     * Loads the stored serials.
     */
    void addSerials() {
        serials.clear();
        serials.addAll(new TreeSet<>(preferences().getStringSet(KEY, Collections.<String>emptySet())));
    }

    public List<String> getSerials() {
        return serials;
    }

    public void saveSerial(String serial) {
        if (!serials.contains(serial)) {
            serials.add(serial);
            // The whole list is written as a new set, and apply saves it in the background.
            preferences().edit().putStringSet(KEY, new HashSet<>(serials)).apply();
        }
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
