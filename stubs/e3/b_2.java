package e3;

/** DialogAction: the button of a MaterialDialog that was pressed. */
public enum b_2 {
    POSITIVE, NEUTRAL, NEGATIVE
}
