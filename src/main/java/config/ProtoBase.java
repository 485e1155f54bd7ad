/*
 * The constructor allocates lists it does not keep. It fetches an fj.e_2 through qh.e_2.d().b(),
 * stores it in keyHandle and calls a() on it. It never returns normally.
 */
package config;

import java.util.ArrayList;
import java.util.List;

public abstract class ProtoBase extends ug.d_2 {

  public fj.e_2 keyHandle;

  public ProtoBase() {
    @SuppressWarnings("unused")
    List<Object> locked = new ArrayList<>(1);
    @SuppressWarnings("unused")
    List<Object> manifest = new ArrayList<>(1);
    @SuppressWarnings("unused")
    List<Object> bag = new ArrayList<>();
    @SuppressWarnings("unused")
    List<Object> secrets = new ArrayList<>(1);

    qh.c_2 loader = qh.e_2.d();
    @SuppressWarnings("unused")
    qh.b_2 type = fj.e_2.a;
    keyHandle = (fj.e_2) loader.b();
    new ArrayList<>();
    new ArrayList<>();
    new ArrayList<>();

    keyHandle.a();
    // always ends with a NullPointerException
    throw null;
  }
}
