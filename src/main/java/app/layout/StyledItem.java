package app.layout;

/** An item of a ChainWidget's chain: it carries its own text style. */
public interface StyledItem {
    BaseStyle getStyle();
}
