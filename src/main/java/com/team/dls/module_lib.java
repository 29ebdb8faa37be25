/*
 * A static helper module for a B4A Android app. It builds and styles views (labels, edit texts,
 * image views, Lottie animations), adds them to a parent panel at given coordinates, tints and
 * rounds bitmaps, and parses JSON strings into lists and maps. It also loads remote images through
 * Glide, posts a device registration body through Retrofit, and colors the system bars. Shared
 * process state is set by _process_globals, chiefly the encrypted server address; _link_server
 * decrypts it on each call for the image loaders and the registration post. Many methods catch
 * exceptions, record them with setLastException and return a fallback value such as "0", "Null" or
 * an empty string.
 */
package com.team.dls;

import aghajari.retrofit.Retrofit;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.bitmapcreator;

import com.airbnb.lottie.LottieAnimationView;
import com.jokar.encryption.Wrapper;
import com.rootsoft.imageprocessing.RSImageEffects;

import de.amberhome.objects.appcompat.AppCompatBase;

import ir.aghajari.retrofitglide.Amir_Glide;
import ir.aghajari.retrofitglide.Amir_GlideTransformation;
import ir.aghajari.retrofitglide.Amir_RequestOptions;
import ir.hitexroid.lottie.Hitex_LottieAnimationView;
import ir.jokar.justifytextview.wrapper;
import ir.puzzletak.stopcalllmusic.PuzzleTak_StopCallAndMusic;

public class module_lib {
    /**
     * Single instance created when the class loads; the static methods below never read it.
     */
    private static module_lib mostCurrent = new module_lib();
    /**
     * _countera, _counterb and _sleep are reset to zero by _process_globals.
     */
    public static int _countera = 0;
    public static int _counterb = 0;
    public static int _sleep = 0;
    public static JavaObject _javaobject = null;
    /**
     * Encrypted server address, assigned in _process_globals and decrypted on every _link_server
     * call, so it must be set before any image or registration method runs.
     */
    public static String _encrypt_link_server = "";
    public Common __c = null;
    public main_2 _main_2 = null;
    public starter _starter = null;
    public activity_videos _activity_videos = null;
    public firebasemessaging _firebasemessaging = null;
    public prad _prad = null;

    /**
     * A code module has no instance object, so this method throws on every call.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Returns a new AppCompatBase on each call; callers here use it only for SetElevation.
     */
    public static AppCompatBase _getappcompat(final BA _ba) throws Exception {
        return new AppCompatBase();
    }

    // Replaces the RGB part of every non-transparent pixel with the given color.
    public static B4XViewWrapper.B4XBitmapWrapper _tintbitmap(final BA _ba, B4XViewWrapper.B4XBitmapWrapper _bc,
            int _colorbase) throws Exception {
        bitmapcreator _bm = new bitmapcreator();
        // The creator is sized to the source bitmap so the pixel loop covers every pixel exactly
        // once; when a processBA exists it is used instead of the caller's BA.
        _bm._initialize(_ba.processBA != null ? _ba.processBA : _ba, (int) (_bc.getWidth()), (int) (_bc.getHeight()));
        _bm._copypixelsfrombitmap(_bc);
        bitmapcreator._argbcolor _ct = new bitmapcreator._argbcolor();
        bitmapcreator._argbcolor _c = new bitmapcreator._argbcolor();
        // The target color is split into channels once, outside the loop, and reused for every
        // pixel.
        _bm._colortoargb(_colorbase, _ct);
        final int limit4 = _bm._mheight - 1;
        for (int _y = 0; _y <= limit4; _y++) {
            final int limit5 = _bm._mwidth - 1;
            for (int _x = 0; _x <= limit5; _x++) {
                _bm._getargb(_x, _y, _c);
                // Alpha is left unchanged, so transparent pixels stay transparent and soft edges
                // keep their fade. For example, pixel (a=128, r=10, g=20, b=30) tinted with opaque
                // red becomes (128, 255, 0, 0).
                if (_c.a > 0) {
                    _c.r = _ct.r;
                    _c.g = _ct.g;
                    _c.b = _ct.b;
                    _bm._setargb(_x, _y, _c);
                }
            }
        }
        return _bm._getbitmap();
    }

    /**
     * Initialize2 takes color, corner radius, border width and border color in that order, so
     * _strokewidth becomes the corner radius and _radius the border width. _refresh_lv depends on
     * this when it passes 180 dip to round its panel. Like most methods here it returns an empty
     * string only because B4A subs need a return value.
     */
    public static String _color_view(final BA _ba, ConcreteViewWrapper _view, int _color, int _strokewidth,
            int _radius, int _b_color) throws Exception {
        ColorDrawable _shape = new ColorDrawable();
        _shape.Initialize2(_color, _strokewidth, _radius, _b_color);
        _view.setBackground((Drawable) (_shape.getObject()));
        return "";
    }

