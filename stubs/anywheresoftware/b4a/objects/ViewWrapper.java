// Stand-in for the B4A runtime's ViewWrapper: a view with its B4A layout (absolute position and
// size in pixels), tag, colours and the <event>_click event.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    /** Sets the click event of a view just set as this wrapper's object. */
    protected void innerInitialize(final BA ba, String eventName) {
        final String event = eventName.toLowerCase();
        // Only the click event is wired here, while B4A's views also raise <event>_longclick when
        // that sub exists.
        if (event.length() > 0 && ba.htSubs != null && ba.htSubs.containsKey(event + "_click")) {
            getObject().setOnClickListener(v -> ba.raiseEvent(v, event + "_click"));
        }
    }

    private BALayout.LayoutParams lp() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p instanceof BALayout.LayoutParams ? (BALayout.LayoutParams) p : null;
    }

    private void relayout() {
        getObject().requestLayout();
    }

    public int getLeft() {
        return lp() != null ? lp().left : getObject().getLeft();
    }

    public int getTop() {
        return lp() != null ? lp().top : getObject().getTop();
    }

    public int getWidth() {
        return lp() != null && lp().width >= 0 ? lp().width : getObject().getWidth();
    }

    public int getHeight() {
        return lp() != null && lp().height >= 0 ? lp().height : getObject().getHeight();
    }

    public void setTop(int top) {
        lp().top = top;
        relayout();
    }

    public void setHeight(int height) {
        lp().height = height;
        relayout();
    }

    /** Moves and resizes the view; the stand-in sets the end state at once. */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        BALayout.LayoutParams p = lp();
        p.left = left;
        p.top = top;
        p.width = width;
        p.height = height;
        relayout();
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    /**
     * The duration is ignored and the visibility changes at once, while B4A fades the view in or
     * out over that many milliseconds.
     */
    public void SetVisibleAnimated(int duration, boolean visible) {
        setVisible(visible);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    public Drawable getBackground() {
        return getObject().getBackground();
    }

    public void setElevation(float elevation) {
        getObject().setElevation(elevation);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void RemoveView() {
        if (getObject().getParent() instanceof ViewGroup) {
            ((ViewGroup) getObject().getParent()).removeView(getObject());
        }
    }

    public void BringToFront() {
        getObject().bringToFront();
    }
}
