/*
 * Gathers, in one constructor pass, the values needed to write one drawing shape. It picks the
 * anchor mode from the chart or the save version, looks up display and object names in the
 * context's name table by shape type, adds a hyperlink relationship and, in phase one, builds a
 * relationship set. The fields are read from the shared DrawingContext and WorkbookPart. The ink
 * case also changes them: it increments the ink counter and adds a part, a relationship and a
 * content type.
 */
package app.layout;

import app.text.StringUtil;


/**
 * Per-shape working state used while writing one drawing shape:
 * the anchor mode, the shape's names, the ink part path, the
 * hyperlink relationship and the embedded relationship set.
 */
public final class DrawingShapeContext {

    public Chart             chart;
    public WorkbookPart      workbookPart;
    public DrawingContext    context;
    public boolean           ready;
    /**
     * Takes 4 or 2 under a chart, 0 or 3 for save version 1 and 1 for version 2, and stays 0 for
     * any other version.
     */
    public int               anchorType;
    public String            objectName;
    public final String      hyperlinkTarget;
    /**
     * Value returned by addRelationship for the ink part; set only for type 34 shapes that have
     * content.
     */
    public String inkPath;
    public String displayName;
    public RelationshipSet   rels;

    public final DrawingShape2   shape;

    /**
     * True in phase one; otherwise copied from the client data, and left false when the shape has
     * none.
     */
    public boolean           visible;

    public DrawingShapeContext(DrawingContext render, DrawingShape2 bean, boolean phase1) {
        super();
        context = render;
        workbookPart    = context.workbookPart;
        shape           = bean;
        Chart chartInVbe = context.chart;
        if(chartInVbe != null) {
           this.chart      = chartInVbe;
           // Under a chart, anchor type 1 maps to 4 and every other value maps to 2.
           if(bean.getAnchorType() == 1)
           {
               anchorType = 4 ;
           } else {
               anchorType = 2;
           }
        }else{
           int version = context.saveVersion ;
           switch(version) {
           case 1:
               anchorType = 0;
               if(bean.getClientData() !=  null) {
                  if("oneCellAnchor".equals(bean.getClientData().anchorTag)) {
                      anchorType = 3 ;
                  }
               }
               // A locked shape with anchor type 1 is also written as 3, even when the
               // oneCellAnchor tag is absent.
               if(bean.locked && bean.getAnchorType() == 1)
               {
                 anchorType = 3 ;
               }
               break;
           case 2:
               anchorType = 1;
               break;
           }
        }

        switch(bean.getType()) {
        case 8: {
             PageImageLoader bip = (PageImageLoader)bean ;
             int fill = bip.shapeData.getProperties()
                                      .getInt(262, 0);
             // Bit value 8 of property 262 decides whether the image path is looked up in the name
             // table for the object name.
             boolean locked = (fill & 8) != 0 ;
             if(locked){
                String imgPath     = bip.getImagePath() ;
                String relativeId  = (String) context.names
                                     .get(imgPath);
                this.objectName    = relativeId;
             }
             int pageIndex = bip.getPageIndex();
             // A display name is taken only for page indices of 1 or more and only when the shape
             // carries no extra bytes.
             if(pageIndex >= 1 && bean.extraBytes == null){
                if (context.names != null) {
                    this.displayName = (String)context.names.get(pageIndex);
                }
             }
             break;
        }
        case 5:
             // the last matching holder wins
             for(int i = 0 ; i < context.holders.size() ; i ++) {
                 DrawingHolder drawThese = (DrawingHolder) context.holders.get(i) ;
                 if(drawThese.sheet.shape == bean) {
                     this.displayName = drawThese.name ;
                 }
             }
             break;
        case 34: {
             CustomXmlPart part = (CustomXmlPart) bean;
             if(context.inWorkbook) {
                int pageIndex = part.getPropertyValue() ;
                if(pageIndex >= 1 && context.names != null){
                   this.displayName = (String)context.names.get(pageIndex);
                }
             }
             //gen ink xml  and write it to pkg file
             if(part.content != null) {
                InkBuffer ie     = new InkBuffer(part.content);
                // The counter is incremented before use, so the first ink part is ink/ink1.xml.
                String    gfName = "ink/ink" + (++workbookPart.inkCount) + ".xml" ;
                String    gFile;
                // Outside the workbook the part goes under drs/ and the relationship target is
                // used as it is; inside, the part goes to xl/ink/inkN.xml and the target becomes
                // ../ink/inkN.xml.
                if(!context.inWorkbook) {
                    gFile  = "drs/" + gfName ;
                }else{
                    gFile  = "xl/" + gfName  ;
                    gfName = "../" + gfName ;
                }
                workbookPart.addPart(gFile, ie);
                this.inkPath = context.addRelationship(part.relationshipType, gfName, null);
                // The content type is keyed by the part's path from the package root, hence the
                // leading slash.
                workbookPart.addContentType("/" + gFile,
                                                 "application/inkml+xml",
                                                 false) ;
             }
             break;
        }
        case 35: {
             ColumnInfo inFrame = (ColumnInfo)bean ;
             int grayScale = inFrame.shapeData
                                      .getProperties()
                                      .getInt(262, 0);
             if((grayScale & 8) != 0) {
                 String imgPath     = inFrame.getDescription() ;
                 String relativeId  = (String) context.names
                                      .get(imgPath);
                 this.objectName    = relativeId;
             }
             int objectKey = inFrame.shapeData
                                     .getProperties()
                                     .getInt(16644, 0);
             // Property 16644 serves as the index into the name table, under the same extraBytes
             // rule as the page image case.
             if(objectKey >= 1 && bean.extraBytes == null){
                if (context.names != null) {
                    this.displayName = (String)context.names.get(objectKey);
                }
             }
             break;
        }
        }
        //process obje hyper link relation
        String link = null;
        Hyperlink objHyperlink =  shape.getObjectPackage();
        if(objHyperlink != null) {
                int    mode = objHyperlink.linkType(workbookPart.workbook) ;
                if(mode == 0 || mode == 1) {
                   String address = objHyperlink.address ;
                   address = StringUtil.replace(address, " ", "%20") ;
                   if(mode == 1 && address.indexOf(":") != -1) {
                      address = "file:///" + address;
                   }
                   link =
                      context.addRelationship(workbookPart.relationTypes.getHyperlinkType(),
                                address,
                                "External");
                }else{
                   link =
                      context.addRelationship(workbookPart.relationTypes.getHyperlinkType(),
                                "#" + objHyperlink.address,
                                null);
                }
        }
        // Assigned once from the local because the field is final; it stays null when the shape
        // has no hyperlink.
        this.hyperlinkTarget = link;
        //process embedded relationship ...
        if(phase1){
            this.rels    = new RelationshipSet(shape, true);
            this.visible = true ;
        }else{
            if(shape.getClientData() != null) {
               this.visible = shape.getClientData().visible ;
            }
        }
    }

    /** The shape stands inside a group and is written there, with no anchor of its own (AnchorWriter). */
    public boolean inline;
}
