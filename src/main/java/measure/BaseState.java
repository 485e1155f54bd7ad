package measure;

/**
 * The engine object (code 6) that tells a number format how much of its text fits a cell: how
 * often a fill text repeats across the width, how many digits fit beside a prefix, and how many
 * times a fill character fits beside a prefix.
 */
public abstract class BaseState extends app.state.BaseState {
    protected BaseState(int code) {
        super(code);
    }

    public abstract int fitRepeats(String s);

    public abstract int fitDigits(String s);

    public abstract int fitChars(char c, String s);
}
