/*
 * Holds a text per language code and lets it cross a Parcel. writeToParcel writes the map, the
 * Parcel constructor reads it back into a new HashMap, and CREATOR is what Android calls to
 * rebuild an instance, so these three must stay in step.
 */
package fr.zenberel.modules.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * A text in each of the app's languages, keyed by language code.
 */
public class LocalizedString implements Parcelable {

    private final Map<String, String> values;

    public LocalizedString(Map<String, String> values) {
        this.values = values;
    }

    protected LocalizedString(Parcel in) {
        values = new HashMap<>();
        in.readMap(values, String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(values);
    }

    @Override
    public int describeContents() {
        // 0 because the map holds only strings and no file descriptors.
        return 0;
    }

    public static final Creator<LocalizedString> CREATOR = new Creator<LocalizedString>() {
        @Override
        public LocalizedString createFromParcel(Parcel in) {
            return new LocalizedString(in);
        }

        @Override
        public LocalizedString[] newArray(int size) {
            return new LocalizedString[size];
        }
    };
}
