/*
 * Plain holder for a label's position, text, order and label string.
 */
package app.layout;

public final class LabelLayout
{
    public String position = "topLeft";
    public String text = null;
    public int order = 0;
    public String label = null;
}
