package app.layout;

/** Parts of a cell address text. */
public final class AddressUtil {
    private AddressUtil() {
    }

    /**
     * The position of the '!' that ends the sheet part of an address ("Sheet1!A1",
     * "'My sheet'!A1"), skipping one inside a quoted sheet name; -1 when there is none.
     */
    public static int findSheetSeparator(String address) {
        boolean quoted = false;
        for (int i = 0; i < address.length(); i++) {
            char c = address.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (c == '!' && !quoted) {
                return i;
            }
        }
        return -1;
    }
}
