package mlc.talkwifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWifiInfo;

import anywheresoftware.b4a.objects.SocketWrapper;

/** Starts main as a phone starts it, and taps and reads it as its user would. */
final class Phones {
    /** What the microphone recorded and what the speaker played since prepare. */
    static final ByteArrayOutputStream recorded = new ByteArrayOutputStream();
    static final ByteArrayOutputStream played = new ByteArrayOutputStream();

    private Phones() {
    }

    /** Gives the phone its Wi-Fi address (none when null), storage and media, as on a new process. */
    static void prepare(String wifi) throws Exception {
        // Process globals are reset, but the server from an earlier start, which may still hold
        // the port, is kept rather than lost.
        SocketWrapper.ServerSocketWrapper server = main._server;
        main._process_globals();
        if (server != null)
            main._server = server;
        // The next create is treated as the first of the process.
        main.isFirst = true;
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Without an address the phone sees Wi-Fi info with no address, as with no network.
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (wifi != null)
            shadowOf(info).setInetAddress(InetAddress.getByName(wifi));
        shadowOf(wm).setConnectionInfo(info);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Any media source gets info, so playback can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        recorded.reset();
        played.reset();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            // The audio thread writes and test threads read, so both sides lock the buffer.
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        });
        // A microphone that records a 440 Hz tone at its real rate: 8000 samples of 2 bytes a second.
        ShadowAudioRecord.setSourceProvider(rec -> new ShadowAudioRecord.AudioRecordSource() {
            long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // 16000 bytes a second is 16 bytes per ms: a 3200-byte read takes 200 ms.
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    // An interrupted read returns 0 bytes.
                    return 0;
                }
                // Samples are written low byte first; with an odd size the last byte is left as it
                // was.
                for (int i = offset; i + 1 < offset + size; i += 2, sample++) {
                    // An amplitude of 8000 fits in 16 bits, and sample carries on across reads, so
                    // the tone has no breaks.
                    int v = (int) (8000 * Math.sin(2 * Math.PI * 440 * sample / 8000));
                    data[i] = (byte) v;
                    data[i + 1] = (byte) (v >> 8);
                }
                synchronized (recorded) {
                    recorded.write(data, offset, size);
                }
                return size;
            }
        });
    }

    static byte[] played() {
        synchronized (played) {
            return played.toByteArray();
        }
    }

    static byte[] recorded() {
        synchronized (recorded) {
            return recorded.toByteArray();
        }
    }

    static ActivityController<main> start(String wifi) throws Exception {
        prepare(wifi);
        ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
        // Lets the work posted during start-up run.
        run(20);
        return c;
    }

    /** Runs the main looper for about ms of real time. */
    static void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        long last = System.currentTimeMillis();
        // Runs at least once, advancing the looper clock by the real time elapsed.
        do {
            Thread.sleep(2);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        } while (last < end);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails after 15 s, naming what the screen shows.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out; screen shows " + texts());
            run(10);
        }
    }

    /** The other phone (a plain socket) calls this one at 127.0.0.2, which taps answer. */
    static Socket call(String answer) throws Exception {
        Socket s = new Socket("127.0.0.2", 7523);
        Thread answering = answer(answer, null);
        // The answering thread ends once its answer is given, or after about 10 s of tries.
        waitFor(() -> !answering.isAlive());
        assertEquals("Accept incoming call?", lastMessage());
        return s;
    }

    /** The other phone calls this one, which answers Yes; returns once the call is on. */
    static Socket answeredCall() throws Exception {
        Socket s = call("Yes");
        waitFor(() -> status().equals("Connected"));
        return s;
    }

    /** Reads (and drops) what has come from the other side within 5 ms: the bytes, or -1 once it has closed. */
    static int readSome(Socket s) throws java.io.IOException {
        // Returns 0 after 5 ms with nothing read, -1 once closed, otherwise the count, at most
        // 8192.
        s.setSoTimeout(5);
        try {
            return s.getInputStream().read(new byte[8192]);
        } catch (java.net.SocketTimeoutException nothing) {
            return 0;
        }
    }

    /** Reads (and drops) what comes until the other side closes, while this phone runs. */
    static void waitForEnd(Socket s) throws Exception {
        waitFor(() -> {
            try {
                return readSome(s) < 0;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    static List<String> texts() {
        return main.mostCurrent == null ? new ArrayList<String>() : texts(main.mostCurrent.getWindow().getDecorView());
    }

    /** The texts that v and the views in it show. */
    static List<String> texts(View v) {
        List<String> all = new ArrayList<String>();
        // Only shown views with non-empty text count.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0)
            all.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            all.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return all;
    }

    /** The first view in v (v included) that matches. */
    static View find(View v, java.util.function.Predicate<View> matches) {
        if (matches.test(v))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), matches);
            if (found != null)
                return found;
        }
        return null;
    }

    static void tap(anywheresoftware.b4a.objects.ViewWrapper<?> view) {
        view.getObject().performClick();
    }

    static String status() {
        return main.mostCurrent._lblstatus.getText();
    }

    /**
     * Answers the next dialog that shows: taps the button or list item whose text is answer, after
     * typing typed into its field when typed is not null. Modal dialogs keep the main thread busy, so
     * the answer comes as a message from another thread.
     */
    static Thread answer(String answer, String typed) {
        return onDialog(() -> tap(answer, typed));
    }

    /** Runs action on the main thread once a dialog shows. */
    static Thread onDialog(Runnable action) {
        // This handler is named main; it is not the activity class.
        Handler main = new Handler(Looper.getMainLooper());
        boolean[] done = {false};
        Thread t = new Thread(() -> {
            // Polls up to 1000 times, 10 ms apart, about 10 s; done is checked again on the main
            // thread, so action runs at most once.
            for (int i = 0; i < 1000 && !done[0]; i++) {
                main.post(() -> {
                    if (!done[0] && dialog() != null) {
                        done[0] = true;
                        action.run();
                    }
                });
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** The message of the dialog shown last, answered or not. */
    static String lastMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : String.valueOf(shadowOf((AlertDialog) d).getMessage());
    }

    static AlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that was shown and since dismissed gives null.
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    /** Taps the open dialog's button or list item whose text is answer (cancels it when null). */
    static boolean tap(String answer, String typed) {
        AlertDialog a = dialog();
        if (a == null)
            return false;
        if (typed != null)
            ((TextView) shadowOf(a).getView()).setText(typed);
        // Buttons are tried positive, neutral, then negative; the first whose text matches is
        // clicked.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
            Button b = a.getButton(which);
            if (b != null && b.getText().toString().equals(answer))
                return b.performClick();
        }
        ListView list = a.getListView();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++)
            if (String.valueOf(list.getAdapter().getItem(i)).equals(answer)) {
                shadowOf(a).clickOnItem(i);
                return true;
            }
        // A null answer cancels and counts as done; an answer matching nothing returns false and
        // leaves the dialog open.
        if (answer == null)
            a.cancel();
        return answer == null;
    }
}
