/*
 * Builds SkiPassManager objects only through the getInstance_ factories, each storing the given
 * Context (and, for the second factory, a root fragment) before running init_, which does nothing
 * here. rebind replaces the stored Context and reruns init_, leaving rootFragment as it was.
 */
package fr.zenberel.modules.skipassjbconcept.core;

import android.content.Context;

public final class SkiPassManager_
        extends SkiPassManager
{

    private Context context;
    private Object rootFragment;

    private SkiPassManager_(Context context) {
        this.context = context;
        init_();
    }

    private SkiPassManager_(Context context, Object rootFragment) {
        this.context = context;
        this.rootFragment = rootFragment;
        init_();
    }

    public static SkiPassManager_ getInstance_(Context context) {
        return new SkiPassManager_(context);
    }

    public static SkiPassManager_ getInstance_(Context context, Object rootFragment) {
        return new SkiPassManager_(context, rootFragment);
    }

    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    private void init_() {
    }

}
