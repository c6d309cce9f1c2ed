package fr.zenberel.skiplus.modules.myfriends.core.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import fr.zenberel.modules.common.config.Config;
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

    private final AtomicReference<String> outcome = new AtomicReference<>();

    private MyFriendsRepository repository() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("myfriends", Context.MODE_PRIVATE).edit().putString("userId", "skier").commit();
        return new MyFriendsRepository(app);
    }

    private Unit record(String name) {
        outcome.set(name);
        return Unit.INSTANCE;
    }

    private String add(MyFriendsRepository repository, String code) {
        outcome.set(null);
        repository.addFriend(code, friends -> record("success " + friends.getFriends().size()),
                () -> record("already friends"), () -> record("unknown code"), () -> record("own code"),
                () -> record("unknown error"));
        StubRule.waitUntil(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void addFriendTellsApartEachAnswer() {
        MyFriendsRepository repository = repository();
        assertEquals("own code", add(repository, "100-200"));
        assertEquals("unknown code", add(repository, "999-999"));
        assertEquals("already friends", add(repository, "333-333"));
        assertEquals("success 5", add(repository, "444-444"));
        assertEquals("already friends", add(repository, "444-444"));
        System.setProperty(Config.ROOT_URL_PROPERTY, stub.server.rootUrl() + "/nowhere");
        assertEquals("unknown error", add(repository, "555-555"));
    }

    @Test
    public void friendsListGivesTheAnswersExpiry() {
        AtomicReference<DateTime> expiry = new AtomicReference<>();
        repository().getFriendsList((friends, expirationDate) -> {
            expiry.set(expirationDate);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
        StubRule.waitUntil(() -> expiry.get() != null);
        long seconds = (expiry.get().getMillis() - System.currentTimeMillis()) / 1000;
        assertTrue("expires in " + seconds + " s", seconds > 50 && seconds <= 60);
    }
}
