/*
 * Holder for one text label that stays null until assigned.
 */
package app.layout;

public final class Label {
    public String label = null;
}
