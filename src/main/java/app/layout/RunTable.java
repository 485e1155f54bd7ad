/*
 * Maps integer keys to int widths. Each key listed in keys takes the value at the same index of
 * values, and every other key takes defaultValue. valueAt looks up one key, reusing cursor as a
 * search hint between calls, and rangeSum adds the widths over an inclusive key range. seek moves
 * a position, given as a key plus an offset, by a signed distance across those widths. Every walk
 * treats keys as ascending, with the unlisted keys between two listed ones each taking the default
 * width.
 */
package app.layout;

import android.support.v4.media.b_2;

// Sparse run table: a fallback value plus allocated (key -> value) runs.
public final class RunTable implements RunMap, Seekable2 {

  /**
   * Kept between valueAt calls and passed back to b_2.findKey as its third argument.
   */
  public int cursor = 0;
  public final int defaultValue;
  /**
   * keys and values are parallel arrays; size and keyAt read them by index.
   */
  public final int[] keys;
  public final int[] values;

  public RunTable(int defaultValue, int[] keys, int[] values) {
    this.defaultValue = defaultValue;
    this.keys = keys;
    this.values = values;
  }

  @Override
  public final int valueAt(int key) {
    cursor = b_2.findKey(this, key, cursor);
    // On a miss, the negative result is turned into its insertion index and kept as the next hint,
    // and the default is returned.
    if (cursor < 0) {
      cursor = -cursor - 1;
      return defaultValue;
    }
    return this.values[cursor];
  }

  @Override
  public final void seek(int[] lengthArr) {
    // On return lengthArr holds the key reached, the offset from that key's start, and the width
    // left to its end. For example, with default 10 and no listed keys, {5, 2, -15} walks back 13
    // units from the start of key 5 and becomes {3, 7, 3}.
    int key = lengthArr[0];
    int zoneIndex = b_2.findKey(this, key, -1);
    if (zoneIndex < 0) {
      zoneIndex = -zoneIndex - 1;
    }
    int delta = lengthArr[2];
    int[] theValues = values;
    int[] theKeys = keys;
    int defaultWidth = defaultValue;
    if (delta < 0) {
      // Negative delta: walk backwards from the key before the current one.
      int leftRemaining = -delta - lengthArr[1];
      // The target is still inside the current key, so the call restarts as a forward seek of that
      // many units from the key's start.
      if (leftRemaining <= 0) {
        lengthArr[2] = -leftRemaining;
        lengthArr[1] = 0;
        seek(lengthArr);
        return;
      }
      int nextKey = key - 1;
      // Stepping back past key 0 clamps to key 0, with offset 0 and the full width of key 0.
      if (nextKey < 0) {
        lengthArr[1] = 0;
        lengthArr[2] = theKeys.length > 0 && theKeys[0] == 0 ? theValues[0] : defaultWidth;
        return;
      }
      for (zoneIndex--; zoneIndex > -1; zoneIndex--) {
        int zoneKey = theKeys[zoneIndex];
        // Unlisted keys between this listed key and nextKey are consumed first. The (leftRemaining
        // - 1) / width step makes an exact multiple of the width land inside a key rather than one
        // key too far.
        if (zoneKey < nextKey && defaultWidth > 0) {
          int frame = (leftRemaining - 1) / defaultWidth;
          int resultKey = nextKey - frame;
          if (resultKey > zoneKey) {
            int fillTail = leftRemaining - frame * defaultWidth;
            lengthArr[0] = resultKey;
            lengthArr[1] = defaultWidth - fillTail;
            lengthArr[2] = fillTail;
            return;
          }
          leftRemaining -= (nextKey - zoneKey) * defaultWidth;
        }
        int zoneVal = theValues[zoneIndex];
        if (leftRemaining <= zoneVal) {
          lengthArr[0] = zoneKey;
          lengthArr[1] = theValues[zoneIndex] - leftRemaining;
          lengthArr[2] = leftRemaining;
          return;
        }
        leftRemaining -= zoneVal;
        nextKey = zoneKey - 1;
      }
      // With a zero default, unlisted keys have no width, so the walk stops at the last listed key
      // it passed.
      if (defaultWidth == 0) {
        lengthArr[0] = nextKey + 1;
        lengthArr[1] = 0;
        lengthArr[2] = defaultWidth;
        return;
      }
      int shift = (leftRemaining - 1) / defaultWidth;
      // The walk runs out of keys before reaching 0, so it clamps to key 0.
      if (nextKey < shift) {
        lengthArr[0] = 0;
        lengthArr[1] = 0;
        lengthArr[2] = defaultWidth;
        return;
      }
      int carry = leftRemaining - (shift * defaultWidth);
      lengthArr[0] = nextKey - shift;
      lengthArr[1] = defaultWidth - carry;
      lengthArr[2] = carry;
      return;
    }
    // Forward distance is measured from the current key's start, so it grows by the offset already
    // inside that key. For example, with default 10, keys {5} and values {30}, {2, 3, 20} covers
    // 23 units, passes keys 2 and 3, and ends at {4, 3, 7}.
    int spanRemaining = lengthArr[1] + delta;
    int startKey = key;
    for (; zoneIndex < theKeys.length; zoneIndex++) {
      int zoneKey2 = theKeys[zoneIndex];
      if (zoneKey2 > startKey && defaultWidth > 0) {
        int defaultSteps = (spanRemaining - 1) / defaultWidth;
        int resultKey = startKey + defaultSteps;
        if (resultKey < zoneKey2) {
          int fillTail = spanRemaining - (defaultSteps * defaultWidth);
          lengthArr[0] = resultKey;
          lengthArr[1] = fillTail;
          lengthArr[2] = defaultWidth - fillTail;
          return;
        }
        spanRemaining -= (zoneKey2 - startKey) * defaultWidth;
      }
      int zoneVal2 = theValues[zoneIndex];
      if (spanRemaining <= zoneVal2) {
        lengthArr[0] = zoneKey2;
        lengthArr[1] = spanRemaining;
        lengthArr[2] = theValues[zoneIndex] - spanRemaining;
        return;
      }
      spanRemaining -= zoneVal2;
      startKey = zoneKey2 + 1;
    }
    // With a zero default past the last listed key, nothing can absorb the rest, so the leftover
    // goes to [1] and its negation to [2].
    if (defaultWidth == 0) {
      lengthArr[0] = startKey - 1;
      lengthArr[1] = spanRemaining;
      lengthArr[2] = -spanRemaining;
      return;
    }
    int defaultSteps2 = (spanRemaining - 1) / defaultWidth;
    int fillTail2 = spanRemaining - (defaultSteps2 * defaultWidth);
    lengthArr[0] = startKey + defaultSteps2;
    lengthArr[1] = fillTail2;
    lengthArr[2] = defaultWidth - fillTail2;
  }

