/*
 * Builds a CellFormat2 session from a Workbook2 and hands out that session's TextStyle3.
 */
package app.layout;

public final class DocumentFacade {

    public boolean ready;
    public final CellFormat2 session;

    public DocumentFacade(Workbook2 workbook2) {
        this.session = new CellFormat2(workbook2);
    }

    public final TextStyle3 getSessionSheet() {
        return this.session.getStyle();
    }
}
