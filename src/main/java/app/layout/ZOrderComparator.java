package app.layout;

import java.util.Comparator;

/**
 * Orders property entries by the low 14 bits of their id only.
 */
public final class ZOrderComparator
implements Comparator {
  @Override
  public final int compare(Object object, Object object2) {
    // Both sides are within 0..16383, so the difference cannot overflow. Example: 0x4005 and 5
    // compare equal.
    return (((AttributeEntry)object).id & 0xFFFF & 0x3FFF) - (((AttributeEntry)object2).id & 0xFFFF & 0x3FFF);
  }
}
