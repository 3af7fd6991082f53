/*
 * Checks that a freshly started phone shows its disconnected screen on channel 2, writes the
 * default settings line to Talk_Wifi/settings.txt, and accepts a connection on port 7523 at its
 * address.
 */
package mlc.talkwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsListeningOnItsChannelWithDefaultSettings() throws Exception {
        Phones.start("127.0.0.2");
        List<String> screen = Phones.texts();
        for (String text : new String[] {"Disconnected", "Channel:2", "Connect", "My Channel", "Walkie Off"})
            assertTrue(text + " in " + screen, screen.contains(text));
        File settings = new File(Environment.getExternalStorageDirectory(), "Talk_Wifi/settings.txt");
        assertEquals("0,0,0,0,0", new String(Files.readAllBytes(settings.toPath())));
        // The connection succeeds only if the phone is listening; the socket is closed at once.
        new Socket("127.0.0.2", 7523).close();
    }
}
