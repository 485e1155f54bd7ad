/*
 * Builds a ug.d_2 for a field. The field's name c looks up an i_2 entry in i_2.c, and that entry's
 * class b is instantiated reflectively. Without an entry or class, LOG.c() runs and a plain ug.d_2
 * is returned.
 */
package config;

import com.google.android.gms.internal.ads.uw1;

import java.lang.reflect.Constructor;

import oh.l_2;

import config.i_2;

import q2.n_2;

public final class ReflectiveFactory extends n_2 {

  public static final l_2 LOG = oh.k_2.a(ReflectiveFactory.class);

  public static final ReflectiveFactory INSTANCE = new ReflectiveFactory();

  public final ug.d_2 B1(ug.d_2 base, fh.f_2 field, fh.c_2 sub) {
    ug.e_2 e = (i_2) i_2.c.get(field.c);
    if (e != null) {
      Class fix = e.b;
      if (fix != null) {
        try {
          Constructor ctor;
          ug.d_2 el;
          // The constructor that also takes base is tried first. A NoSuchMethodException falls
          // back to the constructor without it.
          try {
            ctor = fix.getDeclaredConstructor(ug.d_2.class, fh.c_2.class, fh.f_2.class);
            el = (ug.d_2) ctor.newInstance(base, sub, field);
          } catch (NoSuchMethodException ignored) {
            ctor = fix.getDeclaredConstructor(fh.c_2.class, fh.f_2.class);
            el = (ug.d_2) ctor.newInstance(sub, field);
          }
          return el;
        } catch (Exception e2) {
          throw new uw1(e2);
        }
      }
    }
    LOG.c();
    return new ug.d_2(sub, field);
  }
}
