// Stand-in for the B4A Reflection library: reads fields and runs methods of Target by reflection.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    /** The BA of the activity that ba belongs to. */
    public BA GetActivityBA(BA ba) {
        if (ba.activityBA != null) {
            return ba.activityBA;
        }
        return ba.processBA != null && ba.processBA.activityBA != null ? ba.processBA.activityBA : ba;
    }

    /** The value of a field of Target, declared in its class or a superclass. */
    public Object GetField(String field) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(Target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(field);
    }

    public Object GetStaticField(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    /** Runs method of Target with one argument; type "java.lang.boolean" passes arg as a primitive boolean. */
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        boolean primitive = type.equals("java.lang.boolean");
        Method m = Target.getClass().getMethod(method, primitive ? boolean.class : Class.forName(type));
        m.setAccessible(true);
        return m.invoke(Target, primitive ? (Object) Boolean.parseBoolean(arg) : arg);
    }
}
