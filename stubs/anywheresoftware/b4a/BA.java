// Stand-in for the B4A runtime's BA (not served by any registry): finds the generated subs of an
// activity or module and raises events into them on the main thread.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    /** The application, for keywords that take no BA; the activity last created, for ExitApplication. */
    public static Context applicationContext;
    public static WeakReference<Activity> lastActivity = new WeakReference<Activity>(null);

    /** What the process BA and its activity's BA share. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        final HashMap<String, Method> subs = new HashMap<String, Method>();
        final ArrayList<Object[]> heldEvents = new ArrayList<Object[]>();
        boolean paused = true;
        Exception lastException;
        Object sender;
    }

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final SharedProcessBA sharedProcessBA;

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.vg = vg;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        applicationContext = context.getApplicationContext();
        if (activity != null)
            lastActivity = new WeakReference<Activity>(activity);
    }

    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getDeclaredMethods())
            if (m.getName().startsWith("_") && java.lang.reflect.Modifier.isStatic(m.getModifiers()))
                sharedProcessBA.subs.put(m.getName().toLowerCase(cul), m);
    }

    public boolean subExists(String event) {
        return sharedProcessBA.subs.containsKey("_" + event.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... args) {
        return raiseEvent2(sender, false, event, false, args);
    }

    /** Runs the sub named "_" + event with args; while the activity is paused the event waits for the resume. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissing, Object... args) {
        Method m = sharedProcessBA.subs.get("_" + event.toLowerCase(cul));
        if (m == null) {
            if (throwIfMissing)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        if (sharedProcessBA.paused && !allowDuringPause) {
            sharedProcessBA.heldEvents.add(new Object[] {sender, event, args});
            return null;
        }
        Object previous = sharedProcessBA.sender;
        sharedProcessBA.sender = sender;
        try {
            return m.invoke(null, args == null ? new Object[0] : args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Msgbox.DialogDismissed)
                return null;
            throw new RuntimeException("Error in sub " + event, e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            sharedProcessBA.sender = previous;
        }
    }

    /** Raises the event on the main thread; used by the background work of sockets, streams and dialogs. */
    public Object raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                               boolean convertException, final Object[] args) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, args);
            }
        });
        return null;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.paused = paused;
        if (paused)
            return;
        ArrayList<Object[]> held = new ArrayList<Object[]>(sharedProcessBA.heldEvents);
        sharedProcessBA.heldEvents.clear();
        for (Object[] e : held)
            raiseEvent(e[0], (String) e[1], (Object[]) e[2]);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogInfo("Activity result " + requestCode + ": " + resultCode);
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    public Object getSender() {
        return sharedProcessBA.sender;
    }

    public static void LogInfo(String text) {
        android.util.Log.i("B4A", text);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++)
            if (values[i].equals(test))
                return i;
        return -1;
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value))
            return Long.toString((long) value);
        return Double.toString(value);
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }
}
