/*
 * Tests the friends screen end to end under Robolectric. Each test starts MainActivity on the
 * RUNWAY_MAP module, may swap in a parsed configuration, then places MyFriendsFragment_ in the
 * module container with a back-stack entry. Tests act through the views and check results both on
 * screen and in the stub server's friends answers, which server() and serverFriend() read over
 * HTTP. Helpers collect the recycler's laid-out rows and names, and fetch dialogs after idling the
 * main looper. open() declares ShareLocationService unbindable, and one test builds the service
 * directly to drive its location callback and its end-date timer.
 */
package fr.zenberel.skiplus.modules.myfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.SupportMapFragment;

import fr.zenberel.app.MainActivity;
import fr.zenberel.components.runwaymap.ui.RunwayMapView;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.ui.UIStateDelegate;
import fr.zenberel.skiplus.modules.myfriends.core.MyFriendsViewModel;
import fr.zenberel.skiplus.modules.myfriends.core.model.UserLocation;
import fr.zenberel.skiplus.modules.myfriends.core.services.ShareLocationService;
import fr.zenberel.skiplus.modules.myfriends.ui.fragment.GoogleMapFragment;
import fr.zenberel.skiplus.modules.myfriends.ui.fragment.MyFriendsFragment;
import fr.zenberel.skiplus.modules.myfriends.ui.fragment.MyFriendsFragment_;
import fr.zenberel.skiplus.modules.myfriends.ui.fragment.RunwayMapFragment;
import fr.zenberel.testing.StubRule;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The friends jobs, each from MyFriendsFragment_ placed in the app's host activity, against the
 * stub server. The app's user is the stub's seeded "skier" (friends Anna, Bruno, Chloe, Emma).
 */
@RunWith(RobolectricTestRunner.class)
public class MyFriendsTest {

    @Rule
    public final StubRule stub = new StubRule();

    /**
     * The Robolectric application of the running test, used for preferences, started and stopped
     * services, and strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can recreate the host activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Set by open(). Its view is absent until the transaction runs, and helpers such as rows()
     * allow for that.
     */
    private MyFriendsFragment friends;

    /** Starts the app, optionally replaces its configuration, and places the friends screen. */
    private void open(String configuration) throws Exception {
        // Uses the running stub server with no change to the root URL.
        open(configuration, false);
    }

