/*
 * Writes a calcChain XML part that holds one c element for a single chain entry. The element
 * carries the entry's cell address as r, the formatted index as i, l fixed to 1, and a set to 1
 * only for an array formula. The root element's namespace comes from the workbook's main
 * namespace.
 */
package app.layout;

import app.chart3.CellAddressFormatter;


public final class CalcChainPart extends AbstractDrawingWriter {
   public final BaseShape chainEntry;
   public final int index;
   public final WorkbookPart workbook;

   public CalcChainPart(int index, BaseShape chainEntry, WorkbookPart workbook) {
      this.index = index;
      this.chainEntry = chainEntry;
      this.workbook = workbook;
   }

   @Override
   public final void writeContent(XmlWriter writer) {
      writer.startDocument();
      writer.writeRaw("<calcChain xmlns=\"" + this.workbook.mainNamespace.getUri() + "\">");
      writer.startElement(null, "c");
      BaseShape entry = this.chainEntry;
      writer.attribute("r", CellAddressFormatter.format(entry.row, entry.col));
      writer.attribute("i", FontUtil.formatIndex(this.index));
      writer.attribute("l", "1");
      if (entry.isArrayFormula()) {
         writer.attribute("a", "1");
      }

      writer.endElement();
      writer.writeRaw("</calcChain>");
      writer.endDocument();
   }
}
