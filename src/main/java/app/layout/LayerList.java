package app.layout;

/** The renderers a chart or shape hands out. */
public interface LayerList {
}
