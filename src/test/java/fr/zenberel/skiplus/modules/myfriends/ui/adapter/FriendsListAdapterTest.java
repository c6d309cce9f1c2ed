/*
 * Checks that the adapter reorders the list it is given. Friends with a location come first, then
 * those without, and each group is sorted by name.
 */
package fr.zenberel.skiplus.modules.myfriends.ui.adapter;

import static org.junit.Assert.assertEquals;

import fr.zenberel.skiplus.modules.myfriends.core.model.Friend;
import fr.zenberel.skiplus.modules.myfriends.core.model.UserLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendsListAdapterTest {

    /**
     * Every string argument is built from the name alone. The only difference between friends is
     * the last argument, a `UserLocation` or null.
     */
    private static Friend friend(String name, boolean located) {
        return new Friend(name, name, name, name.substring(0, 1), false,
                located ? new UserLocation(45.3, 6.5, 2000, DateTime.now()) : null);
    }

    @Test
    public void locatedFriendsComeFirstThenByName() {
        // Both click callbacks do nothing, since the test only reads the sorted list back.
        FriendsListAdapter adapter = new FriendsListAdapter(friend -> Unit.INSTANCE, (friend, shared) -> Unit.INSTANCE);
        adapter.setFriends(Arrays.asList(friend("Zoe", false), friend("Dan", true), friend("Alice", false),
                friend("Bob", true)));
        List<String> names = new ArrayList<>();
        for (Friend friend : adapter.getFriends()) {
            names.add(friend.getFullName());
        }
        // Bob and Dan have locations, so they lead, in name order; Alice and Zoe follow. Keeping
        // the input order Zoe, Dan, Alice, Bob would fail.
        assertEquals(Arrays.asList("Bob", "Dan", "Alice", "Zoe"), names);
    }
}
