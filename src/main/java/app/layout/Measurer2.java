package app.layout;

/** The column width measurer the width sums take. */
public interface Measurer2 extends pj0.Measurer {
}
