/*
 * Start and end indices with paired flags, all beginning at zero or false.
 */
package app.layout;

public final class ScanState {
    public int startIndex = 0;
    public int endIndex = 0;
    public boolean hasStart = false;
    public boolean hasEnd = false;
}
