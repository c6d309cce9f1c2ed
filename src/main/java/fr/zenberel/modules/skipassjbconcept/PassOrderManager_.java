/*
 * Keeps one process-wide instance: the first getInstance_ call builds it on the application
 * context and later calls return that same object, ignoring the context they pass. Its init_ step
 * does nothing.
 */
package fr.zenberel.modules.skipassjbconcept;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PassOrderManager_
    extends PassOrderManager
{

    private static PassOrderManager_ instance_;
    private Context context_;
    private Object rootFragment_;

    private PassOrderManager_(Context context) {
        context_ = context;
    }

    private PassOrderManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static PassOrderManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is detached while the instance is built and
            // restored right after init_, so construction never reports to whichever notifier was
            // active.
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            // Keeping the application context lets the long-lived shared instance avoid holding a
            // caller's shorter-lived context.
            instance_ = new PassOrderManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
    }

}
