/*
 * Checks the in-call and general controls: pause, walkie, volume, speaker, language, privacy page
 * and exit. Most tests first put the phone in an answered incoming call through inCall. heardIn
 * measures what this phone sends by counting the peer's received bytes while the looper runs in 5
 * ms slices, and plays measures what it plays by sending 100 bytes and checking the speaker total
 * grew by exactly that much. Audio mode and music volume are read from the app's AudioManager.
 */
package mlc.talkwifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.widget.SeekBar;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Pause, walkie, volume, speaker, language, privacy and exit. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    /**
     * The shared AudioManager whose mode and music volume the app changes.
     */
    private static AudioManager audio() {
        return (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
    }

    private static Socket inCall() throws Exception {
        Phones.start("127.0.0.2");
        return Phones.answeredCall();
    }

    /** How many bytes the other phone receives in about ms, while this one runs. */
    private static int heardIn(Socket peer, long ms) throws Exception {
        int n = 0;
        // Each pass runs the looper 5 ms and takes what arrived; readSome gives -1 once the peer's
        // stream has ended, which max turns into 0.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Phones.run(5))
            n += Math.max(0, Phones.readSome(peer));
        return n;
    }

    /** Whether 100 bytes sent by the other phone are played. */
    private static boolean plays(Socket peer) throws Exception {
        // Counted from the current total, so audio played earlier in the call does not matter.
        int before = Phones.played().length;
        peer.getOutputStream().write(new byte[100]);
        // 500 ms is enough for 100 bytes to reach the speaker if the app plays them at all.
        Phones.run(500);
        return Phones.played().length == before + 100;
    }

    @Test
    public void pauseDropsWhatComesAndSendsNothing() throws Exception {
        Socket peer = inCall();
        Phones.tap(main.mostCurrent._btpause);
        assertEquals("paused", main.mostCurrent._btpause.getText());
        // The first 800 ms drains audio sent before the pause took effect, so the next window sees
        // only what is sent while paused.
        heardIn(peer, 800);
        assertEquals(0, heardIn(peer, 600));
        assertFalse(plays(peer));
        Phones.tap(main.mostCurrent._btpause);
        assertEquals("pause", main.mostCurrent._btpause.getText());
        // Un-pausing makes the phone both send and play again.
        assertTrue(heardIn(peer, 600) > 0);
        assertTrue(plays(peer));
        peer.close();
    }

    @Test
    public void walkieSendsOnlyWhileTalkingAndThenDropsWhatComes() throws Exception {
        Socket peer = inCall();
        Phones.tap(main.mostCurrent._btwalkie);
        assertEquals("Walkie On", main.mostCurrent._btwalkie.getText());
        assertEquals("Talk", main.mostCurrent._btwalkiehablar.getText());
        // Drains audio queued before walkie mode, as in the pause test.
        heardIn(peer, 800);
        assertEquals(0, heardIn(peer, 600));
        // In walkie mode, with Talk not pressed, nothing is sent but incoming audio plays.
        assertTrue(plays(peer));
        Phones.tap(main.mostCurrent._btwalkiehablar);
        assertEquals("mute", main.mostCurrent._btwalkiehablar.getText());
        assertTrue(heardIn(peer, 600) > 0);
        // While talking the phone sends and drops what comes, so only one direction is live at a
        // time.
        assertFalse(plays(peer));
        Phones.tap(main.mostCurrent._btwalkie);
        assertEquals("Walkie Off", main.mostCurrent._btwalkie.getText());
        // Turning walkie off disables the talk button.
        assertFalse(main.mostCurrent._btwalkiehablar.getObject().isEnabled());
        peer.close();
    }

    @Test
    public void volumeBarShowsAndSetsTheMusicVolume() throws Exception {
        // Set before start, since the bar reads the music volume when the screen is built.
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        Phones.start("127.0.0.2");
        SeekBar bar = (SeekBar) Phones.find(main.mostCurrent.getWindow().getDecorView(), v -> v instanceof SeekBar);
        // Range 15 and position 7 come from the music stream; moving the bar writes the new value
        // back to that stream.
        assertEquals(15, bar.getMax());
        assertEquals(7, bar.getProgress());
        bar.setProgress(11);
        assertEquals(11, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void speakerTogglesTheAudioModeAndResumeSetsItAgain() throws Exception {
        ActivityController<main> phone = Phones.start("127.0.0.2");
        // Starting puts the audio in call mode, sound to the earpiece; the speaker button flips
        // between this and normal.
        assertEquals(AudioManager.MODE_IN_CALL, audio().getMode());
        Phones.tap(main.mostCurrent._btaltavoz);
        assertEquals(AudioManager.MODE_NORMAL, audio().getMode());
        Phones.tap(main.mostCurrent._btaltavoz);
        assertEquals(AudioManager.MODE_IN_CALL, audio().getMode());
        // Something else changes the mode; pause then resume must put call mode back, after 20 ms
        // of looper work.
        audio().setMode(AudioManager.MODE_NORMAL);
        phone.pause().resume();
        Phones.run(20);
        assertEquals(AudioManager.MODE_IN_CALL, audio().getMode());
    }

    @Test
    public void languageRetranslatesSavesAndOpensNextTime() throws Exception {
        Phones.start("127.0.0.2");
        Phones.answer("Español", null);
        Phones.tap(main.mostCurrent._btidiomas);
        List<String> screen = Phones.texts();
        // Every label is retranslated at once, the channel label included.
        assertTrue(screen.toString(), screen.containsAll(List.of("Desconectado", "Canal:2", "Conectar", "Mi Canal")));
        File settings = new File(Environment.getExternalStorageDirectory(), "Talk_Wifi/settings.txt");
        // The first value is the chosen language's place in the list, 1 for Español, matching the
        // checked item checked below.
        assertEquals("1,0,0,0,0", new String(Files.readAllBytes(settings.toPath())));
        // A fresh start reads the settings file and opens in Spanish.
        Phones.start("127.0.0.2");
        assertTrue(Phones.texts().containsAll(List.of("Desconectado", "Conectar", "Mi Canal")));
        // Cancelling after the list shows still leaves the dialog readable through
        // getLatestDialog.
        Phones.answer(null, null);
        Phones.tap(main.mostCurrent._btidiomas);
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }

    @Test
    public void privacyOpensThePageInTheBrowser() throws Exception {
        ActivityController<main> phone = Phones.start("127.0.0.2");
        Phones.tap(main.mostCurrent._btpolitica);
        // The privacy button starts a VIEW intent, which is read back here without any browser
        // running.
        Intent page = shadowOf(phone.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://privacy.example/talk", page.getDataString());
    }

    @Test
    public void exitOnlyOnYesHangingUpFirst() throws Exception {
        Socket peer = inCall();
        // Cancel and No both leave the activity running and the call up.
        for (String answer : new String[] {"Cancel", "No"}) {
            Phones.answer(answer, null);
            Phones.tap(main.mostCurrent._btsalir);
            assertEquals("Exit?", Phones.lastMessage());
            assertFalse(main.mostCurrent.isFinishing());
        }
        // The exit dialog's buttons in order: Yes is positive, Cancel neutral, No negative.
        assertArrayEquals(new String[] {"Yes", "Cancel", "No"}, new String[] {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString(),
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString(),
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString()});
        // Kept so the checks below look at this activity, whatever main.mostCurrent points to
        // after it finishes.
        main activity = main.mostCurrent;
        Phones.answer("Yes", null);
        Phones.tap(main.mostCurrent._btsalir);
        // Yes hangs up before exiting: the peer reads end of stream, audio returns to normal mode,
        // the activity finishes and the process is killed.
        Phones.waitForEnd(peer);
        assertEquals(AudioManager.MODE_NORMAL, audio().getMode());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
