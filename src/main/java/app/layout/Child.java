package app.layout;

/** The members of a chart series as the chart model hands it out the chart code uses. */
public interface Child {
    String getName();
    StyleApi getSecondaryStyle();
    ChildListApi getChildList();
    void setLocked(boolean value);
    void setHeight(int i);
    WorksheetHandle getLeftSide();
    void setFixed(boolean value);
    void setPinned(boolean value);
    void setRotation(int i);
    void setCornerSize(int i);
    RecordList3 getLinks();
    void setWrapped(boolean value);
    void setHighlighted(boolean value);
    void setIgnored(boolean value);
    ChartElementApi getOffsetA();
    void setEnabled(boolean value);
    void setLineSpacing(int i);
    ChartElementApi getLeftPadding();
    void setMaxLength(int i);
    ChartElementApi getRightPadding();
    void setDashPattern(int[] values);
    TextLayoutApi getFillSpec();
    void setIndex(int i);
    void setFrozen(boolean value);
    ChartElementApi getBorderSpec();
    void setOrder(int i);
    int getOrder();
    WorksheetHandle getTextSpec();
    DataCell getRenderer();
    ChartElementApi getHeaderSpec();
    void setType(int i);
    ShapeList2 getGridView();
    void setName(String str);
    int getType();
    void setZone(int i);
    StyleApi getPrimaryStyle();
    void setExpanded(boolean value);
    void setVersion(int i);
    void setSelected(boolean value);
    void setSticky(boolean value);
    void setScale(float f);
    void setOwner(LocaleFlags f);
    void setLevel(int i);
    boolean isExpanded();
    void dispose();
    void setWeight(double d);
    void setDirty(boolean value);
    void setDepth(int i);
    BorderDrawerApi getTitleSpec();
    TextSink getLayoutSpec();
    ChartElementApi getExtraSpec();
    void setOpacity(int i);
    void setStart(int i);

    /** The data points of the series. */
    PointSet getContent();

    /** The data points again, by the names the axis code's point loops read them. */
    default PointSet getItems() {
        return getContent();
    }

    default PointSet getValues() {
        return getContent();
    }
}
