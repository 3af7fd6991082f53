package mlc.talkwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import java.net.Socket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

/** Leaving the screen and coming back, and how the screen is laid out. */
@RunWith(RobolectricTestRunner.class)
public class ReturnTest {
    @Test
    public void adBannerIsAboveTheControls() throws Exception {
        Phones.start("127.0.0.2");
        // The banner is 50 pixels high at the top, so the scroll view starts at 50 and fills the
        // rest: its height is the activity height minus 50.
        assertEquals(50, main.mostCurrent._adview1.getHeight());
        assertEquals(0, main.mostCurrent._adview1.getTop());
        assertEquals(50, main.mostCurrent._scv.getTop());
        assertEquals(main.mostCurrent._activity.getHeight() - 50, main.mostCurrent._scv.getHeight());
    }

    @Test
    public void closingByTheUserHangsUpAndLetsTheScreenOffUntilItReturns() throws Exception {
        ActivityController<main> phone = Phones.start("127.0.0.2");
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        Socket peer = Phones.answeredCall();
        // Calling finish() before pause() makes isFinishing() true during the pause, which is how
        // this test acts as the user closing the screen rather than switching away.
        phone.get().finish();
        phone.pause();
        Phones.waitForEnd(peer);
        assertFalse(main._astreams.IsInitialized());
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        phone.stop().destroy();
        // A new activity must take the wake lock again after the previous one released it.
        Robolectric.buildActivity(main.class).setup();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void screenMadeAgainDuringACallShowsTheCall() throws Exception {
        ActivityController<main> phone = Phones.start("127.0.0.2");
        Socket peer = Phones.answeredCall();
        // Pause is pressed before recreate, so the rebuilt screen must show "paused" as well as
        // the connected call.
        main.mostCurrent._btpause.getObject().performClick();
        phone.recreate();
        Phones.run(50);
        assertEquals("Connected", main._status);
        List<String> screen = Phones.texts();
        assertTrue(screen.toString(), screen.containsAll(List.of("Connected", "hang up", "paused", "Walkie Off")));
        assertFalse(main.mostCurrent._btmas.getObject().isEnabled());
        // Closing the peer ends the call so that the phone is left disconnected.
        peer.close();
        Phones.waitFor(() -> Phones.status().equals("Disconnected"));
    }

    @Test
    public void callQuestionLeftOpenStopsRingingAndListensOnReturn() throws Exception {
        ActivityController<main> phone = Phones.start("127.0.0.2");
        // A raw socket to port 7523 acts as an incoming caller, which opens the call question.
        Socket first = new Socket("127.0.0.2", 7523);
        // The activity is paused while the question is still open, and the test waits for that
        // thread to end.
        Thread leaving = Phones.onDialog(phone::pause);
        Phones.waitFor(() -> !leaving.isAlive());
        Phones.run(50);
        assertTrue(main._llamadaencurso);
        phone.resume();
        Phones.run(50);
        // Resuming clears the call in progress, and a second call, made with "No" passed to
        // Phones.call, must then reach the phone and end.
        assertFalse(main._llamadaencurso);
        Phones.waitForEnd(Phones.call("No"));
        first.close();
    }
}
