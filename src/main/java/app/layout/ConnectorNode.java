package app.layout;

/** A workbook connection of type 6 (a text file), as ConnectionList.createConnection makes it. */
public final class ConnectorNode extends ShapeNode2 {
    public ConnectorNode(ShapeContainer parent) {
        super(parent);
    }
}
