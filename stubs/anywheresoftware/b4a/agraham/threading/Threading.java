// Stand-in for the Threading library (not served by any registry): runs a sub on a thread of its own.
package anywheresoftware.b4a.agraham.threading;

import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Threading {
    private BA ba;
    private String name;
    private Thread thread;

    public void Initialise(BA ba, String eventName) {
        this.ba = ba;
        this.name = eventName;
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    /** Runs the static sub _<sub> of owner (a class) with args on a new thread. */
    public boolean Start(Object owner, String sub, final Object[] args) throws NoSuchMethodException {
        Class<?> cls = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Class<?>[] types = new Class<?>[args == null ? 0 : args.length];
        for (int i = 0; i < types.length; i++)
            types[i] = args[i].getClass();
        final Method m = cls.getMethod("_" + sub.toLowerCase(BA.cul), types);
        thread = new Thread(new Runnable() {
            public void run() {
                try {
                    m.invoke(null, args);
                } catch (ReflectiveOperationException e) {
                    BA.LogInfo(name + " ended: " + e.getCause());
                }
            }
        }, name);
        thread.start();
        return true;
    }

    public void Interrupt() {
        if (thread != null)
            thread.interrupt();
    }
}
