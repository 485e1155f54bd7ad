/*
 * The constructor allocates one discarded list and keeps no state of its own.
 */
package config;

import java.util.ArrayList;

public final class ProtoVariantF extends ug.d_2 {

  public ProtoVariantF() {
    new ArrayList<>();
  }
}
