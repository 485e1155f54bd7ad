package app.layout;

/**
 * Reads a function signature written as "min-max-result-arg1-arg2...", the classes as R
 * (reference), V (value) or A (array): "0-255-V-V-V" takes 0 to 255 value arguments and gives a
 * value. A "+" after the last class makes the last two classes repeat as pairs.
 */
public final class SignatureParser {
    private SignatureParser() {
    }

    public static ArgumentCounts parse(String signature) {
        boolean pairs = signature.endsWith("+");
        String[] parts = (pairs ? signature.substring(0, signature.length() - 1) : signature).split("-");
        int min = Integer.parseInt(parts[0]);
        int max = Integer.parseInt(parts[1]);
        int result = classCode(parts[2]);
        int[] args = new int[parts.length - 3];
        for (int i = 0; i < args.length; i++) {
            args[i] = classCode(parts[i + 3]);
        }
        return new ArgumentCounts(min, max, result, args, pairs);
    }

    private static int classCode(String letter) {
        switch (letter.charAt(0)) {
            case 'R':
                return 32;
            case 'A':
                return 96;
            case 'V':
                return 64;
            default:
                throw new IllegalArgumentException("Invalid operand class in function signature: " + letter);
        }
    }
}
