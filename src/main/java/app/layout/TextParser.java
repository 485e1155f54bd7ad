/*
 * Single-method contract that parses a span of chars into a StringBuilder.
 */
package app.layout;

public interface TextParser {
	int parse2(char[] chars, int start, int end, StringBuilder out, StatusByte status);
}
