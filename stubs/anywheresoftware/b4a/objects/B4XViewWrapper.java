// Stand-in for the B4A runtime's B4XViewWrapper: the bitmap of an ImageView as a B4X view sees it.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private ImageViewWrapper image() {
        return AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) getObject());
    }

    public void SetBitmap(Bitmap bitmap) {
        image().setBitmap(bitmap);
    }

    public B4XBitmapWrapper GetBitmap() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(), image().getBitmap());
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public double getWidth() {
            return getObject().getWidth();
        }

        public double getHeight() {
            return getObject().getHeight();
        }
    }
}
