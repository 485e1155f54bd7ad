package app.layout;

/**
 * The digits a [DBNum1], [DBNum2] or [DBNum3] number format section asks for, digit by digit:
 * ideographic numerals, the financial (formal) numerals of the format's locale (Japanese, or
 * traditional or simplified Chinese), or full-width digits. Other characters stay as they are.
 */
public final class DbNumFormat implements DigitMapper {
    private static final String IDEOGRAPHIC = "\u3007\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d";
    private static final String FORMAL_JAPANESE = "\u3007\u58f1\u5f10\u53c2\u56db\u4f0d\u516d\u4e03\u516b\u4e5d";
    private static final String FORMAL_TRADITIONAL = "\u96f6\u58f9\u8cb3\u53c3\u8086\u4f0d\u9678\u67d2\u634c\u7396";
    private static final String FORMAL_SIMPLIFIED = "\u96f6\u58f9\u8d30\u53c1\u8086\u4f0d\u9646\u67d2\u634c\u7396";

    public final MarkupParser2 parser;
    public final int level;
    private final String digits;

    public DbNumFormat(MarkupParser2 parser, int level) {
        this.parser = parser;
        this.level = level;
        this.digits = digitsFor(level, parser.sizeValue & 0xFFFF);
    }

    private static String digitsFor(int level, int localeId) {
        switch (level) {
            case 1:
                return IDEOGRAPHIC;
            case 2:
                // 0x0411 Japanese; 0x0404, 0x0C04 and 0x1404 traditional Chinese.
                if (localeId == 0x0411) {
                    return FORMAL_JAPANESE;
                }
                if (localeId == 0x0404 || localeId == 0x0C04 || localeId == 0x1404) {
                    return FORMAL_TRADITIONAL;
                }
                return FORMAL_SIMPLIFIED;
            default:
                return null;
        }
    }

    @Override
    public char mapDigit(char digit) {
        if (digit < '0' || digit > '9') {
            return digit;
        }
        // Level 3 (and any other) writes full-width digits.
        return this.digits != null ? this.digits.charAt(digit - '0') : (char) (digit - '0' + '\uff10');
    }

    // The names the date parts use.
    public char convertChar(char digit) {
        return mapDigit(digit);
    }

    public String convertText(String text) {
        return mapDigits(text);
    }

    public char localDigit(char digit) {
        return mapDigit(digit);
    }
}
