/*
 * The constructor allocates four lists that are discarded, and the class stores no state.
 */
package config;

import java.util.ArrayList;

public final class ProtoVariantD extends ug.d_2 {

  public ProtoVariantD() {
    new ArrayList<>();
    new ArrayList<>();
    new ArrayList<>();
    new ArrayList<>();
  }
}
