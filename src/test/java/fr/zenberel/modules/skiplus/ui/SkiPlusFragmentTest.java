/*
 * Exercises this module hosted in MainActivity under Robolectric, against the stub server. Each
 * test starts the host on SKIPLUS, optionally with a tracking date, answers the sign-in dialog,
 * and waits for the child fragment that the module places in its own container. Some tests first
 * rewrite the stub's configuration with configure(), which writes a modified copy to a temporary
 * folder and points a system property at it; restoreData clears that property after every test.
 * The helpers child() and list() look through the module fragment's child manager, so assertions
 * read the visible rows, the detail views and the action bar title.
 */
package fr.zenberel.modules.skiplus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import fr.zenberel.app.MainActivity;
import fr.zenberel.modules.skiplus.R;
import fr.zenberel.skiplus.modules.activity.ui.fragment.ActivityFragment;
import fr.zenberel.skiplus.modules.activity.ui.fragment.DetailActivityFragment;
import fr.zenberel.skiplus.modules.activity.ui.fragment.MoviesFragment;
import fr.zenberel.skiplus.modules.activity.ui.fragment.PhotosFragment;
import fr.zenberel.skiplus.modules.myfriends.core.services.ShareLocationService;
import fr.zenberel.skiplus.modules.myfriends.ui.fragment.MyFriendsFragment_;
import fr.zenberel.stubs.SkiPlusApi;
import fr.zenberel.testing.StubRule;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SkiPlusFragmentTest {

    /**
     * The host's container id, taken from the app's resources rather than the module's R, used to
     * find the module fragment.
     */
    private static final int MODULE = fr.zenberel.app.R.id.module_container;
    /**
     * The expected heading and figures of the first ski day row; the detail screen shows the same
     * figures.
     */
    private static final String DAY = "Wednesday 14 January 2026";
    private static final String FIGURES = "0.7 km · 230 m vertical drop";

    @Rule
    public final StubRule stub = new StubRule();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @After
    public void restoreData() {
        // Clearing it keeps a configuration written by configure() from staying in effect for
        // later tests in the same JVM.
        System.clearProperty("zenberel.stubs.data");
    }

    @Test
    public void firstStartAsksToSignInAndCancelClosesTheModule() {
        MainActivity activity = start(null);
        // Cancelling the first sign-in finishes the host activity.
        signInDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StubRule.waitUntil(activity::isFinishing);
    }

    @Test
    public void signInOpensTheSkiDaysWithSpeedAndTheSessionIsKept() {
        MainActivity activity = start(null);
        signIn();
        ListView list = list(activity, ActivityFragment.class, 2);
        assertEquals(DAY, text(list, android.R.id.text1));
        assertEquals(FIGURES + " · 27.4 km/h top speed", text(list, android.R.id.text2));
        assertEquals("My ski days", activity.getSupportActionBar().getTitle());

        // A second start reuses the stored session: the list appears, and only the first sign-in
        // dialog was ever shown.
        list(start(null), ActivityFragment.class, 2);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void bannerModeListsTheSkiDaysAndHidesSpeedWhenConfigured() throws Exception {
        // The replacements go in pairs: the SKI mode becomes BANNER and the speed flag is turned
        // off, so the row shows only distance and drop.
        configure("\"SKI\"", "\"BANNER\"", "\"displaySpeed\": true", "\"displaySpeed\": false");
        MainActivity activity = start(null);
        signIn();
        assertEquals(FIGURES, text(list(activity, ActivityFragment.class, 2), android.R.id.text2));
    }

    @Test
    public void photoModeListsThePhotos() throws Exception {
        configure("\"SKI\"", "\"PHOTO\"");
        MainActivity activity = start(null);
        signIn();
        ListView list = list(activity, PhotosFragment.class, 2);
        assertEquals("Summit at sunrise", text(list, android.R.id.text1));
        assertEquals("My photos", activity.getSupportActionBar().getTitle());
        // Clicking a photo starts a viewer with the stub server's media URL and an image type.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(stub.server.rootUrl() + "/skiplus/media/photo-1.png", intent.getDataString());
        assertEquals("image/*", intent.getType());
    }

    @Test
    public void videoModeListsTheVideosAndOpensOneInAPlayer() throws Exception {
        configure("\"SKI\"", "\"VIDEO\"");
        MainActivity activity = start(null);
        signIn();
        ListView list = list(activity, MoviesFragment.class, 1);
        // Clicking a video starts a view intent with a video type and the stub's media URL.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/*", intent.getType());
        assertEquals(stub.server.rootUrl() + "/skiplus/media/video-1.mp4", intent.getDataString());
    }

    @Test
    public void friendsModeOpensTheFriendsModule() throws Exception {
        configure("\"SKI\"", "\"FRIENDS\"");
        // Robolectric would connect the friends' bind (flag 0) to a service that is not running.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), ShareLocationService.class));
        MainActivity activity = start(null);
        signIn();
        // Friends mode puts the friends fragment in place of the list as the module's child.
        StubRule.waitUntil(() -> child(activity) instanceof MyFriendsFragment_);
    }

    @Test
    public void aServerFailureShowsTheErrorAndRetrySyncsAgain() {
        // The stub fails user data requests, so the module shows its error view after sign-in.
        SkiPlusApi.setUserDataFailing(true);
        MainActivity activity = start(null);
        signIn();
        View module = activity.getSupportFragmentManager().findFragmentById(MODULE).requireView();
        StubRule.waitUntil(() -> module.findViewById(R.id.error_view).isShown());

        SkiPlusApi.setUserDataFailing(false);
        // Retry starts a new sync, which now succeeds and shows the two-day list.
        module.findViewById(R.id.retry_button).performClick();
        list(activity, ActivityFragment.class, 2);
    }

    @Test
    public void aSessionTheServerNoLongerKnowsFailsAndRetryAsksToSignInAgain() {
        // A stored session the stub does not know. commit() writes it synchronously before the
        // host starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("skiplus", Context.MODE_PRIVATE).edit()
                .putString("session", "expired").commit();
        MainActivity activity = start(null);
        View module = activity.getSupportFragmentManager().findFragmentById(MODULE).requireView();
        StubRule.waitUntil(() -> module.findViewById(R.id.error_view).isShown());
        // With a session stored, even an unknown one, no sign-in dialog appears; the failure shows
        // as the error view.
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // Retry after that failure asks for sign-in again, and the new session loads the list.
        module.findViewById(R.id.retry_button).performClick();
        signIn();
        list(activity, ActivityFragment.class, 2);
    }

    @Test
    public void aDayOpensItsDetailAndBackReturnsToTheListWithItsTitle() {
        MainActivity activity = start(null);
        signIn();
        ListView list = list(activity, ActivityFragment.class, 2);
        // Tapping the first day replaces the list with its detail, whose figures include the top
        // speed, and the day becomes the action bar title.
        list.performItemClick(list.getChildAt(0), 0, 0);
        StubRule.waitUntil(() -> child(activity) instanceof DetailActivityFragment
                && FIGURES.concat(" · 27.4 km/h top speed").equals(
                ((TextView) child(activity).requireView().findViewById(R.id.figures)).getText().toString()));
        assertEquals(DAY, activity.getSupportActionBar().getTitle());

        // Back pops the detail inside the module instead of finishing the host, and the list title
        // returns.
        activity.onBackPressed();
        list(activity, ActivityFragment.class, 2);
        assertEquals("My ski days", activity.getSupportActionBar().getTitle());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTrackingDeepLinkOpensThatDaysMapAlone() {
        // The tracking date extra opens that day's detail directly, with the map shown and the
        // summary hidden.
        MainActivity activity = start("2026-01-12");
        signIn();
        StubRule.waitUntil(() -> child(activity) instanceof DetailActivityFragment
                && child(activity).requireView().findViewById(R.id.map).isShown());
        assertFalse(child(activity).requireView().findViewById(R.id.summary).isShown());
        assertEquals("Monday 12 January 2026", activity.getSupportActionBar().getTitle());
    }

    /**
     * Builds the host and runs it through create, start and resume. The tracking date extra is
     * added only when one is given.
     */
    private MainActivity start(String trackingDate) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_MODULE, "SKIPLUS");
        if (trackingDate != null) {
            intent.putExtra(MainActivity.EXTRA_TRACKING_DATE, trackingDate);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Serves a copy of the stub's configuration with each pair's first text replaced by its second. */
    private void configure(String... replacements) throws Exception {
        // Reads the stub configuration through a path relative to the working directory.
        String configuration = new String(Files.readAllBytes(new File("stubs/data/configuration.json").toPath()),
                StandardCharsets.UTF_8);
        // The arguments go in pairs, and an odd count throws on the missing second text. Each
        // replace changes every occurrence, applied in argument order.
        for (int i = 0; i < replacements.length; i += 2) {
            configuration = configuration.replace(replacements[i], replacements[i + 1]);
        }
        Files.write(folder.getRoot().toPath().resolve("configuration.json"),
                configuration.getBytes(StandardCharsets.UTF_8));
        System.setProperty("zenberel.stubs.data", folder.getRoot().getPath());
    }

    private static AlertDialog signInDialog() {
        // Waits until the latest dialog is showing, then casts it to the AndroidX AlertDialog.
        StubRule.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void signIn() {
        AlertDialog dialog = signInDialog();
        // The dialog's text field is found by its type in the dialog's view tree.
        findEditText(dialog.getWindow().getDecorView()).setText("skier@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the subtree
     * has none. A view that is not a group ends the loop at once.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Fragment child(MainActivity activity) {
        // Returns the module fragment's child in the module's own container, or null while no
        // module is attached.
        Fragment module = activity.getSupportFragmentManager().findFragmentById(MODULE);
        return module == null ? null : module.getChildFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits until the Ski+ module shows a child of the given type with a list of that many rows. */
    private static ListView list(MainActivity activity, Class<? extends Fragment> type, int rows) {
        // Polls until the child has the expected type, has a view, and its list has laid out
        // exactly that many rows. child() is read again on each poll because the module may
        // replace its child.
        StubRule.waitUntil(() -> type.isInstance(child(activity)) && child(activity).getView() != null
                && ((ListView) child(activity).requireView().findViewById(R.id.list)).getChildCount() == rows);
        return child(activity).requireView().findViewById(R.id.list);
    }

    private static String text(ListView list, int id) {
        // Reads a text view in the first row of the list.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
