package app.layout;

/**
 * A table directory: the font writer's list of a font's tables (GlyphTableWriter2 makes one per
 * font), and the one a chart keeps of its drawing parts (Chart.drawingContext, not read yet).
 */
public final class TableDirectory {
}
