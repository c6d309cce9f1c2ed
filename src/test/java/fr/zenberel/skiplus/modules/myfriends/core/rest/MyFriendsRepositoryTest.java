/*
 * Checks that the friends-list callback receives an expiry roughly sixty seconds ahead. This
 * matches the `expiresIn(60)` that the stub friends route puts on its answer. `StubRule` starts
 * that server for each test. `repository()` stores a user id before building the repository. The
 * test then runs the main looper until the first callback has recorded the expiry.
 */
package fr.zenberel.skiplus.modules.myfriends.core.rest;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import fr.zenberel.testing.StubRule;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFriendsRepositoryTest {

    @Rule
    public final StubRule stub = new StubRule();

    private MyFriendsRepository repository() {
        Application app = RuntimeEnvironment.getApplication();
        // `commit()` writes synchronously, so the id is in the preferences before the repository
        // is constructed.
        app.getSharedPreferences("myfriends", Context.MODE_PRIVATE).edit().putString("userId", "skier").commit();
        return new MyFriendsRepository(app);
    }

    @Test
    public void friendsListGivesTheAnswersExpiry() {
        AtomicReference<DateTime> expiry = new AtomicReference<>();
        repository().getFriendsList((friends, expirationDate) -> {
            expiry.set(expirationDate);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
        // `waitUntil` idles the main looper, so callbacks posted there can run; it fails the test
        // after ten seconds.
        StubRule.waitUntil(() -> expiry.get() != null);
        // Integer division truncates, so an expiry 58.7 s ahead gives 58; the lower bound of 50
        // leaves room for a slow round trip.
        long seconds = (expiry.get().getMillis() - System.currentTimeMillis()) / 1000;
        assertTrue("expires in " + seconds + " s", seconds > 50 && seconds <= 60);
    }
}
