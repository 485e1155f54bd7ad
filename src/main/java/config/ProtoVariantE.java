/*
 * The constructor fetches an fj.f_2 through qh.e_2.d().b() and keeps it in paramHandle.
 */
package config;

public final class ProtoVariantE extends ug.d_2 {

  public fj.f_2 paramHandle;

  public ProtoVariantE() {
    qh.c_2 loader = qh.e_2.d();
    @SuppressWarnings("unused")
    qh.b_2 type = fj.f_2.b;
    paramHandle = (fj.f_2) loader.b();
  }
}
