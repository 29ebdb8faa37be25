// Stand-in for the B4A JavaObject library: calls public methods of the wrapped object by reflection.
package anywheresoftware.b4j.object;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** Wraps the activity of ba. */
    public void InitializeContext(BA ba) {
        BA activityBA = ba.activityBA != null ? ba.activityBA
                : ba.processBA != null && ba.processBA.activityBA != null ? ba.processBA.activityBA : ba;
        setObject(ba.context instanceof Activity ? ba.context : activityBA.context);
    }

    /** Runs the public method whose parameters take args; boxed numbers and booleans fit primitives. */
    public Object RunMethod(String method, Object[] args) throws Exception {
        Object target = getObject();
        Object[] params = args == null ? new Object[0] : args;
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && fits(m.getParameterTypes(), params)) {
                m.setAccessible(true);
                try {
                    return m.invoke(target, params);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + method);
    }

    public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new JavaObject(), RunMethod(method, args));
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null ? types[i].isPrimitive()
                    : !MethodType.methodType(types[i]).wrap().returnType().isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
