/*
 * Builds a fresh instance on every getInstance_ call. Each constructor stores the context and runs
 * init_, which fills the inherited context field and calls addSerials.
 */
package fr.zenberel.modules.skipassjbconcept;

import android.content.Context;

public final class PassSerialManager_
    extends PassSerialManager
{

    private Context context_;
    private Object rootFragment_;

    private PassSerialManager_(Context context) {
        context_ = context;
        init_();
    }

    private PassSerialManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static PassSerialManager_ getInstance_(Context context) {
        return new PassSerialManager_(context);
    }

    public static PassSerialManager_ getInstance_(Context context, Object rootFragment) {
        return new PassSerialManager_(context, rootFragment);
    }

    private void init_() {
        // The inherited field must be set before addSerials runs, since it is only filled here.
        context = context_;
        addSerials();
    }

    /**
     * Swaps the context and reruns init_, so addSerials runs again on this instance.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
