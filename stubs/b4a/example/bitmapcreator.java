// Stand-in for the BitmapCreator class module: a buffer of ARGB pixels read from and made into a bitmap.
package b4a.example;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class bitmapcreator {
    public int _mwidth = 0;
    public int _mheight = 0;
    private int[] pixels;

    public String _initialize(BA _ba, int _width, int _height) {
        _mwidth = _width;
        _mheight = _height;
        pixels = new int[_width * _height];
        return "";
    }

    /** Copies the bitmap's pixels, scaled to the buffer's size. */
    public String _copypixelsfrombitmap(B4XViewWrapper.B4XBitmapWrapper _bmp) {
        Bitmap.createScaledBitmap(_bmp.getObject(), _mwidth, _mheight, false)
                .getPixels(pixels, 0, _mwidth, 0, 0, _mwidth, _mheight);
        return "";
    }

    public _argbcolor _colortoargb(int _color, _argbcolor _result) {
        _result.a = _color >>> 24;
        _result.r = (_color >> 16) & 0xff;
        _result.g = (_color >> 8) & 0xff;
        _result.b = _color & 0xff;
        return _result;
    }

    public _argbcolor _getargb(int _x, int _y, _argbcolor _result) {
        return _colortoargb(pixels[_y * _mwidth + _x], _result);
    }

    public String _setargb(int _x, int _y, _argbcolor _argb) {
        pixels[_y * _mwidth + _x] = (_argb.a << 24) | (_argb.r << 16) | (_argb.g << 8) | _argb.b;
        return "";
    }

    public B4XViewWrapper.B4XBitmapWrapper _getbitmap() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),
                Bitmap.createBitmap(pixels, _mwidth, _mheight, Bitmap.Config.ARGB_8888));
    }

    public static class _argbcolor {
        public int a;
        public int r;
        public int g;
        public int b;
    }
}
