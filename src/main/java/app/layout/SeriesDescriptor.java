/*
 * Holds a list of series, empty at first, together with title, subtitle and format strings.
 */
package app.layout;

import java.util.ArrayList;

public final class SeriesDescriptor {
    public ArrayList series = new ArrayList();
    public String subtitle;
    public String title;
    public String format;

}
