package app.layout;

/**
 * The connector rules of a drawing (an OfficeArtSolverContainer record, as GlyphTableWriter builds its tableBytes),
 * written after the drawing's shapes; null bytes when there are none.
 */
public final class ConnectorRules {
    public byte[] tableBytes;
}
