package app.layout;

import java.util.ArrayList;

/** The picture an ODS frame shows: its path in the package and its adjustments (ImageEffects entries). */
public final class ImageSource {
    public String href;
    public ArrayList effects;
}
