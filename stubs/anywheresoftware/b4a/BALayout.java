// Stand-in for the B4A runtime's BALayout (not served by any registry): a ViewGroup that places each
// child at the left, top, width and height it was added with.
package anywheresoftware.b4a;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import anywheresoftware.b4a.keywords.Common;

public class BALayout extends FrameLayout {
    public BALayout(Context context) {
        super(context);
    }

    public static void setDeviceScale(float scale) {
        Common.Density = scale;
    }

    /** Left and top are kept as margins, so FrameLayout (and a ScrollView holding a panel) can use them. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int left, int top, int width, int height) {
            super(width, height, Gravity.LEFT | Gravity.TOP);
            leftMargin = left;
            topMargin = top;
        }
    }
}
