package app.layout;

/** A pivot table field as the column width pass reads it: the name it has and the caption it shows. */
public interface PivotField {
    String getName();

    String getCaption();
}
