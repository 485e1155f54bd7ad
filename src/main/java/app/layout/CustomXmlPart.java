package app.layout;

public final class CustomXmlPart extends DrawingShape2
{
    public byte[] content;
    public String relationshipType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml";
    public CustomXmlPart(DrawingList drawingList)
    {
        // Shape type 34; feature 201 is required on its profile.
        super(drawingList, 34, drawingList);
        shapeData.profile.requireFeature((short)201);
    }
    public final int getPropertyValue() {
        // 0 is the fallback passed to getInt.
        return shapeData.getAttributes().getInt(16644, 0);
    }
}
