package app.layout;

/**
 * Which parts of a style are applied to a range or a run of text: applyAll replaces the format of
 * every cell (else it is merged into each cell's own), perEdge merges each edge cell separately;
 * propertyN selects the font property N (TextStyle3's numbers: 12 size, 13 name, 14 weight,
 * 15 italic, 16 underline, 17 strikeout, 18 script, 19 colour, 20 family, 21 charset, 22 scheme).
 */
public final class Flags2 {
    public boolean applyAll;
    public boolean perEdge;
    public boolean property12;
    public boolean property13;
    public boolean property14;
    public boolean property15;
    public boolean property16;
    public boolean property17;
    public boolean property18;
    public boolean property19;
    public boolean property20;
    public boolean property21;
    public boolean property22;
    public boolean property23;

    /** The selected font properties as TextStyle3 property bits. */
    public final long fontMask() {
        boolean[] selected = {property12, property13, property14, property15, property16, property17,
            property18, property19, property20, property21, property22, property23};
        long mask = 0;
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                mask |= 1L << (12 + i);
            }
        }
        return mask;
    }
}
