/*
 * Robolectric tests that run MainActivity against the stub server from StubRule. The first opens
 * the SKIPASS module, waits for A0Fragment in module_container, recreates the activity to check
 * that the screen, the title and the hidden loading view survive recreation, then checks that back
 * presses first remove the pushed screen and then finish the activity. The second points the
 * configuration's root URL at a missing path, waits for the error view and checks that retry loads
 * the home screen.
 */
package fr.zenberel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.skipassjbconcept.ui.A0Fragment;
import fr.zenberel.testing.StubRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final StubRule stub = new StubRule();

    private ActivityController<MainActivity> controller;

    /**
     * setup runs the activity through create, start and resume. The controller is kept so the
     * first test can recreate the activity.
     */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                        .putExtra(MainActivity.EXTRA_MODULE, "SKIPASS")).setup();
        return controller.get();
    }

    /**
     * The home screen counts as shown when module_container holds an A0Fragment.
     */
    private static boolean showsHome(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.module_container) instanceof A0Fragment;
    }

    @Test
    public void opensTheNamedModuleUnderItsTitleAndBackRemovesItsScreens() {
        start();
        StubRule.waitUntil(() -> showsHome(controller.get()));
        // recreate destroys the activity and builds a new one, so the checks below run on the
        // restored instance.
        MainActivity activity = controller.recreate().get();
        assertTrue(showsHome(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals("Ski passes", activity.getSupportActionBar().getTitle());

        activity.findViewById(fr.zenberel.modules.skipassjbconcept.R.id.login_button).performClick();
        StubRule.waitUntil(() -> !showsHome(activity));
        // The first back press removes the screen opened by the login button and leaves the
        // activity running.
        activity.onBackPressed();
        StubRule.waitUntil(() -> showsHome(activity));
        assertFalse(activity.isFinishing());

        // Once back at the home screen there is nothing left to remove, so this press finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheErrorWhenTheConfigurationFailsAndRetries() {
        String server = System.getProperty(Config.ROOT_URL_PROPERTY);
        // Appending /missing before start makes the configuration request fail, and restoring the
        // value before the retry click lets the retry succeed.
        System.setProperty(Config.ROOT_URL_PROPERTY, server + "/missing");
        MainActivity activity = start();
        StubRule.waitUntil(() -> activity.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);

        System.setProperty(Config.ROOT_URL_PROPERTY, server);
        activity.findViewById(R.id.retry_button).performClick();
        StubRule.waitUntil(() -> showsHome(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.error_view).getVisibility());
    }
}
