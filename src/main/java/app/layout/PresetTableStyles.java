package app.layout;

import java.io.InputStream;
import java.util.HashMap;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The built-in table and pivot styles (TableStyleLight1..Dark11, PivotStyleLight1..Dark28) the
 * style collection builds when a table or pivot table names one: each style's differential
 * formats as the spreadsheet standard defines them, read from the definition Apache POI ships
 * (poi-ooxml's presetTableStyles.xml), turned into CellFormat2s the same way the styles
 * StyleCollection builds inline are made: fonts bold and in a theme colour, solid fills, thin,
 * medium, thick or double borders, all colours theme colours with a tint.
 */
public final class PresetTableStyles {
    private static final String DEFINITIONS = "org/apache/poi/xssf/usermodel/presetTableStyles.xml";

    /** The style element of each name in a definition, as the style collection numbers them. */
    private static final HashMap<String, Integer> ELEMENTS = new HashMap<>();

    static {
        String[] names = {"wholeTable", "pageFieldLabels", "pageFieldValues", "firstColumnStripe",
            "secondColumnStripe", "firstRowStripe", "secondRowStripe", "lastColumn", "firstColumn",
            "headerRow", "totalRow", "firstHeaderCell", "lastHeaderCell", "firstTotalCell", "lastTotalCell",
            "firstSubtotalColumn", "secondSubtotalColumn", "thirdSubtotalColumn", "blankRow",
            "firstSubtotalRow", "secondSubtotalRow", "thirdSubtotalRow", "firstColumnSubheading",
            "secondColumnSubheading", "thirdColumnSubheading", "firstRowSubheading", "secondRowSubheading",
            "thirdRowSubheading"};
        for (int i = 0; i < names.length; i++) {
            ELEMENTS.put(names[i], i);
        }
    }

    /** The border sides of a definition by CellFormat2.setBorder's side numbers. */
    private static final String[] SIDES = {"bottom", null, null, "left", "right", "top", null, "horizontal", "vertical"};

    private static Document definitions;

    private PresetTableStyles() {
    }

    private static synchronized Document definitions() throws Exception {
        if (definitions == null) {
            try (InputStream in = PresetTableStyles.class.getClassLoader().getResourceAsStream(DEFINITIONS)) {
                if (in == null) {
                    throw new ErrorCodeException("The built-in table style definitions are missing", 6);
                }
                definitions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            }
        }
        return definitions;
    }

    /** The built-in style of that name, made for the workbook; null for a name that is none. */
    public static CollectionHolder build(Workbook2 workbook, String name) {
        Element style;
        try {
            NodeList found = definitions().getDocumentElement().getElementsByTagName(name);
            if (found.getLength() == 0) {
                return null;
            }
            style = (Element) found.item(0);
        } catch (ErrorCodeException e) {
            throw e;
        } catch (Exception e) {
            throw new ErrorCodeException("The built-in table style definitions cannot be read: " + e, 6);
        }
        NodeList dxfs = ((Element) style.getElementsByTagName("dxfs").item(0)).getElementsByTagName("dxf");
        CellFormat2[] formats = new CellFormat2[dxfs.getLength()];
        for (int i = 0; i < formats.length; i++) {
            formats[i] = toFormat(workbook, (Element) dxfs.item(i));
        }
        // A pivot style counts its formats from 0, a table style from 1.
        boolean pivot = name.startsWith("Pivot");
        CollectionHolder holder = new CollectionHolder(workbook.getDataValidation(), name);
        NodeList elements = style.getElementsByTagName("tableStyleElement");
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            String type = element.getAttribute("type");
            // A pivot table's total row is its grand total row.
            Integer key = pivot && "totalRow".equals(type) ? Integer.valueOf(29) : ELEMENTS.get(type);
            int index = Integer.parseInt(element.getAttribute("dxfId")) - (pivot ? 0 : 1);
            if (key != null && index >= 0 && index < formats.length) {
                holder.addEntry(key, formats[index]);
            }
        }
        return holder;
    }

    private static CellFormat2 toFormat(Workbook2 workbook, Element dxf) {
        CellFormat2 format = new CellFormat2(workbook);
        Element font = child(dxf, "font");
        if (font != null) {
            if (child(font, "b") != null) {
                format.getFont().setBold(true);
            }
            Element color = child(font, "color");
            if (color != null) {
                format.setColor(0, 4, theme(color), tint(color));
            }
        }
        Element fill = child(dxf, "fill");
        Element pattern = fill == null ? null : child(fill, "patternFill");
        if (pattern != null && "solid".equals(pattern.getAttribute("patternType"))) {
            format.setFillPattern(1);
            Element foreground = child(pattern, "fgColor");
            if (foreground != null) {
                format.setColor(1, 4, theme(foreground), tint(foreground));
            }
            Element background = child(pattern, "bgColor");
            if (background != null) {
                format.setColor(2, 4, theme(background), tint(background));
            }
        }
        Element border = child(dxf, "border");
        if (border != null) {
            for (Node n = border.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element) || ((Element) n).getAttribute("style").isEmpty()) {
                    continue;
                }
                Element side = (Element) n;
                int number = -1;
                for (int i = 0; i < SIDES.length; i++) {
                    if (side.getTagName().equals(SIDES[i])) {
                        number = i;
                    }
                }
                Element color = child(side, "color");
                if (number >= 0 && color != null) {
                    format.setBorder(number, side.getAttribute("style"), 4, theme(color), tint(color));
                }
            }
        }
        return format;
    }

    private static Element child(Element parent, String tag) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && tag.equals(((Element) n).getTagName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static int theme(Element color) {
        return Integer.parseInt(color.getAttribute("theme"));
    }

    private static double tint(Element color) {
        String tint = color.getAttribute("tint");
        return tint.isEmpty() ? 0.0d : Double.parseDouble(tint);
    }
}
