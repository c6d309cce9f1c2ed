/*
 * Builds OK/Cancel confirmation dialogs without showing them. The resource-id variant resolves its
 * strings and delegates to the string variant, passing no Cancel listener.
 */
package fr.zenberel.modules.common.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * A confirmation dialog (not yet shown); a title of 0 means none.
     */
    public static AlertDialog confirmDialog(Context context, int title, int message,
                                            DialogInterface.OnClickListener positive) {
        // context.getString would fail on id 0, hence the check; the message id must name a real
        // string.
        return confirmDialog(context, title == 0 ? null : context.getString(title), context.getString(message),
                positive, null);
    }

    public static AlertDialog confirmDialog(Context context, String title, String message,
                                            DialogInterface.OnClickListener positive,
                                            DialogInterface.OnClickListener negative) {
        // A null listener still shows its button, and tapping it just dismisses the dialog; a null
        // title leaves the title area out.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, positive)
                .setNegativeButton(android.R.string.cancel, negative)
                .create();
    }
}
