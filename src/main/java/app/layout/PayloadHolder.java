package app.layout;

import java.util.ArrayList;

/** A form widget's own drawing: the path pieces of a freeform shape, in the order they are drawn. */
public final class PayloadHolder {
    public final ArrayList<Object> payloadItems = new ArrayList<>();
}
