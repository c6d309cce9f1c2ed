package fr.zenberel.modules.common.ui;

import android.view.View;

import fr.zenberel.modules.common.R;

/**
 * Shows one of a screen's three views: the loading view (id loading), the error view (id
 * error_view, with its retry_button) or the content container.
 */
public class UIStateDelegate {

    public enum UIState {
        LOADING,
        ERROR,
        DATA
    }

    public interface OnStateChangeListener {
        void onStateChange(UIState state);
    }

    private final View container;
    private final View loading;
    private final View error;

    public UIStateDelegate(View root, int containerId) {
        container = root.findViewById(containerId);
        loading = root.findViewById(R.id.loading);
        error = root.findViewById(R.id.error_view);
    }

    public void setState(UIState state) {
        show(loading, state == UIState.LOADING);
        show(error, state == UIState.ERROR);
        show(container, state == UIState.DATA);
    }

    public void error() {
        setState(UIState.ERROR);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
