/*
 * Holds a token's type code and text, where type 2 marks an operator. getPrecedence and
 * getOperatorCode map single-character operators to the same codes.
 */
package app.layout;

public final class Token3 {
    public int type;
    public String value;


    public Token3() {
    }

    /**
     * This constructor takes the value first and the type second.
     */
    public Token3(String value, int type) {
        this.type = type;
        this.value = value;
    }

    public final boolean isOperator() {
        return this.type == 2;
    }

    /**
     * Non-operators, and operator text that is not exactly one character long, give 0; a null
     * value on an operator token throws from length().
     */
    public final int getPrecedence() {
        int result;
        if (this.isOperator()) {
            String text = this.value;
            if (text.length() != 1) {
                result = 0;
            } else {
                char ch = text.charAt(0);
                // The codes are '+' 1, '-' 2, '*' 3, '/' 4, '(' 5, ')' 6, ',' 7, and 0 for any
                // other character; for example "-" gives 2 and "**" gives 0.
                switch (ch) {
                    case '(':
                        result = 5;
                        break;
                    case ')':
                        result = 6;
                        break;
                    case ',':
                        result = 7;
                        break;
                    default:
                        switch (ch) {
                            case '*':
                                result = 3;
                                break;
                            case '+':
                                result = 1;
                                break;
                            case '-':
                                result = 2;
                                break;
                            case '/':
                                result = 4;
                                break;
                            default:
                                result = 0;
                        }
                }
            }
        } else {
            result = 0;
        }

        return result;
    }

    /** getOperatorCode under the name the path formula tokenizer calls it by. */
    public static int operatorCode(String text) {
        return getOperatorCode(text);
    }

    /**
     * Uses the same mapping as getPrecedence without the type check, so getPrecedence of an
     * operator token equals getOperatorCode of its value; text must be non-null.
     */
    public static int getOperatorCode(String text) {
        int result;
        if (text.length() != 1) {
            result = 0;
        } else {
            char ch = text.charAt(0);
            switch (ch) {
                case '(':
                    result = 5;
                    break;
                case ')':
                    result = 6;
                    break;
                case ',':
                    result = 7;
                    break;
                default:
                    switch (ch) {
                        case '*':
                            result = 3;
                            break;
                        case '+':
                            result = 1;
                            break;
                        case '-':
                            result = 2;
                            break;
                        case '/':
                            result = 4;
                            break;
                        default:
                            result = 0;
                    }
            }
        }

        return result;
    }
}
