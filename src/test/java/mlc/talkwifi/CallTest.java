package mlc.talkwifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Calls between this phone (127.0.0.2) and another, played by plain sockets at 127.0.0.3. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * Bound on first use and reused by a second callChannel3 in the same test; JUnit builds a
     * fresh instance per test, so each test binds anew.
     */
    private ServerSocket other;

    @After
    public void closeOtherPhone() throws Exception {
        if (other != null)
            other.close();
    }

    /** Types channel 3 and calls it; returns the other phone's end of the call. */
    private Socket callChannel3() throws Exception {
        if (other == null) {
            other = new ServerSocket();
            other.bind(new InetSocketAddress("127.0.0.3", 7523));
        }
        // Queued before the click because the typing dialog is modal; the answer arrives from
        // another thread once it shows.
        Phones.answer("Yes", "3");
        main.mostCurrent._labelip.getObject().performClick();
        // Read straight after the click: Connecting shows at once while the connection is made in
        // the background.
        assertEquals("Connecting", Phones.status());
        Phones.waitFor(() -> Phones.status().equals("Connected"));
        // The app's connection already waits in the backlog, since status shows Connected, so
        // accept returns without blocking.
        return other.accept();
    }

    /**
     * readFully returns exactly n bytes or throws, and the 10 s timeout turns a silent peer into
     * an exception instead of a hang.
     */
    private static byte[] read(Socket s, int n) throws Exception {
        byte[] b = new byte[n];
        s.setSoTimeout(10000);
        new DataInputStream(s.getInputStream()).readFully(b);
        return b;
    }

    @Test
    public void callCarriesSoundBothWays() throws Exception {
        Phones.start("127.0.0.2");
        Socket peer = callChannel3();
        assertEquals("hang up", main.mostCurrent._btconectar.getText());
        assertTrue(ShadowToast.showedToast("Connected"));
        // 6000 bytes is 375 ms of the fake microphone, which records 16000 bytes a second (8000
        // two-byte samples).
        byte[] heard = read(peer, 6000);
        // The microphone keeps recording while the check runs, so only the first 6000 recorded
        // bytes are compared.
        assertArrayEquals(Arrays.copyOf(Phones.recorded(), 6000), heard);
        byte[] said = new byte[3000];
        for (int i = 0; i < said.length; i++)
            said[i] = (byte) (i * 7);
        peer.getOutputStream().write(said);
        Phones.waitFor(() -> Phones.played().length >= said.length);
        // Exact equality also proves nothing was played besides what the peer sent, since prepare
        // emptied played.
        assertArrayEquals(said, Phones.played());
        peer.close();
        Phones.waitFor(() -> Phones.status().equals("Disconnected"));
    }

    @Test
    public void incomingCallAnsweredTalks() throws Exception {
        Phones.start("127.0.0.2");
        Socket peer = Phones.answeredCall();
        assertEquals("hang up", main.mostCurrent._btconectar.getText());
        assertTrue(read(peer, 4000).length == 4000);
        peer.getOutputStream().write(new byte[] {1, 2, 3, 4});
        Phones.waitFor(() -> Phones.played().length == 4);
        peer.close();
        Phones.waitFor(() -> Phones.status().equals("Disconnected"));
    }

    @Test
    public void declinedCallEndsAndPhoneKeepsListening() throws Exception {
        Phones.start("127.0.0.2");
        // Twice, so the second call proves the phone still accepts after a declined one.
        for (int call = 0; call < 2; call++) {
            Socket peer = Phones.call("No");
            Phones.waitForEnd(peer);
            assertEquals("Disconnected", Phones.status());
            assertFalse(main._astreams.IsInitialized());
            peer.close();
        }
    }

    @Test
    public void eitherSideHangsUp() throws Exception {
        Phones.start("127.0.0.2");
        Socket peer = callChannel3();
        // Tapping the button during a call hangs up; waitForEnd returns once the peer reads end of
        // stream.
        main.mostCurrent._btconectar.getObject().performClick();
        Phones.waitForEnd(peer);
        assertEquals("Disconnected", Phones.status());
        assertEquals("Connect", main.mostCurrent._btconectar.getText());
        // After our own hang-up an incoming call is still answered, and a hang-up from the peer
        // restores the Connect text too.
        peer = Phones.answeredCall();
        peer.close();
        Phones.waitFor(() -> Phones.status().equals("Disconnected"));
        assertEquals("Connect", main.mostCurrent._btconectar.getText());
    }

    @Test
    public void ownChannelIsRefused() throws Exception {
        Phones.start("127.0.0.2");
        // The default channel 2 is this phone's own address, so tapping connect only shows the
        // refusal, which OK dismisses.
        Phones.answer("OK", null);
        main.mostCurrent._btconectar.getObject().performClick();
        assertEquals("Can't connect to my own channel. Select another channel", Phones.lastMessage());
        assertEquals("Disconnected", Phones.status());
        assertFalse(main._socket1.IsInitialized());
    }

    @Test
    public void calledChannelIsSavedOnceBesideTheChannelsSavedBefore() throws Exception {
        // The channel file is written after prepare and before start, so the app finds it when it
        // opens.
        Phones.prepare("127.0.0.2");
        File saved = new File(Environment.getExternalStorageDirectory(), "Talk_Wifi/Channels.txt");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "5\n".getBytes());
        Phones.start("127.0.0.2");
        for (int call = 0; call < 2; call++) {
            Socket peer = callChannel3();
            main.mostCurrent._btconectar.getObject().performClick();
            peer.close();
        }
        // Channel 3 was called twice but appears once, after the 5 saved before.
        assertEquals("5\n3\n", new String(Files.readAllBytes(saved.toPath())));
    }
}
