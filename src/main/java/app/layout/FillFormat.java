package app.layout;

/** A shape's fill, as the shapes and charts read it: the fill state under its format's name. */
public class FillFormat extends CalcState {
}