    public static String _creat_lottie(final BA _ba, Hitex_LottieAnimationView _lottie, String _event,
            String _lottie_asset, boolean _enabled, boolean _play, boolean _loop, int _elevation,
            PanelWrapper _pnl_parent, int _left, int _top, int _width, int _height) throws Exception {
        // Either "name" or "name.json" is accepted. Every ".json" in the string is removed, so
        // "loader.json" gives the asset name "loader", which is opened as "loader.json".
        String _asset = _lottie_asset;
        if (_lottie_asset.contains(".json")) {
            _asset = _lottie_asset.replace(".json", "");
        }
        _lottie.Initialize(_ba, _event);
        _lottie.SetAnimation(File.OpenInput(File.getDirAssets(), _asset + ".json").getObject(), _asset);
        // The view is attached to the parent before playback is started or paused.
        _pnl_parent.AddView(_lottie.getObject(), _left, _top, _width, _height);
        if (_play) {
            _lottie.PlayAnimation();
        } else {
            _lottie.PauseAnimation();
        }
        if (_loop) {
            // A repeat count of -1 is the Lottie and ValueAnimator value for infinite repetition.
            JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _lottie.getObject());
            _jo.RunMethod("setRepeatCount", new Object[]{-1});
        }
        _getappcompat(_ba).SetElevation(_lottie.getObject(), _elevation);
        // _enabled only toggles visibility; the view's enabled state is not changed.
        _lottie.setVisible(_enabled);
        return "";
    }

    public static String _gradient_view(final BA _ba, ConcreteViewWrapper _view, int _color1, int _color2,
            int _radius, int _elevation, String _orientation) throws Exception {
        GradientDrawable _gradient = new GradientDrawable();
        int[] _colors = {_color1, _color2};
        // The orientation string must name a GradientDrawable.Orientation constant, for example
        // "TOP_BOTTOM" or "LEFT_RIGHT".
        _gradient.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
                _orientation), _colors);
        _gradient.setCornerRadius(_radius);
        _view.setBackground(_gradient.getObject());
        new AppCompatBase().SetElevation(_view.getObject(), _elevation);
        return "";
    }

    public static String _desine_imageview(final BA _ba, ImageViewWrapper _img, String _event, int _gravity,
            String _pic_address, PanelWrapper _pnl_parent, float _left, float _top, float _width, float _height)
            throws Exception {
        _img.Initialize(_ba, _event);
        _img.setGravity(_gravity);
        // If the asset bitmap cannot be loaded, the error is recorded and the view is still added,
        // just without a background image.
        try {
            _img.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), _pic_address).getObject());
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
        }
        // The float coordinates are truncated toward zero, so a left of 10.9 becomes 10.
        _pnl_parent.AddView(_img.getObject(), (int) (_left), (int) (_top), (int) (_width), (int) (_height));
        return "";
    }

    public static String _disablevertscrollbar(final BA _ba, ConcreteViewWrapper _view) throws Exception {
        Reflection _r = new Reflection();
        _r.Target = _view.getObject();
        // Reflection receives the value as the string "false" plus the primitive type name and
        // converts it before invoking the setter.
        _r.RunMethod2("setVerticalScrollBarEnabled", BA.ObjectToString(false), "java.lang.boolean");
        return "";
    }

    public static String _edi_desine(final BA _ba, EditTextWrapper _edt, String _event, String _txt_hint,
            int _textsize, int _hintcolor, int _text_color, int _backcolor, int _gravity, TypefaceWrapper _font,
            PanelWrapper _pnl_parent, int _left, int _top, int _width, int _height) throws Exception {
        _edt.Initialize(_ba, _event);
        _edt.setHint(_txt_hint);
        _edt.setTextSize(_textsize);
        _edt.setTextColor(_text_color);
        _edt.setHintColor(_hintcolor);
        // A value of 0 keeps the default background. Since 0 is also fully transparent, a
        // transparent background cannot be requested through this parameter.
        if (_backcolor != 0) {
            _edt.setColor(_backcolor);
        }
        _edt.setGravity(_gravity);
        _edt.setTypeface(_font.getObject());
        _pnl_parent.AddView(_edt.getObject(), _left, _top, _width, _height);
        return "";
    }

    public static String _getandroidversioninfo(final BA _ba) throws Exception {
        try {
            Reflection _r = new Reflection();
            // On success the result has the form "Android SDK: <SDK_INT> (<RELEASE>)".
            String _ver = BA.ObjectToString(_r.GetStaticField("android.os.Build$VERSION", "RELEASE"));
            String _sdkver = BA.ObjectToString(_r.GetStaticField("android.os.Build$VERSION", "SDK_INT"));
            return "Android SDK: " + _sdkver + " (" + _ver + ")";
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            // The fallback is the four-letter string "null", not a Java null, so callers can still
            // trim it.
            return "null";
        }
    }

    public static String _getdeviceid(final BA _ba) throws Exception {
        try {
            Phone _p = new Phone();
            Reflection _r = new Reflection();
            String _res;
            // Below SDK 9 the settings android_id is used. Otherwise Build.SERIAL is used, unless
            // it reads "unknown" in any letter case, in which case android_id is used instead.
            if ((int) BA.ObjectToNumber(_r.GetStaticField("android.os.Build$VERSION", "SDK_INT")) < 9) {
                _res = _p.GetSettings("android_id");
            } else {
                String _serial = BA.ObjectToString(_r.GetStaticField("android.os.Build", "SERIAL"));
                _res = _serial.toLowerCase().equals("unknown") ? _p.GetSettings("android_id") : _serial;
            }
            return _res;
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            // Fall back to a random id that is kept encrypted in the internal folder.
            if (File.Exists(File.getDirInternal(), "")) {
                // Reusing the stored value makes the fallback id stable across calls and restarts,
                // once it has been written.
                return _createencryptionwrapper(_ba).decrypt(File.ReadString(File.getDirInternal(), ""));
            }
            String _rndstr = "";
            // The length bound is drawn again on each pass. B4A's Rnd excludes its upper bound, so
            // the bound is 20 to 29 and the loop stops once the string reaches the bound drawn on
            // that pass.
            while (_rndstr.length() < Common.Rnd(20, 30)) {
                int _rndnumber = Common.Rnd(48, 123);
                // Codes are drawn from 48 to 122, and only digits, upper-case letters and
                // lower-case a to p are kept. For example, 100 ('d') is appended and 113 ('q') is
                // skipped.
                if ((_rndnumber >= 48 && _rndnumber <= 57) || (_rndnumber >= 65 && _rndnumber <= 90)
                        || (_rndnumber >= 97 && _rndnumber <= 112)) {
                    _rndstr = _rndstr + BA.ObjectToString(Common.Chr(_rndnumber));
                }
            }
            // The id is stored encrypted with its "RndID:" prefix, so the stored path and the
            // fresh path return the same string.
            File.WriteString(File.getDirInternal(), "", _createencryptionwrapper(_ba).encrypt("RndID:" + _rndstr));
            return "RndID:" + _rndstr;
        }
    }

    public static Object _getmapvalue(final BA _ba, Map _mapp, String _key) throws Exception {
        try {
            // The type check makes an uninitialized wrapper or a non-map object return "0" instead
            // of throwing.
            if (_mapp.getObjectOrNull() instanceof java.util.Map) {
                // Only the presence test trims the key; Get receives the key exactly as passed.
                if (_mapp.ContainsKey(_key.trim())) {
                    return _mapp.Get(_key);
                }
            }
            // "0" is the not-found sentinel, and _list_json_list treats it as "no data".
            return "0";
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return "0";
        }
    }

    public static String _loadroundedimage(final BA _ba, ConcreteViewWrapper _v, String _url, int _roundness)
            throws Exception {
        Amir_RequestOptions _options = new Amir_RequestOptions();
        Amir_GlideTransformation _glidetransformation = new Amir_GlideTransformation();
        Amir_Glide _gliderounder = new Amir_Glide();
        // Glide is set up with default options on the process BA when one exists.
        _gliderounder.Initializer(_ba.processBA == null ? _ba : _ba.processBA).Default();
        String _tag = "NullEvent";
        try {
            // The view's tag selects the Glide listener event name: "INeedGlideEvent" maps to
            // "Glide", "INeedGlideEvent2" to "Glide2", and anything else to "NullEvent". A null
            // tag throws on equals, which is caught and leaves "NullEvent".
            if (_v.getTag().equals("INeedGlideEvent")) {
                _tag = "Glide";
            } else if (_v.getTag().equals("INeedGlideEvent2")) {
                _tag = "Glide2";
            }
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
        }
        // The tag is cleared before loading, so a later call on the same view raises "NullEvent"
        // unless the caller sets the tag again.
        _v.setTag(Common.Null);
        // The URL is the trimmed server address, "/image/" and the trimmed file name, so server S
        // and "a.png" load S/image/a.png. Corners are rounded by _roundness with a second value of
        // 0.
        _gliderounder.Load(_link_server(_ba).trim() + "/image/" + _url.trim())
                .Apply(_options.Transform(_glidetransformation.RoundedCorners(_roundness, Common.DipToCurrent(0))))
                .Listener(_tag, _ba.processBA != null ? _ba.processBA : _ba, Common.Null)
                .Into((ImageView) (_v.getObject()));
        return "";
    }

    public static String _getpicround_online(final BA _ba, ImageViewWrapper _b, String _url, int _deg)
            throws Exception {
        // Unlike _loadroundedimage, neither part of the URL is trimmed and no listener event is
        // attached.
        String _fullurl = _link_server(_ba) + "/image/" + _url;
        Amir_RequestOptions _requestoptions = new Amir_RequestOptions();
        Amir_GlideTransformation _glidetransformation = new Amir_GlideTransformation();
        Amir_Glide _gliderounder = new Amir_Glide();
        _gliderounder.Initializer(_ba.processBA != null ? _ba.processBA : _ba).Default();
        _gliderounder.Load(_fullurl)
                .Apply(_requestoptions.Transform(_glidetransformation.CenterInside().RoundedCorners(_deg, _deg)))
                .Into(_b.getObject());
        _b.setGravity(Gravity.FILL);
        return "";
    }

    public static float _getwidth(final BA _ba, LabelWrapper _labelview) throws Exception {
        CanvasWrapper _cs = new CanvasWrapper();
        CanvasWrapper.BitmapWrapper _b = new CanvasWrapper.BitmapWrapper();
        // A 1x1 mutable bitmap exists only to give the canvas a target; MeasureStringWidth needs
        // an initialized canvas.
        _b.InitializeMutable(1, 1);
        _cs.Initialize2(_b.getObject());
        // The measured width is cast to int before being returned as a float, so 57.8 comes back
        // as 57.0.
        return (int) (_cs.MeasureStringWidth(_labelview.getText(), _labelview.getTypeface(),
                _labelview.getTextSize()));
    }

    public static String _getandroidid(final BA _ba) throws Exception {
        try {
            Phone _p = new Phone();
            return _p.GetSettings("android_id");
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            // On failure the literal string "Null" is returned, which _nc_sendregistration then
            // trims and sends.
            return "Null";
        }
    }

    public static IME _getime(final BA _ba) throws Exception {
        IME _ime = new IME();
        // The IME is initialized with an empty event name.
        _ime.Initialize("");
        return _ime;
    }

    public static boolean _isleaagcydevice(final BA _ba) throws Exception {
        Phone _p = new Phone();
        // An SDK version below 30 counts as legacy here.
        return _p.getSdkVersion() < 30;
    }

    public static Wrapper _createencryptionwrapper(final BA _ba) throws Exception {
        Wrapper _w = new Wrapper();
        // Every call builds a new encryption wrapper; _link_server and _getdeviceid depend on all
        // of them sharing the same configuration so that decrypt reverses encrypt.
        _w.Initialize(_ba.processBA != null ? _ba.processBA : _ba, "");
        return _w;
    }

    public static List _list_json_list(final BA _ba, Object _item) throws Exception {
        List _rows = new List();
        _rows.Initialize();
        _rows.Clear();
        // The "0" sentinel yields an empty list. Any other item is converted to a string that must
        // be a JSON array of objects; a non-object element fails the cast to java.util.Map. For
        // example, [{"a":1},{"a":2}] gives a list of two maps.
        if (!_item.equals("0")) {
            JSONParser _parser1 = new JSONParser();
            _parser1.Initialize(BA.ObjectToString(_item));
            BA.IterableList _list1 = _parser1.NextArray();
            final int limit5 = _list1.getSize();
            for (int _i1 = 0; _i1 < limit5; _i1++) {
                Map _row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (_list1.Get(_i1)));
                _rows.Add(_row.getObject());
            }
        }
        return _rows;
    }

    /**
     * Only the last object of the array is kept: [{"a":1},{"a":2}] returns the map with a=2. An
     * empty array returns a new, uninitialized Map, and input that is not an array, such as "0",
     * fails in NextArray.
     */
    public static Map _list_json_map(final BA _ba, Object _item) throws Exception {
        JSONParser _parser2 = new JSONParser();
        _parser2.Initialize(BA.ObjectToString(_item));
        BA.IterableList _list2 = _parser2.NextArray();
        Map _row = new Map();
        final int limit5 = _list2.getSize();
        for (int _i2 = 0; _i2 < limit5; _i2++) {
            _row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (_list2.Get(_i2)));
        }
        return _row;
    }

    public static String _justify_desine(final BA _ba, wrapper _lbl, String _event, String _text, int _textsize,
            int _color, int _gravity, TypefaceWrapper _font, boolean _marquee, PanelWrapper _pnl_parent,
            int _left, int _top, int _width, int _height) throws Exception {
        // Any failure is recorded, and the label may be left partly configured or not yet added to
        // the parent.
        try {
            _lbl.Initialize(_ba, _event);
            _lbl.setText(BA.ObjectToCharSequence(_text));
            _lbl.setTextSize(_textsize);
            _lbl.setTextColor(_color);
            _lbl.setGravity(_gravity);
            _lbl.setTypeface(_font.getObject());
            // Elevation is fixed at 8 dip.
            new AppCompatBase().SetElevation(_lbl.getObject(), Common.DipToCurrent(8));
            _pnl_parent.AddView(_lbl.getObject(), _left, _top, _width, _height);
            if (_marquee) {
                // The justified view is a TextView, so it can be wrapped as a LabelWrapper for the
                // marquee helper.
                _startmarquee(_ba, (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) (_lbl.getObject())));
            }
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
        }
        return "";
    }

    public static String _lib_desine(final BA _ba, LabelWrapper _lbl, String _event, String _text, int _textsize,
            int _color, int _gravity, TypefaceWrapper _font, boolean _marquee, PanelWrapper _pnl_parent,
            int _left, int _top, int _width, int _height) throws Exception {
        _lbl.Initialize(_ba, _event);
        _lbl.setText(BA.ObjectToCharSequence(_text));
        _lbl.setTextColor(_color);
        _lbl.setGravity(_gravity);
        _lbl.setTypeface(_font.getObject());
        new AppCompatBase().SetElevation(_lbl.getObject(), Common.DipToCurrent(8));
        _pnl_parent.AddView(_lbl.getObject(), _left, _top, _width, _height);
        // A text size of 0 requests auto-fit. Auto-fit runs after AddView because it compares the
        // text height with the label's height, which is set by AddView.
        if (_textsize == 0) {
            _textsize_lib(_ba, _lbl, _lbl.getText());
        } else {
            _lbl.setTextSize(_textsize);
        }
        if (_marquee) {
            _startmarquee(_ba, _lbl);
        }
        return "";
    }

    public static String _lib_desine2(final BA _ba, LabelWrapper _lbl, String _text, int _textsize, int _color,
            int _gravity, TypefaceWrapper _font, boolean _marquee, boolean _mult_line) throws Exception {
        // The label is not initialized here, so it must already be initialized and laid out by the
        // caller.
        _lbl.setText(BA.ObjectToCharSequence(_text));
        _lbl.setTextSize(_textsize);
        _lbl.setTextColor(_color);
        _lbl.setGravity(_gravity);
        _lbl.setTypeface(_font.getObject());
        _lbl.setSingleLine(!_mult_line);
        // END ellipsizing is applied on every call; if _marquee is set, _startmarquee later
        // switches to single line with MARQUEE ellipsizing.
        _lbl.setEllipsize("END");
        if (_marquee) {
            _startmarquee(_ba, _lbl);
        }
        return "";
    }

    public static Object _lbl_get_text_height(final BA _ba, ConcreteViewWrapper _lbl, String _text) throws Exception {
        // The height, in pixels, is measured with the view's current width, typeface and text
        // size.
        return new StringUtils().MeasureMultilineTextHeight((TextView) (_lbl.getObject()),
                BA.ObjectToCharSequence(_text));
    }

    // Returns the decrypted server address.
    public static String _link_server(final BA _ba) throws Exception {
        // The address is decrypted on every call instead of being cached; it is empty until
        // _process_globals has run.
        String _link = _createencryptionwrapper(_ba).decrypt(_encrypt_link_server);
        return _link.trim();
    }

    public static String _nc_sendregistration(final BA _ba, Retrofit _rs, String _event_request,
            String _event_timeout, String _path, Map _body) throws Exception {
        try {
            Phone _p = new Phone();
            // The caller's map is modified in place: the registration fields are added to it
            // before posting. The getters return "Null" or "null" strings on their own failures,
            // so the post still goes out.
            _body.Put("mFirebaseToken", _getfirebasetoken(_ba));
            _body.Put("tokenfirbes", _getandroidid(_ba).trim());
            _body.Put("tokenapp", _getdeviceid(_ba).trim());
            _body.Put("PackageName", B4AApplication.getPackageName());
            _body.Put("myket", _getstorename(_ba).trim());
            _body.Put("version", B4AApplication.getVersionCode());
            _body.Put("name_phone", _p.getModel());
            _body.Put("AndroidVersion", _getandroidversioninfo(_ba));
            // The target is the server address, "/" and _path; for example, path "register" posts
            // to S/register. Results arrive under the _event_request event name.
            _rs.Post(_event_request, _link_server(_ba).trim() + "/" + _path + "", _body.getObject());
            // The Tag is set after Post is issued and carries the timeout event name.
            _rs.Tag = _event_timeout;
            sadegh_lib _x = new sadegh_lib();
            // After posting, a helper object is created and its _close_internet is called.
            _x._initialize(_ba);
            _x._close_internet();
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
        }
        return "";
    }

    public static void _startmarquee(final BA _ba, LabelWrapper _labelview) throws Exception {
        // The resumable sub runs until its Sleep and returns, so this call returns before the
        // label is selected.
        new ResumableSub_MarqueeTextView(null, _ba, _labelview).resume(_ba.processBA != null ? _ba.processBA : _ba,
                null);
    }

    public static String _getfirebasetoken(final BA _ba) throws Exception {
        try {
            FirebaseNotificationsService.FirebaseMessageWrapper _messaging =
                    new FirebaseNotificationsService.FirebaseMessageWrapper();
            _messaging.Initialize(_ba.processBA == null ? _ba : _ba.processBA, "");
            return _messaging.getToken();
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            // Failure yields the string "Null", not a Java null.
            return "Null";
        }
    }

    public static SQL _getopenconn(final BA _ba, String _sql_name) throws Exception {
        // On first use the database is copied from assets into the internal folder. Later calls
        // open that writable copy, so changes persist; the asset must exist under the trimmed
        // name.
        if (!File.Exists(File.getDirInternal(), _sql_name.trim())) {
            File.Copy(File.getDirAssets(), _sql_name.trim(), File.getDirInternal(), _sql_name.trim());
        }
        SQL _sql = new SQL();
        // A new SQL object is never initialized, so this branch runs on every call and each call
        // opens a separate connection.
        if (!_sql.IsInitialized()) {
            _sql.Initialize(File.getDirInternal(), _sql_name.trim(), true);
        }
        return _sql;
    }

    public static String _name_myket(final BA _ba) throws Exception {
        // Every branch returns an empty string, whatever the store name is.
        if (_getstorename(_ba).trim().equals("bazaar")) {
            return "";
        }
        if (_getstorename(_ba).trim().equals("myket")) {
            return "";
        }
        return "";
    }

    public static String _gets_format_number(final BA _ba, String _value) throws Exception {
        try {
            if (!_value.trim().equals("")) {
                // NumberFormat2 uses at least 1 integer digit, at most 3 fractional digits and
                // grouping, then the decimal point is swapped for a comma. For example, "1234.5"
                // becomes "1,234.5" and then "1,234,5".
                String _now = Common.NumberFormat2(Double.parseDouble(_value), 1, 3, 0, true);
                if (_now.trim().length() != 0) {
                    return _now.replace(".", ",");
                }
                return BA.NumberToString(0);
            }
            return BA.NumberToString(0);
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            // Empty input, a blank format result and unparsable input (a NumberFormatException)
            // all produce "0".
            return BA.NumberToString(0);
        }
    }

    /**
     * Resets the process-wide globals; it must run before _link_server is used.
     */
    public static String _process_globals() throws Exception {
        _countera = 0;
        _counterb = 0;
        _sleep = 0;
        _javaobject = new JavaObject();
        // The server address is kept in encrypted form, and _link_server decrypts it when it is
        // needed.
        _encrypt_link_server = main_2.decodeString(new byte[]{}, 905192);
        return "";
    }

    public static String _refresh_lv(final BA _ba, Object _callback, PanelWrapper _pnl_parent,
            String _event_panel_load) throws Exception {
        try {
            ConcreteViewWrapper _view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new ConcreteViewWrapper(), _pnl_parent.getObject());
            // The parent's own background is made transparent so that only the round loader shows.
            _color_view(_ba, _view, Colors.Transparent, 0, 0, 0);
            PanelWrapper _pnl_lottie = new PanelWrapper();
            _pnl_lottie.Initialize(_ba, _event_panel_load);
            ConcreteViewWrapper _v2 = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new ConcreteViewWrapper(), _pnl_lottie.getObject());
            // The 180 dip value is passed as the corner radius, which turns the 32 dip white panel
            // into a circle.
            _color_view(_ba, _v2, Colors.White, Common.DipToCurrent(180), 0, 0);
            _pnl_lottie.setElevation(Common.DipToCurrent(1));
            // The 32 dip panel is centered by taking half the parent's size minus 16 dip. For
            // example, a 400x800 px parent at density 1 gives left 184 and top 384.
            _pnl_parent.AddView(_pnl_lottie.getObject(),
                    (int) (_pnl_parent.getWidth() / (double) 2 - Common.DipToCurrent(16)),
                    (int) (_pnl_parent.getHeight() / (double) 2 - Common.DipToCurrent(16)),
                    Common.DipToCurrent(32), Common.DipToCurrent(32));
            // Width and height of -1 make the animation fill the small panel; it is visible,
            // playing and looping.
            _creat_lottie(_ba, new Hitex_LottieAnimationView(), "", "lf30_editor_cks4i420.json", true, true, true, 0,
                    _pnl_lottie, 0, 0, -1, -1);
            // CallSubDelayed2 queues the event named _event_panel_load on _callback with the
            // parent panel as its argument, so it runs after the current code finishes. The same
            // name is also the loader panel's event prefix.
            Common.CallSubDelayed2(_ba.processBA == null ? _ba : _ba.processBA, _callback, _event_panel_load,
                    _pnl_parent);
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
        }
        return "";
    }

    public static int _parsecolor(final BA _ba, String _colorcode) throws Exception {
        int _result;
        try {
            if (_colorcode.startsWith("#")) {
                // The hex digits after '#' are ORed with an opaque alpha, so "#00FF00" gives
                // 0xFF00FF00.
                _result = Bit.Or(Bit.ParseInt(_colorcode.replace("#", ""), 16), 0xff000000);
            } else {
                // Any code without a leading '#' becomes black.
                _result = Colors.Black;
            }
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            // A parse failure yields a fixed opaque fallback color.
            _result = 0xffed1c24;
        }
        return _result;
    }

    public static String _rot_image(final BA _ba, ImageViewWrapper _img, int _deg) throws Exception {
        try {
            CanvasWrapper.BitmapWrapper _b = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new CanvasWrapper.BitmapWrapper(), _img.getBitmap());
            // The image view's current bitmap is replaced with a corner-rounded copy; if there is
            // no bitmap, the failure is recorded.
            _img.setBitmap(new RSImageEffects().RoundCorner(_b.getObject(), _deg));
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
        }
        return "";
    }

    // Halves the step each round to find the text size that fits the label height.
    public static String _set_textsize(final BA _ba, LabelWrapper _lbl, String _text) throws Exception {
        StringUtils _su = new StringUtils();
        _lbl.setText(BA.ObjectToCharSequence(_text));
        _lbl.setTextSize(72.0F);
        float _fontsize = _lbl.getTextSize();
        int _txtheight = _su.MeasureMultilineTextHeight(_lbl.getObject(), BA.ObjectToCharSequence(_text));
        // The loop keeps running while the step is above 0.5 or the text is still taller than the
        // label. Starting from 72, the steps run 36, 18, 9, 4.5 and so on, about eight rounds when
        // the text fits.
        while (_fontsize > 0.5F || _txtheight > _lbl.getHeight()) {
            _fontsize = (float) (_fontsize / (double) 2);
            // The height is measured before this round's size change, so each decision uses the
            // size set in the previous round.
            _txtheight = _su.MeasureMultilineTextHeight(_lbl.getObject(), BA.ObjectToCharSequence(_text));
            if (_txtheight < _lbl.getHeight()) {
                _lbl.setTextSize(_lbl.getTextSize() + _fontsize);
            } else {
                _lbl.setTextSize(_lbl.getTextSize() - _fontsize);
            }
        }
        _lbl.setTextSize(_lbl.getTextSize());
        return "";
    }

    public static String _tintb4ximage(final BA _ba, B4XViewWrapper _bfi, int _colorbase) throws Exception {
        // The view must wrap an ImageView, because the cast below fails for any other view type.
        _bfi.SetBitmap(_tintbitmap(_ba, _bfi.GetBitmap(), _colorbase).getObject());
        ImageViewWrapper _im = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                (ImageView) (_bfi.getObject()));
        // FILL gravity stretches the tinted bitmap over the whole view.
        _im.setGravity(Gravity.FILL);
        return "";
    }

    public static String _setcornerradii(final BA _ba, ConcreteViewWrapper _view, float _tl_x, float _tl_y,
            float _tr_x, float _tr_y, float _br_x, float _br_y, float _bl_x, float _bl_y) throws Exception {
        JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _view.getBackground());
        // Only GradientDrawable backgrounds are changed; any other background is left as it is.
        if (_view.getBackground() instanceof android.graphics.drawable.GradientDrawable) {
            _jo.RunMethod("setCornerRadii",
                    new Object[]{new float[]{_tl_x, _tl_y, _tr_x, _tr_y, _br_x, _br_y, _bl_x, _bl_y}});
        }
        return "";
    }

    public static String _show_refresh_lv(final BA _ba, Object _callback) throws Exception {
        try {
            // _callback must be a map holding the image view under "view1" and the Lottie view
            // under "view2". A missing key returns "0", whose cast fails and is recorded.
            ImageViewWrapper _pic = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                    (ImageView) (_getmapvalue(_ba, (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                            (java.util.Map) (_callback)), "view1")));
            Hitex_LottieAnimationView _lottie = (Hitex_LottieAnimationView) AbsObjectWrapper.ConvertToWrapper(
                    new Hitex_LottieAnimationView(),
                    (LottieAnimationView) (_getmapvalue(_ba, (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                            (java.util.Map) (_callback)), "view2")));
            // The static image is hidden and the animation is shown and started in its place.
            _pic.setVisible(false);
            _lottie.setVisible(true);
            _lottie.PlayAnimation();
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
        }
        return "";
    }

    public static String _status_bar(final BA _ba, int _statusbarcolor, int _navbarcolor) throws Exception {
        Phone _p = new Phone();
        // Only SDK 21 and above are handled, since setStatusBarColor and setNavigationBarColor
        // exist from that level.
        if (_p.getSdkVersion() > 20) {
            JavaObject _jo = new JavaObject();
            _jo.InitializeContext(_ba.processBA != null ? _ba.processBA : _ba);
            JavaObject _window = _jo.RunMethodJO("getWindow", (Object[]) Common.Null);
            // Bar colors take effect only with DRAWS_SYSTEM_BAR_BACKGROUNDS set and the
            // translucent status flag cleared.
            _window.RunMethod("addFlags", new Object[]{WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS});
            _window.RunMethod("clearFlags", new Object[]{WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS});
            _window.RunMethod("setNavigationBarColor", new Object[]{_navbarcolor});
            _window.RunMethod("setStatusBarColor", new Object[]{_statusbarcolor});
            JavaObject _decorview = _window.RunMethodJO("getDecorView", (Object[]) Common.Null);
            PuzzleTak_StopCallAndMusic _music = new PuzzleTak_StopCallAndMusic();
            // A light bar color selects the LIGHT_* flag, which asks for dark icons on that bar.
            boolean _lightnav = Common.Not(_music.isColorDark(_navbarcolor));
            boolean _lightstatus = Common.Not(_music.isColorDark(_statusbarcolor));
            // The four branches cover every light/dark combination; both dark passes 0, which
            // clears both light flags.
            if (_lightstatus && _lightnav) {
                _decorview.RunMethod("setSystemUiVisibility", new Object[]{
                        Bit.Or(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)});
            } else if (_lightstatus && !_lightnav) {
                _decorview.RunMethod("setSystemUiVisibility", new Object[]{View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR});
            } else if (!_lightstatus && _lightnav) {
                _decorview.RunMethod("setSystemUiVisibility", new Object[]{View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR});
            } else if (!_lightstatus && !_lightnav) {
                _decorview.RunMethod("setSystemUiVisibility", new Object[]{0});
            }
        }
        return "";
    }

    // Like _set_textsize, then shrinks the result to 80 percent.
    public static String _textsize_lib(final BA _ba, LabelWrapper _lbl, String _text) throws Exception {
        try {
            StringUtils _su = new StringUtils();
            _lbl.setText(BA.ObjectToCharSequence(_text));
            _lbl.setTextSize(72.0F);
            float _fontsize = _lbl.getTextSize();
            int _txtheight = _su.MeasureMultilineTextHeight(_lbl.getObject(), BA.ObjectToCharSequence(_text));
            while (_fontsize > 0.5F || _txtheight > _lbl.getHeight()) {
                _fontsize = (float) (_fontsize / (double) 2);
                _txtheight = _su.MeasureMultilineTextHeight(_lbl.getObject(), BA.ObjectToCharSequence(_text));
                if (_txtheight < _lbl.getHeight()) {
                    _lbl.setTextSize(_lbl.getTextSize() + _fontsize);
                } else {
                    _lbl.setTextSize(_lbl.getTextSize() - _fontsize);
                }
            }
            // Failures are recorded, and the label keeps whatever size the loop had reached.
            _lbl.setTextSize((float) (_lbl.getTextSize() * 0.8));
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
        }
        return "";
    }

    public static String _getstorename(final BA _ba) throws Exception {
        // Returns a fixed store name, which _name_myket and _nc_sendregistration read.
        return "myket";
    }

    /**
     * A state machine for a B4A resumable sub. State 0 sets marquee mode and sleeps; the framework
     * then calls resume again, and state 1 selects the label; state -1 ends it.
     */
    public static class ResumableSub_MarqueeTextView extends BA.ResumableSub {
        JavaObject _jo = null;
        /**
         * The parent is passed as null by _startmarquee and is never read.
         */
        module_lib parent;
        BA _ba;
        LabelWrapper _label;

        public ResumableSub_MarqueeTextView(module_lib parent, BA _ba, LabelWrapper _label) {
            this.parent = parent;
            this._ba = _ba;
            this._label = _label;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        _label.setSingleLine(true);
                        _label.setEllipsize("MARQUEE");
                        // Selects the label after a 10 ms pause so the marquee starts.
                        Common.Sleep(_ba, this, 10);
                        // The state is advanced before returning, so the resume after the sleep
                        // enters case 1.
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _label.getObject());
                        // A TextView scrolls a marquee only while it is selected or focused, so
                        // selecting it starts the scroll.
                        _jo.RunMethod("setSelected", new Object[]{true});
                        // Break leaves the switch, and the loop then sees state -1 and returns.
                        break;
                }
            }
        }
    }
}
