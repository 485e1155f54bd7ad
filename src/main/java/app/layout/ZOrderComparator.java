package app.layout;

import java.util.Comparator;

/**
 * Orders by the low 14 bits of zOrder only.
 */
public final class ZOrderComparator
implements Comparator {
  @Override
  public final int compare(Object object, Object object2) {
    // Both sides are within 0..16383, so the difference cannot overflow. Example: 0x4005 and 5
    // compare equal.
    return (((ZOrdered)object).zOrder & 0xFFFF & 0x3FFF) - (((ZOrdered)object2).zOrder & 0xFFFF & 0x3FFF);
  }
}
