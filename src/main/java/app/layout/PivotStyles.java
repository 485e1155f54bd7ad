package app.layout;

/** The built-in pivot table styles by index, as SheetModel stores a table's style: the inverse of SheetModel.getStyleName. */
public final class PivotStyles {
    private static final String[] KINDS = {"PivotStyleLight", "PivotStyleMedium", "PivotStyleDark"};

    private PivotStyles() {
    }

    /** "None" 0, PivotStyleLight1..28 1..28, PivotStyleMedium1..28 29..56, PivotStyleDark1..28 57..84, any other name 85. */
    public static int indexOf(String name) {
        if ("None".equals(name)) {
            return 0;
        }
        for (int kind = 0; kind < KINDS.length; kind++) {
            String prefix = KINDS[kind];
            if (name != null && name.startsWith(prefix) && name.length() > prefix.length()
                    && name.length() <= prefix.length() + 2) {
                String digits = name.substring(prefix.length());
                if (digits.charAt(0) != '0' && digits.chars().allMatch(Character::isDigit)) {
                    int number = Integer.parseInt(digits);
                    if (number <= 28) {
                        return kind * 28 + number;
                    }
                }
            }
        }
        return 85;
    }
}
