package app.layout;

/** The solid fill state as the fill holder makes it. */
public final class ShapeBinding extends SolidState {
    public ShapeBinding(EffectHolder source, Workbook context) {
        super(source, context);
    }
}
