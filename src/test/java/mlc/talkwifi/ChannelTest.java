package mlc.talkwifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Choosing the channel to call. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    private static String channel() {
        return main.mostCurrent._labelip.getText();
    }

    /**
     * idleFor moves the paused main looper's clock forward and runs each message that falls due,
     * so timer ticks happen without sleeping.
     */
    private static void step(int ticks) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150L * ticks));
    }

    @Test
    public void plusAndMinusStepTheChannelUntilTappedAgain() throws Exception {
        Phones.start("127.0.0.2");
        // Starts stepping up from the own channel 2; three ticks give 5.
        Phones.tap(main.mostCurrent._btmas);
        step(3);
        assertEquals("Channel:5", channel());
        Phones.tap(main.mostCurrent._btconectar);
        assertEquals("Disconnected", Phones.status());
        // The second tap on plus stops the stepping, so three more ticks leave 5.
        Phones.tap(main.mostCurrent._btmas);
        step(3);
        assertEquals("Channel:5", channel());
        Phones.tap(main.mostCurrent._btmenos);
        // One tick of minus gives 4; tapping my-channel then must yield 2 and stay there through
        // three more ticks.
        step(1);
        assertEquals("Channel:4", channel());
        Phones.tap(main.mostCurrent._btmicanal);
        step(3);
        assertEquals("Channel:2", channel());
    }

    @Test
    public void steppingStopsAt255AndAt2() throws Exception {
        Phones.start("127.0.0.2");
        // The channel is held as text; from 254, five ticks would pass 255 but stepping halts
        // there and disables the timer.
        main._canal = "254";
        Phones.tap(main.mostCurrent._btmas);
        step(5);
        assertEquals("Channel:255", channel());
        assertFalse(main._timer1.getEnabled());
        // From 3, five ticks would go below 2; stepping halts at 2.
        main._canal = "3";
        Phones.tap(main.mostCurrent._btmenos);
        step(5);
        assertEquals("Channel:2", channel());
        assertFalse(main._timer1.getEnabled());
    }

    @Test
    public void typedChannelIsCalledAtOnce() throws Exception {
        Phones.start("127.0.0.2");
        Phones.answer("Yes", "5");
        Phones.tap(main.mostCurrent._labelip);
        assertEquals("Channel - 5", channel());
        assertEquals("Connecting", Phones.status());
        Phones.waitFor(() -> Phones.status().equals("Disconnected"));
    }

    @Test
    public void typedChannelMustBeAnotherNumberFrom2To255() throws Exception {
        Phones.start("127.0.0.2");
        // Empty, not a number, below 2, above 255 and the own channel 2 are each rejected; the
        // assertion message names the failing input.
        for (String typed : new String[] {"", "abc", "1", "256", "2"}) {
            Phones.answer("Yes", typed);
            Phones.tap(main.mostCurrent._labelip);
            assertEquals(typed, "Channel:2", channel());
            assertEquals("Disconnected", Phones.status());
        }
        // No cancels even a valid number.
        Phones.answer("No", "5");
        Phones.tap(main.mostCurrent._labelip);
        assertEquals("Channel:2", channel());
    }

    @Test
    public void searchSkipsOwnChannelAndCallsTheFirstThatAnswers() throws Exception {
        // Closing the listener at the end of the block lets the second search find nobody.
        try (ServerSocket other = new ServerSocket()) {
            other.bind(new InetSocketAddress("127.0.0.5", 7523));
            // Own channel is 4, so search tries 2 and 3, where nothing listens, skips 4, and the
            // first answer comes from 5.
            Phones.start("127.0.0.4");
            Phones.tap(main.mostCurrent._btsearch);
            assertEquals("Searching", main.mostCurrent._btsearch.getText());
            // Connect stays disabled while the search runs.
            assertFalse(main.mostCurrent._btconectar.getObject().isEnabled());
            Phones.waitFor(() -> Phones.status().equals("Connected"));
            assertEquals("Channel:5", channel());
            // Accepting then closing ends the call from the other side.
            other.accept().close();
            Phones.waitFor(() -> Phones.status().equals("Disconnected"));
        }
        // A new search can start after a found call has ended.
        Phones.tap(main.mostCurrent._btsearch);
        assertEquals("Searching", main.mostCurrent._btsearch.getText());
    }

    @Test
    public void searchEndsAfter255() throws Exception {
        Phones.start("127.0.0.4");
        Phones.tap(main.mostCurrent._btsearch);
        // With no listener anywhere, the search runs to 255, the button text reverts to search and
        // connect is enabled again.
        Phones.waitFor(() -> main.mostCurrent._btsearch.getText().equals("search"));
        assertEquals("Channel:255", channel());
        assertEquals("Disconnected", Phones.status());
        assertTrue(main.mostCurrent._btconectar.getObject().isEnabled());
    }

    @Test
    public void searchTappedAgainIsCancelled() throws Exception {
        Phones.start("127.0.0.4");
        Phones.tap(main.mostCurrent._btsearch);
        // The second tap cancels at once; 200 ms of running shows the search does not carry on
        // past 2.
        Phones.tap(main.mostCurrent._btsearch);
        Phones.run(200);
        assertEquals("search", main.mostCurrent._btsearch.getText());
        assertEquals("Channel:2", channel());
        assertEquals("Disconnected", Phones.status());
    }

    @Test
    public void savedChannelsAreOfferedSortedAndThePickIsCalled() throws Exception {
        Phones.prepare("127.0.0.2");
        File root = Environment.getExternalStorageDirectory();
        // Saved at the storage root, where start finds it; after start that file no longer exists
        // there.
        Files.write(new File(root, "Channels.txt").toPath(), "5\n3\n10\n".getBytes());
        Phones.start("127.0.0.2");
        assertFalse(new File(root, "Channels.txt").exists());
        // A null answer cancels the list once it shows, leaving the channel unchanged.
        Phones.answer(null, null);
        Phones.tap(main.mostCurrent._btcanales);
        ListView list = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String[] offered = new String[list.getAdapter().getCount()];
        for (int i = 0; i < offered.length; i++)
            offered[i] = String.valueOf(list.getAdapter().getItem(i));
        // Sorted as text, not as numbers: "10" comes before "3" because '1' < '3'.
        assertArrayEquals(new String[] {"10", "3", "5"}, offered);
        assertEquals("Channel:2", channel());
        // Picking an item sets the channel and calls it straight away.
        Phones.answer("5", null);
        Phones.tap(main.mostCurrent._btcanales);
        assertEquals("Channel:5", channel());
        assertEquals("Connecting", Phones.status());
    }

    @Test
    public void noSavedChannelsShowsNothing() throws Exception {
        Phones.start("127.0.0.2");
        Phones.tap(main.mostCurrent._btcanales);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutWifiEachChannelControlAsksForIt() throws Exception {
        // Queued before start because without Wi-Fi the message shows during setup; the channel
        // then shows 0.
        Phones.answer("OK", null);
        Phones.start(null);
        assertEquals("Channel:0", channel());
        for (anywheresoftware.b4a.objects.ViewWrapper<?> control : new anywheresoftware.b4a.objects.ViewWrapper<?>[] {
                main.mostCurrent._btmas, main.mostCurrent._btmenos, main.mostCurrent._labelip, main.mostCurrent._btsearch,
                main.mostCurrent._btcanales, main.mostCurrent._btconectar}) {
            // Clearing the latest dialog makes lastMessage report only this tap's message.
            ShadowDialog.reset();
            Phones.answer("OK", null);
            Phones.tap(control);
            assertEquals("Connect to your wifi network", Phones.lastMessage());
        }
        assertEquals("Channel:0", channel());
    }
}
