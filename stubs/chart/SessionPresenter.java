package chart;

/** A clock: the wall-clock time in milliseconds (the Play services clock the ads code passes). */
public abstract class SessionPresenter {
    public abstract long a();
}
