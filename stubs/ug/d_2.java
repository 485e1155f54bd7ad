package ug;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.openxml4j.exceptions.OpenXML4JException;

/**
 * Apache POI's part of an Office Open XML document as the document classes see it: its package
 * part (a), the relationship it was reached by (b) and the parts it relates to by relationship id
 * (c).
 */
public class d_2 {
    public fh.c_2 a;
    public fh.f_2 b;
    public final LinkedHashMap<String, d_2> c = new LinkedHashMap<>();

    public d_2() {
    }

    public d_2(fh.c_2 part, fh.f_2 relationship) {
        this.a = part;
        this.b = relationship;
    }

    /**
     * Reads the parts this part relates to, and theirs, making each through the factory once: a part
     * reached twice (context holds the parts made, by name) is shared. External targets are skipped.
     */
    public final void a(q2.n_2 factory, Map context) throws OpenXML4JException {
        fh.a_2 pkg = a.a;
        for (fh.f_2 relationship : pkg.relationships(a.name)) {
            if (relationship.external) {
                continue;
            }
            String name = relationship.targetName();
            d_2 child = (d_2) context.get(name);
            if (child == null) {
                fh.c_2 part = pkg.part(name);
                if (part == null) {
                    continue;
                }
                child = factory.B1(this, relationship, part);
                context.put(name, child);
                child.a(factory, context);
            }
            c.put(relationship.id, child);
        }
    }
}
