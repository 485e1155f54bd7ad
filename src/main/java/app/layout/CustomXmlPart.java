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
    /** The format of the ink content, which a copy takes over. */
    public int format;

    /** The 1-based picture reference (property 0x4104), as the drawing list copies it. */
    public final int getImageRef() {
        return getPropertyValue();
    }

    public final int getPropertyValue() {
        // 0 is the fallback passed to getInt.
        return shapeData.getAttributes().getInt(16644, 0);
    }
}
