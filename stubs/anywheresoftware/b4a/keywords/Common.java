// Stand-in for the B4A runtime's Common keywords: delayed and direct sub calls, Sleep on the main
// looper, sizes, random numbers, bitmaps and the constant holders.
package anywheresoftware.b4a.keywords;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final Colors Colors = null;
    public static final Gravity Gravity = null;
    public static final File File = null;
    public static final B4AApplication Application = null;
    /**
     * Density keeps the value 1 unless something sets it, so DipToCurrent returns its argument
     * unchanged here, whereas in B4A it is the device's display scale and DipToCurrent(10) gives
     * 20 on a screen with scale 2.
     */
    public static float Density = 1;
    private static final Random random = new Random();

    /** Runs sub (any case) of component: a Class runs its static sub, an instance its method. */
    private static Object callSub(Object component, String sub, Object... args) {
        Class<?> cls = component instanceof Class ? (Class<?>) component : component.getClass();
        String name = "_" + sub.toLowerCase();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    return m.invoke(component instanceof Class ? null : component, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                            : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return "";
    }

    public static Object CallSubNew(BA ba, Object component, String sub) {
        return callSub(component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        return callSub(component, sub, arg);
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        return callSub(component, sub, arg1, arg2);
    }

    /**
     * This stub only posts the call to the main looper, whereas B4A first starts a stopped service
     * or waits for a paused activity to resume before running the sub.
     */
    public static void CallSubDelayed(BA ba, Object component, String sub) {
        BA.handler.post(() -> callSub(component, sub));
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        BA.handler.post(() -> callSub(component, sub, arg));
    }

    /** Resumes the sub on the main looper after the given milliseconds. */
    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(() -> {
            try {
                rs.resume(ba, null);
            } catch (Exception e) {
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            }
        }, Math.max(0, milliseconds));
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    /** A random number from min (included) to max (excluded). */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.context.getResources().getDisplayMetrics().widthPixels * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.context.getResources().getDisplayMetrics().heightPixels * percent / 100);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
            Bitmap bmp = BitmapFactory.decodeStream(in);
            if (bmp == null) {
                throw new IOException("Error loading bitmap: " + fileName);
            }
            return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), bmp);
        }
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions,
            int minimumFractions, boolean groupingUsed) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(minimumIntegers);
        nf.setMaximumFractionDigits(maximumFractions);
        nf.setMinimumFractionDigits(minimumFractions);
        nf.setGroupingUsed(groupingUsed);
        return nf.format(number);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static List ArrayToList(Object[] array) {
        return AbsObjectWrapper.ConvertToWrapper(new List(), new java.util.ArrayList<>(Arrays.asList(array)));
    }

    /** A map from key, value, key, value... */
    public static Map createMap(Object[] data) {
        java.util.Map<Object, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < data.length; i += 2) {
            m.put(data[i], data[i + 1]);
        }
        return AbsObjectWrapper.ConvertToWrapper(new Map(), m);
    }
}
