/*
 * Lays out label text as wrapped lines, building one WrappedLine per pass until the shared line
 * state has nothing pending. Before that, the constructor shifts the first line down when its font
 * is Calibri Light.
 */
package app.layout;

import app.pdf.render.PathOperation;
import app.util.ListUtil;

public final class CalibriLightLine extends LabelLayout2 {

    public CalibriLightLine(LineState src, float x, float yCursor) {
        super(src, x, yCursor, 1, new double[]{1,1});
        
        CellFormat2 style = src.format;
        
        if (style != null && "Calibri Light".equals(style.getFont().fontName) && this.lineIndex == 0)
            this.topOffset = 144f / LayoutUtil2.dpi + this.topOffset;
            
        
    }

    @Override
    public final void onStyleApplied(PathOperation op) {
    }

    @Override
    public final void layoutRows(double[] heights) {
        
        // Ends only when each layout() call consumes pending content.
        while (this.state.pending.size()>0) {
            boolean firstLine = this.lines.size()==0;
            boolean[] bullets = this.bullets;
            LineState h = this.state;
            float wrapWidth = this.width - (h.indent*LayoutUtil2.dpi/72f);
            float space = this.spacing;
            float lineHeight = this.lineHeight;

            LineLayout2 line = new WrappedLine(firstLine, bullets, wrapWidth, space, h, lineHeight, heights);
            line.layout();

            ListUtil.addTo(line, this.lines);
        }

    }


}
