// Stand-in for the B4A runtime's ViewWrapper (not served by any registry): a view whose size and place
// are the ones it was added with, and whose tap raises <event>_click.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    protected void initialize(final BA ba, T view, String eventName) {
        setObject(view);
        view.setId(++lastId);
        final String event = eventName.toLowerCase(BA.cul) + "_click";
        // This stub sets only a click listener, unlike the B4A ViewWrapper, which also raises
        // <event>_longclick.
        if (eventName.length() > 0)
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ba.raiseEvent(v, event);
                }
            });
    }

    private ViewGroup.LayoutParams params() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp == null) {
            lp = new BALayout.LayoutParams(0, 0, 0, 0);
            getObject().setLayoutParams(lp);
        }
        return lp;
    }

    private BALayout.LayoutParams placed() {
        return (BALayout.LayoutParams) params();
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public int getWidth() {
        return params().width;
    }

    public int getHeight() {
        return params().height;
    }

    public int getLeft() {
        return placed().leftMargin;
    }

    public int getTop() {
        return placed().topMargin;
    }

    public void setWidth(int width) {
        params().width = width;
        getObject().requestLayout();
    }

    public void setHeight(int height) {
        params().height = height;
        getObject().requestLayout();
    }

    public void setTop(int top) {
        placed().topMargin = top;
        getObject().requestLayout();
    }
}
