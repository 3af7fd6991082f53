// Stand-in for the AdMob ad view (an ad service, not rebuilt): a plain banner that shows where the
// ad would be. It loads nothing and uses no network.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<TextView> {
    public static final String SIZE_IAB_BANNER = "IAB_BANNER";
    public static final String SIZE_SMART_BANNER = "SMART_BANNER";

    /**
     * The ad unit and size are ignored here; the AdMob view uses them to request its ad and set
     * its size.
     */
    public void Initialize2(BA ba, String eventName, String adUnitId, String size) {
        initialize(ba, new TextView(ba.context), "");
        getObject().setGravity(Gravity.CENTER);
        getObject().setBackgroundColor(Color.DKGRAY);
        getObject().setTextColor(Color.WHITE);
    }

    public void LoadAd() {
        getObject().setText("Ad");
    }
}
