/*
 * Static helpers that the shop's screens call instead of repeating form code. They read and
 * empty-check EditText fields, open Android date and list dialogs that report back through the two
 * small listener interfaces, format prices from cents, and show error toasts that use a specific
 * message only for a chosen HTTP status.
 */
package fr.zenberel.modules.skipassjbconcept.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.skipassjbconcept.R;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * What the shop's screens share: field checks, date and list pickers, prices and errors.
 */
final class Forms {

    interface DateListener {
        void onDate(LocalDate date);
    }

    interface ChoiceListener {
        void onChoice(int index);
    }

    private Forms() {
    }

    static String text(EditText field) {
        return field.getText().toString().trim();
    }

    /**
     * Marks each empty field; true when none is.
     */
    static boolean filled(EditText... fields) {
        // The loop never stops early, so every empty field gets its error, not only the first;
        // whitespace-only text counts as empty because text() trims.
        boolean filled = true;
        for (EditText field : fields) {
            if (text(field).isEmpty()) {
                field.setError(field.getContext().getString(R.string.skipass_empty_field));
                filled = false;
            }
        }
        return filled;
    }

    static void pickDate(Context context, LocalDate initial, DateListener listener) {
        LocalDate date = initial != null ? initial : LocalDate.now();
        // DatePickerDialog counts months from 0 and LocalDate from 1, so March is shown to the
        // picker as 2 and a picked 2 comes back as month 3.
        new DatePickerDialog(context, (picker, year, month, day) -> listener.onDate(new LocalDate(year, month + 1, day)),
                date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth()).show();
    }

    static void choose(Context context, int title, List<String> names, ChoiceListener listener) {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(names.toArray(new String[0]), (dialog, which) -> listener.onChoice(which)).show();
    }

    static String price(Context context, int cents) {
        // Cents become a decimal amount for the resource's format, e.g. 1250 gives 12.5.
        return context.getString(R.string.skipass_price, cents / 100.0);
    }

    static void error(Context context, Exception e) {
        error(context, e, 0, 0);
    }

    static boolean hasStatus(Exception e, int status) {
        // instanceof is false for null, so a null or non-HTTP exception never matches a status.
        return e instanceof ApiCache.HttpException && ((ApiCache.HttpException) e).getStatus() == status;
    }

    /**
     * Shows message when the server answered the given status, else the generic error.
     */
    static void error(Context context, Exception e, int status, int message) {
        Toast.makeText(context, hasStatus(e, status) ? message : R.string.rest_errorGeneric, Toast.LENGTH_LONG).show();
    }
}
