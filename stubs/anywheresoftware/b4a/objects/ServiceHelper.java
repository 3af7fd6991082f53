// Stand-in for the B4A runtime's ServiceHelper (not served by any registry).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        /** The app has no starter service, so the activity goes on at once and runs its own start. */
        public static boolean startFromActivity(BA ba, Runnable activityCreate, boolean forceStart) {
            return true;
        }
    }
}
