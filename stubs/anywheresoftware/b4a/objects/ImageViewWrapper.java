// Stand-in for the B4A runtime's ImageViewWrapper: an ImageView whose bitmap is its background, drawn
// with the given gravity.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    private int gravity = android.view.Gravity.FILL;

    public void Initialize(BA ba, String eventName) {
        setObject(new ImageView(ba.context));
        innerInitialize(ba, eventName);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        if (getObject().getBackground() instanceof BitmapDrawable) {
            ((BitmapDrawable) getObject().getBackground()).setGravity(gravity);
        }
    }

    public void SetBackgroundImageNew(Bitmap bitmap) {
        BitmapDrawable d = new BitmapDrawable(getObject().getResources(), bitmap);
        d.setGravity(gravity);
        getObject().setBackground(d);
    }

    public void setBitmap(Bitmap bitmap) {
        SetBackgroundImageNew(bitmap);
    }

    public Bitmap getBitmap() {
        return getObject().getBackground() instanceof BitmapDrawable
                ? ((BitmapDrawable) getObject().getBackground()).getBitmap() : null;
    }
}
