package app.layout;

import java.util.ArrayList;

/**
 * An OpenDocument number style made from a workbook number format: its name, the format's id, its
 * kind (0 currency, 1 number, 2 date, 3 time, 4 boolean, 5 and 7 text, 6 percentage), its own
 * attributes and its parts (StyleElement). A format with several sections becomes one style per
 * section; the last carries the plain name and maps values to the others.
 */
public final class NumberStyle {
    public String name;
    public int id;
    public int type;
    public boolean multiSection;
    public final ArrayList<String[]> attributes = new ArrayList<>();
    public final ArrayList<StyleElement> children = new ArrayList<>(), elements = children;

    /**
     * Marks this style as the last of count sections and maps values to the sections before it,
     * named after this style with P0, P1, ...: with two sections the first takes values from 0 up,
     * with three or four the first takes positive, the second negative and the third zero values.
     */
    public final void setSectionCount(int count) {
        this.multiSection = count > 1;
        String[] conditions = count == 2
                ? new String[]{"value()>=0"}
                : new String[]{"value()>0", "value()<0", "value()=0"};
        for (int i = 0; i < count - 1 && i < conditions.length; i++) {
            StyleElement map = new StyleElement(null, 5);
            map.attributes.add(new String[]{"condition", conditions[i]});
            map.attributes.add(new String[]{"apply-style-name", this.name + "P" + i});
            this.children.add(map);
        }
    }
}
