/*
 * Gathers, once at construction, the element descendants of a root whose name matches a tag and,
 * when a filter is given, whose title equals it. The search is depth-first in document order. A
 * matching element is kept and its subtree is not searched; any other element is searched further,
 * so nested matches inside a match are never collected. Non-element nodes are skipped along with
 * their children.
 */
package app.layout;

import app.text.StringUtil;
import app.util.ListUtil;
import java.util.ArrayList;
import java.util.Iterator;

public final class ElementCollector extends NodeIterable {
    public final String tagName;
    /**
     * Null means any title matches; the second constructor sets it before collecting, so the
     * filter applies.
     */
    public String valueFilter;
    public final ArrayList matches = new ArrayList();

    public ElementCollector(XmlNode root, String tagName) {
        super(root);
        this.tagName = tagName;
        this.collect(root);
    }

    public ElementCollector(XmlNode root, String valueFilter, String tagName) {
        super(root);
        this.tagName = tagName;
        this.valueFilter = valueFilter;
        this.collect(root);
    }

    public final int count() {
        return this.matches.size();
    }

    public final XmlNode get(int index) {
        return (XmlNode) this.matches.get(index);
    }

    public final void collect(XmlNode parent) {
        for (XmlNode child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.nodeType == 1) {
                if (StringUtil.equalStrings(child.name, this.tagName)) {
                    ArrayList found = this.matches;
                    String filter = this.valueFilter;
                    String value = child.title;
                    // An element with the right name but another title is not kept, but its
                    // children are still searched.
                    if (filter == null || StringUtil.equalStrings(filter, value)) {
                        ListUtil.addTo(child, found);
                        continue;
                    }
                }

                this.collect(child);
            }
        }

    }

    @Override
    public final Iterator iterator() {
        return this.matches.iterator();
    }
}
