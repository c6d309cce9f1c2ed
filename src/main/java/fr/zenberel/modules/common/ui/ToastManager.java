/*
 * Shows short toasts through one shared instance; each call makes and shows a new toast for the
 * given context.
 */
package fr.zenberel.modules.common.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {

    private static final ToastManager INSTANCE = new ToastManager();

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows a short message confirming that something worked.
     */
    public void showPositiveToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
