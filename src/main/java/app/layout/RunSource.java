/*
 * Looks up a RunInfo either by a double position or by an int index.
 */
package app.layout;

public interface RunSource {
    public abstract RunInfo getRunAt(double position);

    public abstract RunInfo getRun(int index);
}
