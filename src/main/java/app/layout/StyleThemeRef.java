package app.layout;

/** What a chart's parts take their text colour from. */
public interface StyleThemeRef {
    Color2 getColor();
}
