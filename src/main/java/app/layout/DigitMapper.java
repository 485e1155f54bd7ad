package app.layout;

/**
 * Writes the digits 0 to 9 of a formatted number in another script.
 */
public interface DigitMapper {
    char mapDigit(char digit);

    default String mapDigits(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            out.append(mapDigit(text.charAt(i)));
        }
        return out.toString();
    }

    /** mapDigits under the name the decimal section calls it by. */
    default String map(String text) {
        return mapDigits(text);
    }
}
