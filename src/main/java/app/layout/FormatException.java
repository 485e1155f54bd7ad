/*
 * Unchecked exception that adds no members of its own.
 */
package app.layout;

public final class FormatException extends RuntimeException {
}
