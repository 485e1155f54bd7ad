/*
 * Identifies content by its bytes. The stream from a.a() is read in full and its CRC32 is cached
 * as the hash code. Equality rejects on a package or checksum mismatch before it compares every
 * byte of both streams.
 */
package config;

import com.google.android.gms.internal.ads.uw1;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.zip.CRC32;
import org.apache.poi.util.IOUtils;

import config.i_2;

public final class ChecksumKey extends ug.d_2 {

  /**
   * Null until computeCrc first runs; after that, the stored value is returned without reading the
   * stream again.
   */
  public Long cachedCrc = null;

  static {
    // loads the relation registry along with this class
    HashMap relations = i_2.c;
  }

  public final Long computeCrc() {
    if (cachedCrc == null) {
      InputStream stream = null;
      byte[] payload = null;
      try {
        stream = a.a();
        payload = IOUtils.toByteArray(stream);
      } catch (IOException e) {
        throw new uw1(e);
      } finally {
        // Closing in finally releases the stream even when reading fails, and a close failure is
        // also rethrown as uw1.
        try {
          if (stream != null) stream.close();
        } catch (IOException e) {
          throw new uw1(e);
        }
      }
      CRC32 crc = new CRC32();
      crc.update(payload, 0, payload.length);
      cachedCrc = crc.getValue();
    }
    return cachedCrc;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof ChecksumKey)) {
      return false;
    }

    ChecksumKey other = (ChecksumKey) obj;
    fh.c_2 left = a;
    fh.c_2 right = other.a;
    if ((left != null && right == null) || (left == null && right != null)) {
      return false;
    }

    if (right != null) {
      fh.a_2 leftPackage = left.a;
      fh.a_2 rightPackage = right.a;
      if ((leftPackage != null && rightPackage == null) || (leftPackage == null && rightPackage != null)) {
        return false;
      }
      if (leftPackage != null && !leftPackage.equals(rightPackage)) {
        return false;
      }
    }

    // Differing checksums prove that the contents differ, so the full reads below run only when
    // the checksums match.
    Long otherCrc = other.computeCrc();
    Long ownCrc = computeCrc();
    if (!ownCrc.equals(otherCrc)) {
      return false;
    }

    byte[] ownBytes = null;
    try (InputStream ownStream = a.a()) {
      ownBytes = IOUtils.toByteArray(ownStream);
    } catch (IOException e) {
      throw new uw1(e);
    }
    byte[] otherBytes = null;
    try (InputStream otherStream = other.a.a()) {
      otherBytes = IOUtils.toByteArray(otherStream);
    } catch (IOException e) {
      throw new uw1(e);
    }
    // Equal CRC32 values can come from different bytes, so both streams are compared in full.
    return Arrays.equals(ownBytes, otherBytes);
  }

  @Override
  public final int hashCode() {
    // Equal objects have equal bytes and therefore equal checksums, which keeps this consistent
    // with equals.
    Long crc = computeCrc();
    return crc.hashCode();
  }
}
