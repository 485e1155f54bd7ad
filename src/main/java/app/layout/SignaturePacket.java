package app.layout;

/**
 * Adds no fields. It only fixes the record type to 2167.
 */
public final class SignaturePacket extends BaseLink {
   public SignaturePacket() {
      this.recordType = (short)2167;
   }
}