  @Override
  public final int size() {
    return this.values.length;
  }

  @Override
  public final int keyAt(int i) {
    return this.keys[i];
  }

  @Override
  public final int rangeSum(int firstKey, int lastKey) {
    // For example, with default 10, keys {5} and values {30}, rangeSum(3, 6) reaches the branch
    // where 5 is the last listed key and returns 3 * 10 + 30 = 60.
    int apply2 = b_2.findKey(this, firstKey, -1);
    int[] theKeys = this.keys;
    int defaultWidth = this.defaultValue;
    int[] theValues = this.values;
    if (apply2 < 0) {
      if (firstKey == lastKey) {
        return defaultWidth;
      }
      apply2 = -apply2 - 1;
      if (apply2 >= theKeys.length) {
        return ((lastKey - firstKey) + 1) * defaultWidth;
      }
      int zoneKey = theKeys[apply2];
      if (zoneKey > lastKey) {
        return ((lastKey - firstKey) + 1) * defaultWidth;
      }
      if (zoneKey == lastKey || apply2 == theKeys.length - 1) {
        return (lastKey - firstKey) * defaultWidth + theValues[apply2];
      }
    } else {
      if (firstKey == lastKey) {
        return theValues[apply2];
      }
      if (apply2 == theKeys.length - 1) {
        return (lastKey - firstKey) * defaultWidth + theValues[apply2];
      }
    }
    // apply ends one past the last listed key inside the range. The listed keys from apply2 to
    // apply add their values, and each remaining key in the range adds the default.
    int apply = b_2.findKeyBetween(this, lastKey, apply2 + 1, theValues.length - 1);
    if (apply < 0) {
      apply = -apply - 1;
    } else {
      apply++;
    }
    int defaultEntries = (((lastKey - firstKey) + 1) - (apply - apply2)) * defaultWidth;
    for (; apply2 < apply; apply2++) {
      defaultEntries += theValues[apply2];
    }
    return defaultEntries;
  }

}
