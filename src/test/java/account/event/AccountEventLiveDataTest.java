/*
 * Checks AccountEventLiveData with Recorder observers that log each event they accept. The first
 * test sends one event with no observer, one with a single observer, and one after a second
 * observer joins. The second test removes the only observer and reads the value back.
 */
package account.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.account.params.ActivityTextPairParams;
import app.account.params.IndexedTextParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Login-state events reach the observers that are there when they are sent, once each; an
 * observer that comes later does not get the old event, and nothing is kept without observers.
 * Each event id goes with its payload type (0 login, 5 page finished).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountEventLiveDataTest {

    static class Recorder extends AccountEventObserver {
        final List<AccountLiveEvent> seen = new ArrayList<>();

        @Override
        public void onChanged(AccountLiveEvent event) {
            // Records an event only when super.onChanged moved lastVersion. A call that leaves it
            // unchanged, or a null event, is left out, so seen holds just what the base observer
            // accepted.
            int before = lastVersion;
            super.onChanged(event);
            if (event != null && lastVersion != before) {
                seen.add(event);
            }
        }
    }

    @Test
    public void deliversOnceToPresentObserversOnly() {
        AccountEventLiveData liveData = new AccountEventLiveData();
        // Sent with no observer registered; the null read right after it shows the value was not
        // stored.
        liveData.setValue(new AccountLiveEvent(5, new IndexedTextParams(1, "Login")));
        assertNull("not kept without observers", liveData.getValue());

        Recorder first = new Recorder();
        liveData.observeForever(first);
        AccountLiveEvent login = new AccountLiveEvent(0, new ActivityTextPairParams(null, "phone", "{}"));
        liveData.setValue(login);
        assertEquals(1, first.seen.size());
        assertEquals(login, first.seen.get(0));

        Recorder late = new Recorder();
        liveData.observeForever(late);
        // Late joined after the login event was sent and must not receive it.
        assertEquals("a late observer gets no old event", 0, late.seen.size());

        liveData.setValue(new AccountLiveEvent(5, new IndexedTextParams(2, "Bind")));
        assertEquals(2, first.seen.size());
        // The new event reaches both observers: first now holds two events and late holds its
        // first.
        assertEquals(1, late.seen.size());
    }

    @Test
    public void removingTheLastObserverClearsTheEvent() {
        AccountEventLiveData liveData = new AccountEventLiveData();
        Recorder only = new Recorder();
        liveData.observeForever(only);
        liveData.setValue(new AccountLiveEvent(5, new IndexedTextParams(1, "Login")));
        // With the last observer gone, the held event is cleared.
        liveData.removeObserver(only);
        assertNull("a later plain observer gets no old event", liveData.getValue());
    }
}
