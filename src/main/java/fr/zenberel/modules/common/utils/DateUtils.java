package fr.zenberel.modules.common.utils;

import android.content.Context;

import org.joda.time.DateTime;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * How long ago the date was, in words ("5 minutes ago").
     */
    public static String formatTimeAgo(Context context, DateTime date) {
        return android.text.format.DateUtils.getRelativeTimeSpanString(date.getMillis(),
                System.currentTimeMillis(), android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
