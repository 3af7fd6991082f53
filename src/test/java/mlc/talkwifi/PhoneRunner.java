/*
 * Runs main interactively as one phone: the test thread idles the main looper every 5 ms forever,
 * so the JVM ends only through end. One daemon thread advances the system clock by real elapsed
 * time about every 10 ms, prints the speaker's byte total at most once a second, and posts show,
 * which prints the screen and any dialog whenever their texts change and each new toast. A second
 * daemon waits until something is shown, then posts each line of standard input to the main thread
 * as a command until quit or end of input, and then ends the process.
 */
package mlc.talkwifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * The start: runs main as a phone would (mvn -q test-compile exec:exec@phone -Dwifi=127.0.0.2), prints
 * what it shows and takes "tap X", "type X" and "quit" from standard input. Not run by mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRunner {
    /**
     * Binds to the main looper so show and command run on the thread the test thread idles, never
     * on the daemon threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written by show on the main thread and polled by the input thread, hence volatile.
     */
    private volatile String shown = "";
    /**
     * How many toasts were already printed, so each one is printed once.
     */
    private int toasts;

    @Test
    public void phone() throws Exception {
        String wifi = System.getProperty("wifi", "");
        // An empty property means no Wi-Fi, which prepare takes as null.
        Phones.prepare(wifi.isEmpty() ? null : wifi);
        // The phone's storage lives on from one start to the next, one folder for each address.
        java.nio.file.Path storage = java.nio.file.Paths.get("target", "storage-" + (wifi.isEmpty() ? "nowifi" : wifi));
        java.nio.file.Files.createDirectories(storage);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(storage.toAbsolutePath());
        daemon(() -> {
            long last = System.currentTimeMillis();
            for (long seen = 0; ; sleep(10)) {
                long now = System.currentTimeMillis();
                // Robolectric's clock only moves when told; advancing it by real elapsed time
                // makes the app's timers fire at their real pace.
                ShadowSystemClock.advanceBy(Duration.ofMillis(now - last));
                // True only when a second boundary was crossed, e.g. last 1999 and now 2004, so
                // the report comes at most once a second and only when the total grew.
                if (now / 1000 != last / 1000 && Phones.played.size() > seen) {
                    seen = Phones.played.size();
                    System.out.println("speaker played " + seen + " bytes");
                }
                last = now;
                handler.post(this::show);
            }
        });
        daemon(() -> {
            // Commands are read once the screen or a message shows; without Wi-Fi the message shows inside setup().
            while (shown.replace("screen: ", "").isEmpty())
                sleep(10);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, java.nio.charset.StandardCharsets.UTF_8))) {
                // Each line runs on the main thread in the order typed; quit or end of input ends
                // the loop.
                for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
                    String command = line.trim();
                    handler.post(() -> command(command));
                }
            } catch (java.io.IOException e) {
                System.out.println(e);
            }
            // Reached on quit, end of input or a read error; halts the whole process.
            end("bye");
        });
        // setup creates, starts and resumes the activity on this thread, which then becomes the
        // loop driving it.
        org.robolectric.Robolectric.buildActivity(main.class).setup();
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(5);
        }
    }

    private void show() {
        // The app's exit kills its process, which this runner shows by ending too.
        if (ShadowProcess.wasKilled(android.os.Process.myPid()))
            end("the app has ended");
        StringBuilder s = new StringBuilder("screen: ").append(String.join(" | ", Phones.texts()));
        AlertDialog d = Phones.dialog();
        if (d != null) {
            s.append("\ndialog: ").append(String.join(" | ", Phones.texts(d.getWindow().getDecorView())));
            ListView list = d.getListView();
            // List items are appended unless the screen text already holds them after a " | ".
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++)
                if (!s.toString().contains("| " + list.getAdapter().getItem(i)))
                    s.append(" | ").append(list.getAdapter().getItem(i));
        }
        // Printed only on change, so the ticks every 10 ms do not repeat an unchanged screen.
        if (!s.toString().equals(shown))
            System.out.println(shown = s.toString());
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void command(String line) {
        // The text after the first space; with no space indexOf gives -1, so arg is the whole
        // line.
        String arg = line.substring(line.indexOf(' ') + 1);
        AlertDialog d = Phones.dialog();
        // type needs an open dialog; without one it falls to the last branch and prints the usage.
        if (line.startsWith("type ") && d != null) {
            ((EditText) shadowOf(d).getView()).setText(arg);
        } else if (line.startsWith("tap ") && !Phones.tap(arg, null)) {
            View v = main.mostCurrent == null ? null : Phones.find(main.mostCurrent.getWindow().getDecorView(),
                    view -> view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(arg));
            // By field name, e.g. "tap btSearch" reads the field _btsearch.
            if (v == null && main.mostCurrent != null)
                v = field(arg);
            if (v == null || !v.isEnabled())
                System.out.println(v == null ? "nothing to tap: " + arg : arg + " is disabled");
            else
                v.performClick();
        } else if (!line.startsWith("tap ")) {
            System.out.println("commands: tap X, type X, quit");
        }
    }

    private static View field(String name) {
        try {
            // A missing field throws a ReflectiveOperationException and a field that is no view
            // wrapper a ClassCastException; both give null, reported as nothing to tap.
            return ((ViewWrapper<?>) main.class.getField("_" + name.toLowerCase()).get(main.mostCurrent)).getObject();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    private static void end(String why) {
        System.out.println(why);
        System.out.flush();
        // halt stops the JVM at once, including the test thread's endless loop, without running
        // shutdown hooks.
        Runtime.getRuntime().halt(0);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        // Daemon threads cannot keep the JVM alive on their own.
        t.setDaemon(true);
        t.start();
    }
}
