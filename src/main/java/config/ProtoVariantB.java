/*
 * The constructor allocates one list it does not keep and stores no state.
 */
package config;

import java.util.ArrayList;

public final class ProtoVariantB extends ug.d_2 {

  public ProtoVariantB() {
    new ArrayList<>();
  }
}
