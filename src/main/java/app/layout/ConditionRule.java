package app.layout;

/** The settings of a top/bottom conditional format rule: the rank, counted from the bottom or the top, as a count or a percent. */
public final class ConditionRule {
    public boolean percent;
    public boolean bottom;
    public int rank = 10;

    public void setRank(int rank) {
        this.rank = rank;
    }
}