    private void open(String configuration, boolean serverDown) throws Exception {
        // Stores the stub's seeded user as the app's user before anything starts; commit() is
        // synchronous.
        app.getSharedPreferences("myfriends", Context.MODE_PRIVATE).edit().putString("userId", "skier").commit();
        // The view model factory keeps the first application it saw; Robolectric makes one per test.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // Setting the static field to null lets the next lookup make a factory for this test's
        // application.
        factory.set(null, null);
        // Robolectric would report any bound service as connected; here the service is not running.
        Shadows.shadowOf(app).declareComponentUnbindable(new ComponentName(app, ShareLocationService.class));
        // As on a device, unbinding does not report a disconnection.
        Shadows.shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // The host starts on the runway map module. The wait ends once its container is visible,
        // before the friends fragment replaces that content.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_MODULE, "RUNWAY_MAP")).setup();
        activity = controller.get();
        StubRule.waitUntil(() -> activity.findViewById(R.id.module_container).getVisibility() == View.VISIBLE);
        if (configuration != null) {
            // Config.parse and the static instance field are private, so reflection installs the
            // parsed configuration as the shared one after the host has started with the stub's
            // own configuration.
            Method parse = Config.class.getDeclaredMethod("parse", String.class);
            parse.setAccessible(true);
            Field instance = Config.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, parse.invoke(null, configuration));
        }
        if (serverDown) {
            // Set after the host has loaded, so the friends screen placed next starts against a
            // root URL that fails.
            System.setProperty(Config.ROOT_URL_PROPERTY, stub.server.rootUrl() + "/nowhere");
        }
        friends = (MyFriendsFragment) MyFriendsFragment_.builder().build();
        // commit() is asynchronous: the fragment's view exists only after pending transactions
        // run, which tests force or wait for. The back-stack entry lets popBackStackImmediate
        // remove the screen.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.module_container, friends).addToBackStack(null).commit();
    }

    private void openList() throws Exception {
        open(null);
        // The seeded user has four friends.
        StubRule.waitUntil(() -> rows().size() == 4);
    }

    private View find(int id) {
        // requireView throws while the fragment has no view.
        return friends.requireView().findViewById(id);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private List<View> rows() {
        List<View> rows = new ArrayList<>();
        // Gives an empty list while the fragment or the recycler has no view, so waits can poll
        // before layout. Only laid-out children are counted.
        RecyclerView recycler = friends.getView() == null ? null : friends.getView().findViewById(R.id.friends_recycler);
        for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
            rows.add(recycler.getChildAt(i));
        }
        return rows;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (View row : rows()) {
            names.add(text(row, R.id.name));
        }
        return names;
    }

    private View row(String name) {
        // A name that is not on screen gives index -1, so get throws and the test fails at that
        // step.
        return rows().get(names().indexOf(name));
    }

    private AlertDialog dialog() {
        // Idling first runs the posted work that shows a dialog after a click.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void confirm() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void waitForToast(int message) {
        StubRule.waitUntil(() -> app.getString(message).equals(ShadowToast.getTextOfLatestToast()));
        // Resetting clears the recorded toasts so a later wait or count cannot match this one.
        ShadowToast.reset();
    }

    /** The stub's friends answer for a user, as the server holds it. */
    private JSONObject server(String user) {
        // Reads the friends answer that the stub stores for a user, without going through the app;
        // any failure becomes an AssertionError.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    stub.server.rootUrl() + "/skiplus/users/" + user + "/friends").openConnection();
            return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private JSONObject serverFriend(String user, String friendId) {
        // Returns the entry with that id in the user's friends, or null when there is none.
        JSONArray array = server(user).optJSONArray("friends");
        for (int i = 0; i < array.length(); i++) {
            if (array.optJSONObject(i).optString("id").equals(friendId)) {
                return array.optJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void listShowsAnErrorWithRetryThenTheCodeAndTheFriends() throws Exception {
        // The root URL points to a failing path, so the first load fails.
        open(null, true);
        // Running the transaction now gives the view, which still shows loading before the request
        // fails.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(View.VISIBLE, find(R.id.loading).getVisibility());
        StubRule.waitUntil(() -> friends.getView() != null && find(R.id.error_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find(R.id.container).getVisibility());

        // Restoring the root URL lets retry load the code and the four friends.
        System.setProperty(Config.ROOT_URL_PROPERTY, stub.server.rootUrl());
        find(R.id.retry_button).performClick();
        StubRule.waitUntil(() -> rows().size() == 4);
        assertEquals(View.VISIBLE, find(R.id.container).getVisibility());
        assertEquals("100-200", text(friends.requireView(), R.id.code));
        // Rows are asserted in display order. The last row has no info line, while the first shows
        // when that friend was last seen.
        assertEquals(Arrays.asList("Bruno Keller", "Chloe Martin", "Emma Weiss", "Anna Berg"), names());
        assertEquals(View.GONE, row("Anna Berg").findViewById(R.id.info).getVisibility());
        assertTrue(text(row("Bruno Keller"), R.id.info).startsWith("Seen 30 minutes ago"));
        assertEquals("My friends", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void leavingTheScreenDuringTheFirstLoadSchedulesNoReload() throws Exception {
        open(null);
        activity.getSupportFragmentManager().executePendingTransactions();
        // The view model is taken before the screen is removed, so it can still be read after the
        // fragment's view is gone.
        MyFriendsViewModel viewModel = new ViewModelProvider(friends).get(MyFriendsViewModel.class);
        // The screen is left while the first load is in flight, and the load still completes into
        // the view model.
        activity.getSupportFragmentManager().popBackStackImmediate();
        StubRule.waitUntil(() -> viewModel.getFriendsState().getValue().size() == 4);
        // Forcing the refreshing state gives a value that a reload would overwrite.
        viewModel.getShareCodeState().setValue(MyFriendsViewModel.ShareCodeState.Refreshing.INSTANCE);
        // Past the answer's expiry (60 s): a reload would bring the code back within a second.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        // Real time for any request a reload would start, then one more idle to deliver its
        // result.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        // The state is unchanged, so no reload was scheduled after the screen was left.
        assertEquals(MyFriendsViewModel.ShareCodeState.Refreshing.INSTANCE, viewModel.getShareCodeState().getValue());
    }

    @Test
    public void refreshesTheCodeAfterConfirming() throws Exception {
        openList();
        find(R.id.refresh_code_btn).performClick();
        // The new code replaces the seeded one only after the confirmation dialog is accepted.
        confirm();
        StubRule.waitUntil(() -> !text(friends.requireView(), R.id.code).equals("100-200"));
        String code = text(friends.requireView(), R.id.code);
        // The new code has three digits, a dash and three digits, and it matches what the server
        // stores.
        assertTrue(code.matches("\\d{3}-\\d{3}"));
        assertEquals(code, server("skier").getString("shareCode"));
    }

    @Test
    public void sharesAndCopiesTheCode() throws Exception {
        openList();
        find(R.id.share_code_btn).performClick();
        // Sharing starts a chooser that wraps a send intent carrying the code in its text.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Add me as a friend on Zenberel with my share code: 100-200", send.getStringExtra(Intent.EXTRA_TEXT));

        // Copying puts the bare code on the clipboard and shows a confirmation toast.
        find(R.id.copy_code_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100-200", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        waitForToast(R.string.lp_sp_myfriends_copy_message);
    }

    private void addFriend(String digits) {
        // Opens the add dialog, types the raw digits and confirms; the field formats them as a
        // code.
        find(R.id.add_friend_layout).performClick();
        AlertDialog dialog = dialog();
        ((TextView) dialog.findViewById(R.id.code_input)).setText(digits);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void addsAFriendByCodeAndShowsEachError() throws Exception {
        openList();
        // With the screen's view made again, as when coming back to it, an error still gives one toast.
        activity.getSupportFragmentManager().beginTransaction().detach(friends).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(friends).commitNow();
        StubRule.waitUntil(() -> rows().size() == 4);
        // Four digits are not a full code: confirming leaves the dialog open with the partial mask
        // shown, and after cancelling the server still lists four friends.
        addFriend("4444");
        assertTrue(dialog().isShowing());
        assertEquals("444-4__", ((TextView) dialog().findViewById(R.id.code_input)).getText().toString());
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(4, server("skier").getJSONArray("friends").length());

        addFriend("100200");
        // The own-code error gives exactly one toast, even though the screen's view was made
        // twice.
        StubRule.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(1, ShadowToast.shownToastCount());
        waitForToast(R.string.lp_sp_myfriends_add_friend_error_own_code);
        // Each refused code shows its own message, and waitForToast clears it before the next
        // attempt.
        addFriend("999999");
        waitForToast(R.string.lp_sp_myfriends_add_friend_error_unknown_code);
        addFriend("222222");
        waitForToast(R.string.lp_sp_myfriends_add_friend_error_already_friend);

        // A code the server knows adds its owner: the name appears, and the server links the user
        // on the new friend's side too.
        addFriend("444444");
        StubRule.waitUntil(() -> names().contains("David Roux"));
        assertNotNull(serverFriend("david", "skier"));

        // With the root URL failing, adding ends in the generic error toast.
        System.setProperty(Config.ROOT_URL_PROPERTY, stub.server.rootUrl() + "/nowhere");
        addFriend("555555");
        waitForToast(R.string.rest_errorGeneric);
    }

    @Test
    public void removesAFriendAfterConfirming() throws Exception {
        openList();
        // Delete asks for confirmation, naming the friend in full.
        row("Bruno Keller").findViewById(R.id.delete).performClick();
        assertEquals("Remove Bruno Keller from your friends?",
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        confirm();
        StubRule.waitUntil(() -> !names().contains("Bruno Keller"));
        assertEquals(3, rows().size());
        // After removal the server no longer lists the user among that friend's friends.
        assertEquals(null, serverFriend("bruno", "skier"));
    }

    @Test
    public void switchesSharingWithOneFriend() throws Exception {
        openList();
        SwitchCompat share = row("Anna Berg").findViewById(R.id.share_switch);
        assertFalse(share.isChecked());
        // The switch changes sharing for that friend only, and another friend's flag stays off on
        // the server.
        share.performClick();
        StubRule.waitUntil(() -> serverFriend("skier", "anna").optBoolean("shareWith"));
        assertFalse(serverFriend("skier", "bruno").optBoolean("shareWith"));
    }

    @Test
    public void sharesMyPositionForTheChosenHoursThenStopsFromTheSwitch() throws Exception {
        // Location permission is granted up front, so the switch leads to the duration dialog.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openList();
        SwitchCompat sharing = (SwitchCompat) find(R.id.share_location_switch);
        sharing.performClick();
        // The switch stays off until the duration is confirmed.
        assertFalse(sharing.isChecked());
        AlertDialog dialog = dialog();
        // Two taps on plus bring the label to four hours.
        dialog.findViewById(R.id.plus).performClick();
        dialog.findViewById(R.id.plus).performClick();
        assertEquals("Duration: 4 h", ((TextView) dialog.findViewById(R.id.label)).getText().toString());
        confirm();
        ShadowLooper.idleMainLooper();
        assertTrue(sharing.isChecked());
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(ShareLocationService.class.getName(), started.getComponent().getClassName());
        DateTime end = (DateTime) started.getSerializableExtra(ShareLocationService.EXTRA_END_DATE);
        // The started service gets an end date about four hours ahead; one minute of slack covers
        // the test's running time.
        assertTrue(Math.abs(end.getMillis() - DateTime.now().plusHours(4).getMillis()) < 60000);

        // Turning the switch off stops the service.
        sharing.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sharing.isChecked());
        assertEquals(ShareLocationService.class.getName(),
                Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theShareDialogSurvivesTheActivityBeingRecreated() throws Exception {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openList();
        find(R.id.share_location_switch).performClick();
        assertTrue(dialog().isShowing());
        // The activity is recreated with the dialog still showing, and confirming it afterwards
        // still starts the service.
        controller.recreate();
        assertTrue(dialog().isShowing());
        confirm();
        ShadowLooper.idleMainLooper();
        assertEquals(ShareLocationService.class.getName(),
                Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void shareLocationServiceSendsPositionsUntilTheEndDateThenStopsItself() throws Exception {
        // The service is built directly, outside the friends screen, after the seeded user is
        // stored.
        app.getSharedPreferences("myfriends", Context.MODE_PRIVATE).edit().putString("userId", "skier").commit();
        Intent intent = new Intent(app, ShareLocationService.class)
                .putExtra(ShareLocationService.EXTRA_END_DATE, DateTime.now().plusHours(1));
        // create and startCommand run the service with an end date one hour ahead.
        ShareLocationService service = Robolectric.buildService(ShareLocationService.class, intent)
                .create().startCommand(0, 1).get();
        assertNotNull(service.onBind(intent));
        // The fused location client yields nothing here: its callback gets a position directly.
        Field callback = ShareLocationService.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        // The location carries the current time as its timestamp.
        Location location = new Location("gps");
        location.setLatitude(45.28);
        location.setLongitude(6.56);
        location.setTime(System.currentTimeMillis());
        ((LocationCallback) callback.get(service)).onLocationResult(LocationResult.create(Arrays.asList(location)));
        // The position reaches one friend's entry on the server, while another friend's entry
        // holds no location.
        StubRule.waitUntil(() -> serverFriend("chloe", "skier").optJSONObject("location") != null);
        assertEquals(45.28, serverFriend("chloe", "skier").optJSONObject("location").optDouble("latitude"), 1e-9);
        assertTrue(serverFriend("bruno", "skier").isNull("location"));

        // At 59 minutes the service is still running; two more minutes pass the one-hour end date,
        // and it stops itself.
        ShadowLooper.idleMainLooper(59, TimeUnit.MINUTES);
        assertFalse(Shadows.shadowOf(service).isStoppedBySelf());
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());

        // An end date already past makes the service stop itself when started.
        ShareLocationService late = Robolectric.buildService(ShareLocationService.class, new Intent(app,
                ShareLocationService.class).putExtra(ShareLocationService.EXTRA_END_DATE, DateTime.now().minusMinutes(1)))
                .create().startCommand(0, 1).get();
        assertTrue(Shadows.shadowOf(late).isStoppedBySelf());

        // A device asleep past the end date: the next position stops sharing instead of being sent.
        ShareLocationService asleep = Robolectric.buildService(ShareLocationService.class, new Intent(app,
                ShareLocationService.class).putExtra(ShareLocationService.EXTRA_END_DATE, DateTime.now().plusSeconds(1)))
                .create().startCommand(0, 1).get();
        // Sleeps past the one-second end date in real time, without idling the looper.
        Thread.sleep(1100);
        ((LocationCallback) callback.get(asleep)).onLocationResult(LocationResult.create(Arrays.asList(location)));
        assertTrue(Shadows.shadowOf(asleep).isStoppedBySelf());
    }

    private Fragment screen() {
        // Takes the last of the friends screen's child fragments as the screen on show.
        List<Fragment> children = friends.getChildFragmentManager().getFragments();
        return children.get(children.size() - 1);
    }

    @Test
    public void severalMapsGiveTheSelectorWithFriendCountsAndTheUsersMap() throws Exception {
        openList();
        // Waits for the maps to load, then sets a user location so the selector can show the user
        // marker on a map.
        MyFriendsViewModel viewModel = new ViewModelProvider(friends).get(MyFriendsViewModel.class);
        StubRule.waitUntil(() -> viewModel.getMapsState().getValue() != null);
        viewModel.getUserLocationState().setValue(new UserLocation(45.37, 6.74, 1900, DateTime.now()));
        find(R.id.show_on_map).performClick();
        StubRule.waitUntil(() -> screen().getView() != null);
        RecyclerView recycler = screen().requireView().findViewById(R.id.map_selector_recycler);
        // Two maps: the first has two friends and no user marker, the second has one friend and
        // the user marker.
        StubRule.waitUntil(() -> recycler.getChildCount() == 2);
        View piste = recycler.getChildAt(0);
        View north = recycler.getChildAt(1);
        assertEquals("Piste map", text(piste, R.id.name));
        assertEquals("2", text(piste, R.id.friends_number));
        assertEquals(View.GONE, piste.findViewById(R.id.user_marker).getVisibility());
        assertEquals("North valley", text(north, R.id.name));
        assertEquals("1", text(north, R.id.friends_number));
        assertEquals(View.VISIBLE, north.findViewById(R.id.user_marker).getVisibility());

        // Choosing a map opens the runway map screen, titled with that map's name.
        north.performClick();
        StubRule.waitUntil(() -> screen() instanceof RunwayMapFragment);
        StubRule.waitUntil(() -> "Friends on North valley".equals(activity.getSupportActionBar().getTitle()));
    }

    /**
     * Among the tile view's children, markers are the ones that hold a selection indicator.
     */
    private List<View> markers(RunwayMapView map) {
        List<View> markers = new ArrayList<>();
        ViewGroup tiles = map.getTileView();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (tiles.getChildAt(i).findViewById(R.id.selected) != null) {
                markers.add(tiles.getChildAt(i));
            }
        }
        return markers;
    }

    private boolean selected(View marker) {
        return marker.findViewById(R.id.selected).getVisibility() == View.VISIBLE;
    }

    @Test
    public void oneMapOpensTheRunwayMapWithFriendMarkersThatSelectOnTap() throws Exception {
        // A configuration with a single runway map module opens that map directly instead of the
        // selector.
        open("{\"modules\": [{\"type\": \"RUNWAY_MAP\", \"settings\": {\"mapId\": 1, \"name\": \"Piste map\"}}]}");
        StubRule.waitUntil(() -> rows().size() == 4 && new ViewModelProvider(friends).get(MyFriendsViewModel.class)
                .getMapsState().getValue() != null);
        find(R.id.show_on_map).performClick();
        StubRule.waitUntil(() -> screen() instanceof RunwayMapFragment && screen().getView() != null);
        RunwayMapView map = screen().requireView().findViewById(R.id.map);
        // Markers are read once the map reaches the data state.
        StubRule.waitUntil(() -> map.getState() == UIStateDelegate.UIState.DATA);
        List<View> markers = markers(map);
        assertEquals(2, markers.size());
        View bruno = markers.get(0);
        View other = markers.get(1);
        // Two friends have positions on this map, each shown by first name and initial.
        assertEquals("Bruno K.", text(bruno, R.id.name));
        assertEquals("Emma W.", text(other, R.id.name));
        assertFalse(selected(bruno) || selected(other));

        // Tapping selects one marker at a time, and tapping the selected marker clears the
        // selection.
        bruno.performClick();
        assertTrue(selected(bruno));
        other.performClick();
        assertTrue(selected(other));
        assertFalse(selected(bruno));
        other.performClick();
        assertFalse(selected(bruno) || selected(other));
    }

    @Test
    public void noMapOpensTheGoogleMapScreen() throws Exception {
        // With no modules the screen falls back to a Google map screen.
        open("{\"modules\": []}");
        StubRule.waitUntil(() -> rows().size() == 4);
        find(R.id.show_on_map).performClick();
        StubRule.waitUntil(() -> screen() instanceof GoogleMapFragment && screen().getView() != null);
        // The inner map is a SupportMapFragment.
        assertTrue(screen().getChildFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
        StubRule.waitUntil(() -> "Friends on the map".equals(activity.getSupportActionBar().getTitle()));
    }
}
