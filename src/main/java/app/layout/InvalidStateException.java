/*
 * An IllegalStateException subtype that carries only a message.
 */
package app.layout;

public final class InvalidStateException extends IllegalStateException {
   public InvalidStateException(String message) {
      super(message);
   }
}
