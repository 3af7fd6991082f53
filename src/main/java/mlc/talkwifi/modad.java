/*
 * Picks an ad banner height in pixels from the device's approximate screen size and whether its
 * width exceeds its height, giving 32, 50, 60 or 90 dip at the current density.
 */
package mlc.talkwifi;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modad {
    private static modad mostCurrent = new modad();
    public Common __c = null;
    public main _main = null;
    public modcam _modcam = null;

    /**
     * Returns the ad banner height for the current screen size and orientation.
     */
    public static int _activar_publicidad(BA ba) throws Exception {
        // Only screens strictly between 6 and 9 in landscape take 60 dip; a portrait screen in
        // that range reaches the final 90 dip branch.
        if (Common.GetDeviceLayoutValues(ba).getApproximateScreenSize() > 6 &&
                Common.GetDeviceLayoutValues(ba).getApproximateScreenSize() < 9 &&
                Common.PerXToCurrent((float) (100), ba) > Common.PerYToCurrent((float) (100), ba))
            return Common.DipToCurrent(60);
        if (Common.GetDeviceLayoutValues(ba).getApproximateScreenSize() < 6) {
            if (Common.PerXToCurrent((float) (100), ba) > Common.PerYToCurrent((float) (100), ba)) {
                // For example, a 1280x720 landscape phone gets 50 dip, because 720 is not below
                // 720.
                return (Common.PerYToCurrent((float) (100), ba) < 720) ? Common.DipToCurrent(32) : Common.DipToCurrent(50);
            } else
                return Common.DipToCurrent(50);
        } else
            return Common.DipToCurrent(90);
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
}
