/*
 * Robolectric tests, run with native graphics, that call the static helpers of module_lib on real
 * Android views and check what each call leaves behind: JSON rows turned into maps, map lookups
 * and number formatting that fall back to "0", colour parsing, bitmap tinting, fitted label text,
 * Lottie views, view backgrounds, window bar colours, the device ID and a loading overlay that
 * calls back. setUp gives every test a fresh BA over the application context, and the panel and
 * label helpers put views under a BALayout, so each view has a parent holding absolute layout
 * params. Some module work is posted to the main looper and only shows after the test idles the
 * looper, so those tests check the views both before and after. The static Callback.got outlives a
 * single test and is reset by the test that reads it.
 */
package com.team.dls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.Map;

import com.airbnb.lottie.LottieAnimationView;

import ir.hitexroid.lottie.Hitex_LottieAnimationView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModuleLibTest {
    /**
     * The default typeface in a B4A wrapper, passed as the font argument of _lib_desine; it is
     * static, so every test shares the one instance.
     */
    private static final TypefaceWrapper FONT = AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
            Typeface.DEFAULT);
    private BA ba;

    @Before
    public void setUp() {
        // With no view group and no process BA this BA gets no sub table, so events raised on it
        // find no subs; the constructor also stores the display density in Common.Density.
        ba = new BA(RuntimeEnvironment.getApplication(), null, null, "com.team.dls", "com.team.dls.starter");
    }

    /**
     * Adding the panel's view to a new BALayout gives it a parent and BALayout.LayoutParams of
     * exactly width by height at 0,0, although the layout is never attached to a window.
     */
    private PanelWrapper panel(int width, int height) {
        PanelWrapper p = new PanelWrapper();
        p.Initialize(ba, "");
        new BALayout(ba.context).addView(p.getObject(), new BALayout.LayoutParams(0, 0, width, height));
        return p;
    }

    /**
     * Every label is 300 by 60 at the panel's corner; the 60 is the height that the text size
     * tests measure against.
     */
    private LabelWrapper label(PanelWrapper parent, String text) {
        LabelWrapper l = new LabelWrapper();
        l.Initialize(ba, "");
        parent.AddView(l.getObject(), 0, 0, 300, 60);
        l.setText(text);
        return l;
    }

    /**
     * Height that the label's current text needs at its current text size and width, used to tell
     * whether the text still fits.
     */
    private static int textHeight(LabelWrapper l) {
        return new StringUtils().MeasureMultilineTextHeight(l.getObject(), l.getText());
    }

    @Test
    public void jsonRowsBecomeMapsAndTheMapIsTheLastRow() throws Exception {
        String json = "[{\"id\":1,\"name\":\"a\"},{\"id\":2,\"name\":\"b\"}]";
        java.util.List<Object> rows = module_lib._list_json_list(ba, json).getObject();
        assertEquals(2, rows.size());
        assertEquals("b", ((java.util.Map<?, ?>) rows.get(1)).get("name"));
        // "0" is not a JSON array, yet the helper is expected to give an empty list rather than
        // throw.
        assertTrue(module_lib._list_json_list(ba, "0").getObject().isEmpty());
        // The map helper keeps only the last row, so id comes from the second object (2), not the
        // first.
        assertEquals(2, module_lib._list_json_map(ba, json).Get("id"));
    }

    @Test
    public void mapValueOrZero() throws Exception {
        Map m = new Map();
        m.Initialize();
        m.Put("k", "v");
        assertEquals("v", module_lib._getmapvalue(ba, m, "k"));
        // A missing key gives the string "0", not null.
        assertEquals("0", module_lib._getmapvalue(ba, m, "other"));
        // The Map here was never initialized, and the lookup is still expected to give "0" instead
        // of failing.
        assertEquals("0", module_lib._getmapvalue(ba, new Map(), "k"));
    }

    @Test
    public void numberFormatGroupsAndGivesZeroForBlankOrBadInput() throws Exception {
        assertEquals("1,234,567", module_lib._gets_format_number(ba, "1234567"));
        // The decimal point is not kept: "1234.5" comes back as "1,234,5", with a comma in its
        // place.
        assertEquals("1,234,5", module_lib._gets_format_number(ba, "1234.5"));
        assertEquals("0", module_lib._gets_format_number(ba, "  "));
        // One non-digit anywhere makes the whole value format as "0".
        assertEquals("0", module_lib._gets_format_number(ba, "12a"));
    }

    @Test
    public void parseColor() throws Exception {
        assertEquals(0xff12ab34, module_lib._parsecolor(ba, "#12AB34"));
        // Without the leading '#' the value is not read as hex, and the result is opaque black.
        assertEquals(0xff000000, module_lib._parsecolor(ba, "12AB34"));
        // An invalid hex digit gives a fixed fallback colour rather than an exception.
        assertEquals(0xffed1c24, module_lib._parsecolor(ba, "#12XB34"));
    }

    @Test
    public void tintReplacesTheRgbOfVisiblePixelsOnly() throws Exception {
        // Three pixels: half-transparent red, opaque green and fully transparent; the tint should
        // keep each alpha and swap only the RGB.
        Bitmap bmp = Bitmap.createBitmap(new int[] {0x80ff0000, 0xff00ff00, 0}, 3, 1, Bitmap.Config.ARGB_8888);
        ImageViewWrapper img = new ImageViewWrapper();
        img.Initialize(ba, "");
        img.setBitmap(bmp);
        module_lib._tintb4ximage(ba, AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), img.getObject()),
                0xff0000ff);
        Bitmap out = img.getBitmap();
        // Alpha 0x80 survives and the RGB becomes blue; the fully transparent third pixel stays 0.
        assertEquals(0x800000ff, out.getPixel(0, 0));
        assertEquals(0xff0000ff, out.getPixel(1, 0));
        assertEquals(0, out.getPixel(2, 0));
    }

    @Test
    public void textSizeFitsTheLabelHeightAndLibShrinksItTo80Percent() throws Exception {
        PanelWrapper p = panel(400, 400);
        LabelWrapper fit = label(p, "");
        // The fitted size must lie between 10 and 72, keep the text within the 60-pixel label
        // height, and overflow once it is raised by 2, so the result is the largest size that fits
        // to within about 2 units.
        module_lib._set_textsize(ba, fit, "Some text to fit");
        float size = fit.getTextSize();
        assertTrue(size > 10 && size < 72);
        assertTrue(textHeight(fit) <= 60);
        fit.setTextSize(size + 2);
        assertTrue(textHeight(fit) > 60);
        LabelWrapper lib = label(p, "");
        module_lib._textsize_lib(ba, lib, "Some text to fit");
        // _textsize_lib gives 80% of the fitted size: if fitting gives 30, the lib label gets 24.
        assertEquals(size * 0.8, lib.getTextSize(), 0.01);
    }

    @Test
    public void libDesineFitsOrSetsTheSizeAndStartsTheMarquee() throws Exception {
        PanelWrapper p = panel(400, 400);
        LabelWrapper ref = label(p, "");
        // A reference label sized by _textsize_lib, to compare with the size _lib_desine picks
        // when it is given 0.
        module_lib._textsize_lib(ba, ref, "Title");
        LabelWrapper auto = new LabelWrapper();
        module_lib._lib_desine(ba, auto, "", "Title", 0, Color.RED, 17, FONT, true, p, 0, 0, 300, 60);
        assertSame(p.getObject(), auto.getObject().getParent());
        assertEquals(ref.getTextSize(), auto.getTextSize(), 0.01);
        assertEquals(TextUtils.TruncateAt.MARQUEE, auto.getObject().getEllipsize());
        // The marquee is set at once, but selection is posted, so the label is not selected yet;
        // an Android TextView scrolls a marquee only while it is selected.
        assertFalse(auto.getObject().isSelected());
        // Running the main looper 10 ms ahead runs the posted selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(auto.getObject().isSelected());
        LabelWrapper given = new LabelWrapper();
        module_lib._lib_desine(ba, given, "", "Title", 14, Color.RED, 17, FONT, false, p, 0, 0, 300,
                60);
        // A non-zero size is used as given, and with the marquee flag false the ellipsize is left
        // alone.
        assertEquals(14, given.getTextSize(), 0.01);
        assertNotEquals(TextUtils.TruncateAt.MARQUEE, given.getObject().getEllipsize());
    }

    @Test
    public void lottieLoadsTheAssetWithOrWithoutJsonAndAMissingOneThrows() throws Exception {
        PanelWrapper p = panel(400, 400);
        Hitex_LottieAnimationView a = new Hitex_LottieAnimationView();
        // The asset name is given both with and without ".json"; both must load the same file.
        module_lib._creat_lottie(ba, a, "", "147785.json", false, true, true, 3, p, 0, 0, 50, 50);
        assertSame(p.getObject(), a.getObject().getParent());
        assertEquals(-1, a.getObject().getRepeatCount());
        assertTrue(a.getObject().isAnimating());
        assertEquals(View.GONE, a.getObject().getVisibility());
        Hitex_LottieAnimationView b = new Hitex_LottieAnimationView();
        // This call flips all three flags at once, so the two calls together tie the flags to
        // repeat count, playback and visibility, but not each flag to one effect.
        module_lib._creat_lottie(ba, b, "", "147785", true, false, false, 0, p, 0, 0, 50, 50);
        assertEquals(0, b.getObject().getRepeatCount());
        assertFalse(b.getObject().isAnimating());
        assertEquals(View.VISIBLE, b.getObject().getVisibility());
        // An asset that is not there must throw rather than leave an empty view.
        assertThrows(Exception.class, () -> module_lib._creat_lottie(ba, new Hitex_LottieAnimationView(), "",
                "none.json", true, true, true, 0, p, 0, 0, 50, 50));
    }

    @Test
    public void backgroundsColourGradientAndCornerRadii() throws Exception {
        ConcreteViewWrapper v = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), new View(ba.context));
        // Called before the view has any background; the test only needs it not to throw, since
        // _color_view replaces the background next.
        module_lib._setcornerradii(ba, v, 1, 1, 1, 1, 1, 1, 1, 1);
        module_lib._color_view(ba, v, Color.GREEN, 12, 2, Color.BLACK);
        GradientDrawable d = (GradientDrawable) v.getBackground();
        assertEquals(Color.GREEN, d.getColor().getDefaultColor());
        // The 2 and BLACK arguments are not checked; only the fill colour and the single corner
        // radius are.
        assertEquals(12, d.getCornerRadius(), 0);
        // The orientation is picked by its name as a string, so "LEFT_RIGHT" must match a
        // GradientDrawable.Orientation constant.
        module_lib._gradient_view(ba, v, Color.RED, Color.BLUE, 9, 4, "LEFT_RIGHT");
        d = (GradientDrawable) v.getBackground();
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, d.getOrientation());
        assertTrue(Arrays.equals(new int[] {Color.RED, Color.BLUE}, d.getColors()));
        assertEquals(9, d.getCornerRadius(), 0);
        assertEquals(4, v.getObject().getElevation(), 0);
        float[] radii = {1, 2, 3, 4, 5, 6, 7, 8};
        module_lib._setcornerradii(ba, v, 1, 2, 3, 4, 5, 6, 7, 8);
        // d is still the gradient set above, so the eight radii must be applied to the view's
        // current drawable in place, not to a new one.
        assertTrue(Arrays.equals(radii, d.getCornerRadii()));
        // A bitmap background has no corner radii to set.
        v.setBackground(new android.graphics.drawable.BitmapDrawable(ba.context.getResources(),
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // There are no assertions; the call passes if it leaves the bitmap background alone
        // without throwing.
        module_lib._setcornerradii(ba, v, 1, 2, 3, 4, 5, 6, 7, 8);
    }

    @Test
    public void statusBarColoursAndLightIconFlags() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A BA over a real Activity, so the helper can reach that activity's window.
        BA aba = new BA(activity, new BALayout(activity), null, "com.team.dls", "x");
        Window w = activity.getWindow();
        // The expected flag word depends on both colours: a white status bar alone gives 8192, a
        // white navigation bar alone gives 16, both give their sum 8208, and neither gives 0.
        int[][] cases = {{Color.WHITE, Color.WHITE, 8208}, {Color.WHITE, Color.BLACK, 8192},
            {Color.BLACK, Color.WHITE, 16}, {Color.BLACK, Color.DKGRAY, 0}};
        // Every case runs on the same window in turn, so the final 0 after 16 shows the helper
        // clears the flags instead of adding to the ones set before.
        for (int[] c : cases) {
            module_lib._status_bar(aba, c[0], c[1]);
            assertEquals(c[0], w.getStatusBarColor());
            assertEquals(c[1], w.getNavigationBarColor());
            assertEquals(c[2], w.getDecorView().getSystemUiVisibility());
        }
    }

    @Test
    public void deviceIdIsTheSerialOrElseTheAndroidId() throws Exception {
        Settings.Secure.putString(ba.context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // Robolectric reports "unknown" as the serial, so the helper has to fall back to
        // ANDROID_ID.
        assertEquals("unknown", Build.SERIAL);
        assertEquals("a1b2", module_lib._getdeviceid(ba));
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SER42");
        assertEquals("SER42", module_lib._getdeviceid(ba));
        // Build.SERIAL is a static field, so it is put back for the tests that run after this one.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "unknown");
    }

    @Test
    public void refreshShowsALoadingPanelThenCallsBack() throws Exception {
        PanelWrapper p = panel(200, 100);
        // Callback.got is static and would keep a value from an earlier run, so it is cleared
        // first.
        Callback.got = null;
        module_lib._refresh_lv(ba, Callback.class, p, "Loaded");
        // The callback is posted, not called at once; until the looper idles only the overlay
        // exists.
        assertEquals(null, Callback.got);
        assertEquals(1, p.getObject().getChildCount());
        BALayout.LayoutParams lp = (BALayout.LayoutParams) p.getObject().getChildAt(0).getLayoutParams();
        // The 32 by 32 loader is centred in the 200 by 100 panel: (200 - 32) / 2 = 84 and (100 -
        // 32) / 2 = 34.
        assertEquals(Arrays.asList(84, 34, 32, 32), Arrays.asList(lp.left, lp.top, lp.width, lp.height));
        assertTrue(((BALayout) p.getObject().getChildAt(0)).getChildAt(0) instanceof LottieAnimationView);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the sub named "Loaded" is reached as Callback._loaded and receives the
        // same panel wrapper that was passed in.
        assertSame(p, Callback.got);
        Map views = new Map();
        views.Initialize();
        ImageView pic = new ImageView(ba.context);
        LottieAnimationView anim = new LottieAnimationView(ba.context);
        anim.setVisibility(View.GONE);
        views.Put("view1", pic);
        views.Put("view2", anim);
        // The helper takes the raw map of views; it should hide the ImageView and show and start
        // the Lottie view, which started out GONE.
        module_lib._show_refresh_lv(ba, views.getObject());
        assertEquals(View.GONE, pic.getVisibility());
        assertEquals(View.VISIBLE, anim.getVisibility());
        assertTrue(anim.isAnimating());
    }

    /**
     * Stands in for the module named by Callback.class; its static _loaded records the panel it
     * receives, so no instance is needed.
     */
    static class Callback {
        static PanelWrapper got;

        static void _loaded(PanelWrapper p) {
            got = p;
        }
    }
}
