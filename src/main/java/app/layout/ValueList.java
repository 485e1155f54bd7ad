package app.layout;

import app.text.StringUtil;
import app.util.ListUtil;
import androidx.activity.e0;
import androidx.fragment.app.a_2;
import app.geometry.ArcHelper;

public final class ValueList extends ItemList5
{
    /** The entries under the other names the shape code reads them by. */
    public final java.util.ArrayList values = items, entries = items, list = items;

    public static int[] resolveNameIndex(Workbook2 workbook, String formula)
    {
        String[] s = StringUtil.split('!', formula);
        String wsSpec = s[0];
        String wsName = s[1];

        if (wsName.charAt(0) == '\'') {
            wsName = ArcHelper.substringRange(wsName, 2, 1, 1);
        }

        ValueList ems = workbook.colorPalette;
        ExternalLink em;
        int extTabIndex;

        if (wsSpec != null && wsSpec.length() > 2 && wsSpec.charAt(0) == '[' && ArcHelper.charAt(wsSpec, 1) == ']' && StringUtil.isNumericString(wsSpec.substring(1, wsSpec.length() - 2 + 1))) {
            int bootRef = e0.parseInt(wsSpec.substring(1, wsSpec.length() - 2 + 1));
            em = ems.getRecord(bootRef);
            extTabIndex = workbook.refs.getRef(bootRef, 65534, 65534);
        } else {
            String[]parts = StringUtil.split('|', wsSpec);
            int bootRef = -1;
            search:
            for (int i = 0; i < ems.size(); i++) {
                em = ems.getRecord(i);
                switch (em.type) {
                    case 3: // fall through
                    case 4: {
                        String[] p2 = em.getParts();
                        if (StringUtil.sameText(p2[0], parts[0]) && StringUtil.sameText(p2[1], parts[1])) {
                            bootRef = i;
                            break search;
                        }
                    }
                }
            }

            if (bootRef != -1) {
                em = ems.getRecord(bootRef);
                extTabIndex = workbook.refs.getRef(bootRef, 65534, 65534);
            } else {
                em = new ExternalLink(3);
                em.name = parts[0] + "\u0003" + parts[1];
                ems.addEntry(em);

                bootRef = ems.size() - 1;
                extTabIndex = workbook.refs.makeRef(bootRef & 0xFFFF, 65534, 65534);
            }
        }

        int nameIndex = -1;
        for (int i = 0; i < em.names.size(); i++) {
            ExternalNameRef extName = (ExternalNameRef)em.names.get(i);
            if (StringUtil.sameText(extName.header.text, wsName)) {
                nameIndex = i;
                break;
            }
        }

        if (nameIndex == -1) {
            if (em.names.size() == 0) {
                ExternalNameRef externalNameRef = new ExternalNameRef(em);
                externalNameRef.header.text = wsName;
                ListUtil.add(externalNameRef, em.names);
                externalNameRef = new ExternalNameRef(em);
                externalNameRef.header.text = "StdDocumentName";
                ListUtil.add(externalNameRef, em.names);
                nameIndex = 0;
            } else {
                ExternalNameRef externalNameRef = new ExternalNameRef(em);
                externalNameRef.header.text = wsName;
                // Keep the standard document name entry behind the new name
                if ("StdDocumentName".equals(((ExternalNameRef)a_2.fromEnd(em.names, 1)).header.text)) {
                    em.names.add(em.names.size() - 1, externalNameRef);
                    nameIndex = em.names.size() - 2;
                } else {
                    ListUtil.add(externalNameRef, em.names);
                    nameIndex = em.names.size() - 1;
                }
            }
        }

        return new int[]{extTabIndex, nameIndex + 1};
    }

    public int[] findOrCreateEntry(Workbook2 workbook)
    {
        int emIndex = -1;
        for (int i = 0; i < size(); i++) {
            ExternalLink em = getRecord(i);
            if (em.type == 5) {
                emIndex = i;
                break;
            }
        }
        if (emIndex == -1) {
            ExternalLink em = new ExternalLink(5);
            ListUtil.add(em, items);
            emIndex = items.size() - 1;
        }

        int extTabIndex = workbook.refs.makeRefIndex(emIndex, 65534, 65534);
        return new int[]{extTabIndex, emIndex, 65534, 65534};
    }

    public ValueList(int initialCapacity)
    {
        super();
    }

    public ValueList()
    {
        this(0);
    }

    /** Takes over the other list's entries (the entries themselves are shared). */
    public void copyFrom(ValueList other)
    {
        items.clear();
        items.addAll(other.items);
    }

    public int indexOfMatch(ExternalLink value)
    {
        for (int i = 0; i < size(); ++i) {
            ExternalLink extLink = getRecord(i);
            boolean equals = extLink.type == value.type && extLink.name != null && value.name != null;
            if (equals) {
                if (!StringUtil.sameText(extLink.name, value.name)) {
                    String targetKey1 = extLink.getKey();
                    String targetKey2 = value.getKey();
                    equals = targetKey1.endsWith(targetKey2) || targetKey2.endsWith(targetKey1);
                }
                if (equals) {
                    if (extLink.parts == null) {
                        extLink.parts = value.parts;
                    } else if (value.parts != null) {
                        equals = extLink.parts.length == value.parts.length;
                        if (equals) {
                            for (int j = 0; j < value.parts.length; ++j) {
                                if (!StringUtil.equalsIgnoreCaseStr(extLink.parts[j], value.parts[j])) {
                                    equals = false;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (equals) return i;
        }
        return -1;
    }

    public double valueFor(Object key)
    {
        for (Object entry: items) {
            BorderEntry item = (BorderEntry)entry;
            if (item.key.equals(key)) {
                return item.value;
            }
        }

        return 0.0d;
    }

    public ViewBounds getItem(int idx)
    {
        return (ViewBounds)items.get(idx);
    }

    public int addEntry(ExternalLink item)
    {
        ListUtil.add(item, items);
        return size() - 1;
    }

    public void addItem(BorderEntry item)
    {
        ListUtil.add(item, items);
        items.size();
    }

    /** getEntry, as a label's guide list is read */
    public BorderEntry entryAt(int idx)
    {
        return getEntry(idx);
    }

    public BorderEntry getEntry(int idx)
    {
        return (BorderEntry)items.get(idx);
    }

    public ExternalLink getRecord(int idx)
    {
        return (ExternalLink)items.get(idx);
    }

    // The external link by index under the names the formula code reads it by.
    public ExternalLink get(int idx)
    {
        return getRecord(idx);
    }

    public ExternalLink getLink(int idx)
    {
        return getRecord(idx);
    }

    public ExternalLink getExternalLink(int idx)
    {
        return getRecord(idx);
    }

    /** The record body at idx, as a pivot view's additional-info records are kept (SheetModel.additionalInfo). */
    public byte[] recordAt(int idx)
    {
        return (byte[]) items.get(idx);
    }
}
