// Stand-in for the Play services ads extension loader's source of an extractor constructor; a()
// throws ClassNotFoundException when the extension is not in the app.
package com.google.android.gms.internal.ads;

import java.lang.reflect.Constructor;

public interface u0_2 {
    Constructor a() throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
            java.lang.reflect.InvocationTargetException;
}
