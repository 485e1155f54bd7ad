package fh;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Apache POI's Office Open XML package: its entries by part name ("/word/document.xml"); w lists
 * the parts once k() has read them.
 */
public abstract class a_2 {
    public static final oh.l_2 D = oh.k_2.a(a_2.class);

    public final LinkedHashMap<String, byte[]> entries = new LinkedHashMap<>();
    public ArrayList<c_2> w;

    /** Makes the part list w from the entries. */
    public abstract void k() throws InvalidFormatException;

    /** The part of the name, or null when the package has none. */
    public final c_2 part(String name) throws InvalidFormatException {
        if (w == null) {
            k();
        }
        for (c_2 part : w) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        return null;
    }

    /** The relationships of the part of the name ("/" for the package's own), from its _rels entry. */
    public final List<f_2> relationships(String source) throws InvalidFormatException {
        int slash = source.lastIndexOf('/');
        String relsName = source.substring(0, slash + 1) + "_rels/" + source.substring(slash + 1) + ".rels";
        ArrayList<f_2> found = new ArrayList<>();
        byte[] rels = entries.get(relsName);
        if (rels == null) {
            return found;
        }
        try (InputStream in = new java.io.ByteArrayInputStream(rels)) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            NodeList nodes = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS("*", "Relationship");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                found.add(new f_2(e.getAttribute("Id"), source, e.getAttribute("Type"), e.getAttribute("Target"),
                        "External".equals(e.getAttribute("TargetMode"))));
            }
        } catch (IOException | javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
            throw new InvalidFormatException("unreadable relationships " + relsName + ": " + e.getMessage());
        }
        return found;
    }
}
