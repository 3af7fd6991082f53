// Stand-in for the Reflection library (not served by any registry): calls a method of Target by name.
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    public Context GetContext(BA ba) {
        return ba.context;
    }

    /** Calls method on Target with one argument of type argType ("java.lang.String" or "java.lang.int"). */
    public Object RunMethod2(String method, String arg, String argType) throws Exception {
        boolean isInt = argType.equals("java.lang.int");
        return Target.getClass().getMethod(method, isInt ? int.class : Class.forName(argType))
                .invoke(Target, isInt ? (Object) Integer.parseInt(arg) : arg);
    }
}
