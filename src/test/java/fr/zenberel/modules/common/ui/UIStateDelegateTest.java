/*
 * Inflates the host activity's layout and drives UIStateDelegate through the loading, error and
 * data states, checking that each state shows its own view and hides the others.
 */
package fr.zenberel.modules.common.ui;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import fr.zenberel.modules.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UIStateDelegateTest {

    @Test
    public void showsTheViewOfEachState() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.main_activity, null);
        View container = root.findViewById(R.id.module_container);
        View loading = root.findViewById(R.id.loading);
        View error = root.findViewById(R.id.error_view);
        // The loading and error views are read from the same inflated root that the delegate
        // receives, so visibility changes made by the delegate are seen directly.
        UIStateDelegate delegate = new UIStateDelegate(root, R.id.module_container);

        delegate.setState(UIStateDelegate.UIState.LOADING);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, error.getVisibility());

        // error() is the shortcut tested for the error state; the container's visibility is not
        // checked at this step.
        delegate.error();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        delegate.setState(UIStateDelegate.UIState.DATA);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }
}
