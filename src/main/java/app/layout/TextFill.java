package app.layout;

/** The fill of a shape's text: a text whose fill is dirty is drawn recoloured. */
public class TextFill {
    public CalcState fill = new CalcState();
}
