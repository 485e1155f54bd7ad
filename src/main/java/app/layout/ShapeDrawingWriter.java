/*
 * Writes the XML body of a drawing part. AbstractDrawingWriter.write opens the part, calls
 * writeContent here and then closes the writer. writeContent picks the root element: c:userShapes
 * when the context has a chart, otherwise the sheet-drawing root. Next it declares the namespaces.
 * It then walks the context's shapes. Chart shapes go through writeAnchor, which writes them only
 * when a drawing holder points at them. WordArt kinds are written inline as a text-warped
 * DrawingML shape with optional 3D scene, run formatting and outer shadow. Every other shape is
 * handed to AnchorWriter.
 */
package app.layout;

import app.billing.AttributeStore;
import app.geometry.PathFactory;
import app.download.LottieFileCache;
import app.format.EscherRecordList;
import app.text.StringUtil;
import app.text.TextMargins;
import app.lookup.EnumMaps;
import app.xml.XmlParts;
import java.util.ArrayList;

/// DrawingML writer for a drawing part, either a sheet drawing (`xdr`) or a
/// chart's user shapes (`c:userShapes`). WordArt shapes are written here,
/// other shapes are delegated to [AnchorWriter].
public final class ShapeDrawingWriter extends AbstractDrawingWriter {
    /**
     * Drawing being written; its chart, owner, shapes and holders drive both the root element
     * choice and the shape loop.
     */
    public DrawingContext context;
    /**
     * True when the context carries a chart; selects c:userShapes output and keeps fallbackParent
     * unused.
     */
    public boolean userShapes;
    /**
     * Owner of the drawing when it belongs to a sheet; stays null for chart user shapes, so it is
     * only read behind a !userShapes check.
     */
    public SheetOwner fallbackParent;

    /**
     * Derives the mode from the context once; the invariant afterwards is that fallbackParent is
     * non-null exactly when userShapes is false, assuming context.owner is not null.
     */
    public ShapeDrawingWriter(final DrawingContext context) {
        this.fallbackParent = null;
        this.userShapes = false;
        this.context = null;
        this.context = context;
        // A non-null chart means the part holds a chart's user shapes. Otherwise the drawing
        // belongs to a sheet, and its owner is kept for the chart-sheet test.
        if (context.chart != null) {
            this.userShapes = true;
        } else {
            this.fallbackParent = context.owner;
        }
    }

    /**
     * Called from the base class between opening and closing the part writer. All elements opened
     * here must be closed before returning, or the base close would leave the document unbalanced.
     */
    @Override
    public final void writeContent(final XmlWriter stream) {
        // The owner's workbook part supplies the namespace URIs and the shapePackage switch used
        // for the root element.
        final DrawingContext context = this.context;
        final WorkbookPart wbpart3 = context.owner.workbookPart;
        // Chart user shapes get a c:userShapes root with the chart namespace. Sheet drawings get
        // xdr:anchor when shapePackage is set, otherwise xdr:wsDr.
        if (this.userShapes) {
            stream.startDocument(false);
            stream.startElement((String)null, "c:userShapes");
            final String eduUri = wbpart3.namespaces.chartNamespace();
            stream.namespacedAttribute("xmlns", "c", eduUri);
        } else {
            stream.startDocument(true);
            stream.startElement((String)null, wbpart3.shapePackage ? "xdr:anchor" : "xdr:wsDr");
            stream.namespacedAttribute("xmlns", "xdr", wbpart3.namespaces.spreadsheetDrawingNamespace());
        }

        // These three namespaces are declared on the root in both modes, so the a:, r: and a14
        // prefixes below resolve whichever root was chosen.
        stream.namespacedAttribute("xmlns", "a", wbpart3.namespaces.drawingMainNamespace());
        stream.namespacedAttribute("xmlns", "r", wbpart3.namespaces.relationshipsNamespace());
        stream.namespacedAttribute("xmlns", "a14", "http://schemas.microsoft.com/office/drawing/2010/main");
        // On a sheet with sheetType 2, only the first chart's shape is written and context.shapes
        // is ignored. This requires charts to be non-empty. The short-circuit keeps fallbackParent
        // from being read in user-shapes mode.
        Worksheet cellRange;
        if (!this.userShapes && (cellRange = this.fallbackParent.worksheet).sheetType == 2) {
            final DrawingShapeContext chartShape = new DrawingShapeContext(context, cellRange.charts.get(0).shape, false);
            this.writeAnchor(chartShape, stream);
        } else {
            // A null or empty shapes array writes no children, leaving just the root element.
            final DrawingShapeContext[] contexts = context.shapes;
            if (contexts != null && contexts.length != 0) {
                final int shapeCount = contexts.length;

                // Each shape is dispatched by object type. Null shapes are skipped. Type 5 goes
                // through writeAnchor. Types 29 and 30 are checked for WordArt kinds. Everything
                // else is written by AnchorWriter.
                for(int i = 0; i < shapeCount; ++i) {
                    final DrawingShapeContext curShape = contexts[i];
                    final DrawingShape2 shape = curShape.shape;
                    if (shape != null) {
                        final int subType = shape.getObjectType();
                        if (subType != 5) {
                            if (subType != 29 && subType != 30) {
                                (new AnchorWriter(curShape)).write(stream);
                            } else {
                                // Kinds 136 to 175 are WordArt, except 166. Kind 166 falls to the
                                // default and is written by AnchorWriter like any other shape.
                                int shapeType = shape.getShapeKind();
                                EnumMaps maps = FontUtil.enumMaps;
                                boolean isFontWork = false;
                                // WordArt shape types
                                switch (shapeType) {
                                    case 136:
                                    case 137:
                                    case 138:
                                    case 139:
                                    case 140:
                                    case 141:
                                    case 142:
                                    case 143:
                                    case 144:
                                    case 145:
                                    case 146:
                                    case 147:
                                    case 148:
                                    case 149:
                                    case 150:
                                    case 151:
                                    case 152:
                                    case 153:
                                    case 154:
                                    case 155:
                                    case 156:
                                    case 157:
                                    case 158:
                                    case 159:
                                    case 160:
                                    case 161:
                                    case 162:
                                    case 163:
                                    case 164:
                                    case 165:
                                    case 167:
                                    case 168:
                                    case 169:
                                    case 170:
                                    case 171:
                                    case 172:
                                    case 173:
                                    case 174:
                                    case 175:
                                        isFontWork = true;
                                        break;
                                    default:
                                        isFontWork = false;
                                }

                                if (isFontWork) {
                                    // A fresh context is built from the shape instead of reusing
                                    // curShape. The AnchorWriter is used only for its helpers
                                    // (position, attributes, transform, client data); this branch
                                    // writes the body itself.
                                    final DrawingShapeContext fontWorkContext = new DrawingShapeContext(context, shape, false);
                                    final AnchorWriter fontWorkShapeWriter = new AnchorWriter(fontWorkContext);
                                    final DrawingShapeContext anchorContext = fontWorkShapeWriter.context;
                                    final boolean isInline = anchorContext.inline;
                                    final DrawingShape2 metrics = fontWorkShapeWriter.shape;
                                    // Inline shapes get no anchor wrapper. Anchored ones open one
                                    // by anchorType: 1 absolute, 2 relSizeAnchor with the
                                    // chartDrawing namespace declared, 3 oneCell, and any other
                                    // value twoCell. The closing endElement under the final inline
                                    // check must match.
                                    if (!isInline) {
                                        final int anchorType = anchorContext.anchorType;
                                        if (anchorType == 1) {
                                            stream.startElement((String)null, "xdr:absoluteAnchor");
                                        } else if (anchorType == 2) {
                                            stream.startElement((String)null, "cdr:relSizeAnchor");
                                            stream.attribute("xmlns:cdr", "http://schemas.openxmlformats.org/drawingml/2006/chartDrawing");
                                        } else if (anchorType != 3) {
                                            stream.startElement((String)null, "xdr:twoCellAnchor");
                                        } else {
                                            stream.startElement((String)null, "xdr:oneCellAnchor");
                                        }

                                        // In practice editAs is written only for anchorType 0,
                                        // where the outer test always holds, and only when
                                        // placement is not 2. Placement 0 gives absolute and 1
                                        // gives oneCell. Any value other than 0, 1 or 2 throws
                                        // ErrorCodeException with code 6.
                                        if (metrics.getObjectType() != 5 || anchorType != 1) {
                                            if (anchorType == 0 && metrics.getPlacement() != 2) {
                                                final int placement = metrics.getPlacement();
                                                String editAs;
                                                if (placement != 0) {
                                                    if (placement != 1) {
                                                        if (placement != 2) {
                                                            throw new ErrorCodeException("Invalid PlacementType val", 6);
                                                        }

                                                        editAs = "twoCell";
                                                    } else {
                                                        editAs = "oneCell";
                                                    }
                                                } else {
                                                    editAs = "absolute";
                                                }

                                                stream.attribute("editAs", editAs);
                                            }
                                        }

                                        // Writes the anchor's position children before the shape
                                        // element, which is why it sits inside the non-inline
                                        // branch.
                                        fontWorkShapeWriter.writePosition(stream);
                                    }

                                    // The sp element name uses the AnchorWriter's prefix, so the
                                    // same code emits either the sheet or the chart drawing
                                    // variant.
                                    stream.startElement((String)null, fontWorkShapeWriter.prefix + ":sp");
                                    fontWorkShapeWriter.writeShapeAttributes(stream);
                                    fontWorkShapeWriter.writeNonVisualProperties(stream, false, false, false);
                                    // Group shapes use grpSpPr, others spPr. Either way the
                                    // element gets the transform, a rect preset geometry and
                                    // noFill, and is closed here, so all warp appearance lives in
                                    // the text body.
                                    if (metrics.isGroup()) {
                                        stream.startElement((String)null, fontWorkShapeWriter.prefix + ":grpSpPr");
                                    } else {
                                        stream.startElement((String)null, fontWorkShapeWriter.prefix + ":spPr");
                                    }

                                    fontWorkShapeWriter.writeTransform(stream);
                                    androidx.datastore.preferences.protobuf.i_2.writeEmptyElement(stream, (String)null, "a:prstGeom", "prst", "rect");
                                    stream.textElement("a:noFill", (String)null);
                                    stream.endElement();
                                    // txBody and bodyPr stay open until the end of this branch.
                                    // bodyPr receives the insets, autofit, text warp and optional
                                    // 3D elements before it is closed after the sp3d block.
                                    stream.startElement((String)null, fontWorkShapeWriter.prefix + ":txBody");
                                    stream.startElement((String)null, "a:bodyPr");
                                    stream.attribute("fromWordArt", "1");
                                    stream.attribute("wrap", "none");
                                    // The margins object reads the shape's text body. Insets are
                                    // written only when that body exists and its body flags are
                                    // not default, so a shape with no text body keeps the
                                    // consumer's default insets.
                                    final TextMargins rect = new TextMargins(1, metrics);
                                    PieceTable pieceTable = ((DrawingShape2)rect.source).textBody;
                                    final boolean hasInsets;
                                    if (pieceTable == null) {
                                        hasInsets = false;
                                    } else {
                                        hasInsets = !pieceTable.getBodyFlags().isDefault();
                                    }

                                    if (hasInsets) {
                                        stream.attribute("lIns", FontUtil.intToString(rect.getLeft()));
                                        stream.attribute("tIns", FontUtil.intToString(rect.getTop()));
                                        stream.attribute("rIns", FontUtil.intToString(rect.getRight()));
                                        stream.attribute("bIns", FontUtil.intToString(rect.getBottom()));
                                    }

                                    // spAutoFit is emitted as a child of bodyPr only when flag 128
                                    // of the text body's flags is set. A missing text body means
                                    // no autofit.
                                    pieceTable = ((DrawingShape2)rect.source).textBody;
                                    boolean autoFit;
                                    if (pieceTable == null) {
                                        autoFit = false;
                                    } else {
                                        autoFit = pieceTable.getBodyFlags().isSet(128, false);
                                    }

                                    if (autoFit) {
                                        stream.textElement("a:spAutoFit", (String)null);
                                    }

                                    // Maps the shape kind to the matching DrawingML text-warp
                                    // preset name. Only the same kinds accepted by the WordArt
                                    // switch above reach this point, so the empty-string default
                                    // is not hit from this path.
                                    stream.startElement((String)null, "a:prstTxWarp");
                                    shapeType = metrics.getShapeKind();
                                    String preset;
                                    switch (shapeType) {
                                        case 136:
                                            preset = "textPlain";
                                            break;
                                        case 137:
                                            preset = "textStop";
                                            break;
                                        case 138:
                                            preset = "textTriangle";
                                            break;
                                        case 139:
                                            preset = "textTriangleInverted";
                                            break;
                                        case 140:
                                            preset = "textChevron";
                                            break;
                                        case 141:
                                            preset = "textChevronInverted";
                                            break;
                                        case 142:
                                            preset = "textRingInside";
                                            break;
                                        case 143:
                                            preset = "textRingOutside";
                                            break;
                                        case 144:
                                            preset = "textArchUp";
                                            break;
                                        case 145:
                                            preset = "textArchDown";
                                            break;
                                        case 146:
                                            preset = "textCircle";
                                            break;
                                        case 147:
                                            preset = "textButton";
                                            break;
                                        case 148:
                                            preset = "textArchUpPour";
                                            break;
                                        case 149:
                                            preset = "textArchDownPour";
                                            break;
                                        case 150:
                                            preset = "textCirclePour";
                                            break;
                                        case 151:
                                            preset = "textButtonPour";
                                            break;
                                        case 152:
                                            preset = "textCurveUp";
                                            break;
                                        case 153:
                                            preset = "textCurveDown";
                                            break;
                                        case 154:
                                            preset = "textCascadeUp";
                                            break;
                                        case 155:
                                            preset = "textCascadeDown";
                                            break;
                                        case 156:
                                            preset = "textWave1";
                                            break;
                                        case 157:
                                            preset = "textWave2";
                                            break;
                                        case 158:
                                            preset = "textDoubleWave1";
                                            break;
                                        case 159:
                                            preset = "textWave4";
                                            break;
                                        case 160:
                                            preset = "textInflate";
                                            break;
                                        case 161:
                                            preset = "textDeflate";
                                            break;
                                        case 162:
                                            preset = "textInflateBottom";
                                            break;
                                        case 163:
                                            preset = "textDeflateBottom";
                                            break;
                                        case 164:
                                            preset = "textInflateTop";
                                            break;
                                        case 165:
                                            preset = "textDeflateTop";
                                            break;
                                        case 167:
                                            preset = "textDeflateInflateDeflate";
                                            break;
                                        case 168:
                                            preset = "textFadeRight";
                                            break;
                                        case 169:
                                            preset = "textFadeLeft";
                                            break;
                                        case 170:
                                            preset = "textFadeUp";
                                            break;
                                        case 171:
                                            preset = "textFadeDown";
                                            break;
                                        case 172:
                                            preset = "textSlantUp";
                                            break;
                                        case 173:
                                            preset = "textSlantDown";
                                            break;
                                        case 174:
                                            preset = "textCanUp";
                                            break;
                                        case 175:
                                            preset = "textCanDown";
                                            break;
                                        default:
                                            preset = "";
                                    }

                                    stream.attribute("prst", preset);
                                    // Ids 327 to 336 are scanned in two passes. The first counts
                                    // present values to decide naming; the second writes them in
                                    // id order.
                                    final AttributeStore attributes = metrics.shapeData.getProperties();
                                    // This loop counts the adjust values present among ids 327 to
                                    // 336. When exactly one is present, its guide is named plain
                                    // "adj".
                                    int adjustCount = 0;

                                    for(int id = 327; id <= 336; ++id) {
                                        if (attributes.getValue(id) != null) {
                                            ++adjustCount;
                                        }
                                    }

                                    // avLst is written only when at least one adjust value exists.
                                    // With several values the guides are named from "adj" plus a
                                    // running index starting at 1, so values at ids 327 and 330
                                    // become the first and second guide in that order.
                                    if (adjustCount > 0) {
                                        stream.startElement((String)null, "a:avLst");
                                        int adjustIndex = 1;

                                        for(int id = 327; id <= 336; ++id) {
                                            if (attributes.getValue(id) != null) {
                                                // Worked example of the unit change on the next
                                                // lines: a stored 10800 becomes 10800 / 21600 *
                                                // 100000 = 50000, truncated to int by the cast.
                                                final int adjustValue = attributes.getInt(id, 0);
                                                stream.startElement((String)null, "a:gd");
                                                String guideName = "adj";
                                                if (adjustCount > 1) {
                                                    guideName = PathFactory.concat("adj", adjustIndex);
                                                }

                                                stream.attribute("name", guideName);
                                                // adjust values are in 1/21600 units, DrawingML uses 1/100000
                                                stream.attribute("fmla", "val " + FontUtil.intToString((int)((double)adjustValue / 21600.0 * 100000.0)));
                                                stream.endElement();
                                                ++adjustIndex;
                                            }
                                        }

                                        stream.endElement();
                                    }

                                    // Closes a:prstTxWarp. The 3D block that follows is still a
                                    // child of bodyPr.
                                    stream.endElement();
                                    final EscherRecordList props = new EscherRecordList(1, metrics);
                                    // The whole scene3d and sp3d output depends on flag 3 of
                                    // property 703. When it is clear, bodyPr has no 3D children.
                                    if (props.getProperties().getFlag(703, 3, false)) {
                                        stream.startElement((String)null, "a:scene3d");
                                        stream.startElement((String)null, "a:camera");
                                        // The camera preset comes from the signs of the divided
                                        // focal and rotation values. With all defaults, the
                                        // perspective is 1250000 / 12700, about 98.4, which is
                                        // positive. rotX is about -98.4, so the result is
                                        // legacyObliqueRight.
                                        final double focalLen = (double)props.getProperties().getInt(715, 1250000);
                                        char[] chars = Constants.chars;
                                        final double rotX = (double)props.getProperties().getInt(716, -1250000) / 12700.0;
                                        final double rotY = (double)props.getProperties().getInt(717, 9000000) / 12700.0;
                                        final double perspective = focalLen / 12700.0;
                                        String cameraPreset;
                                        if (perspective > 0.0) {
                                            if (rotX > 0.0 && rotY > 0.0) {
                                                cameraPreset = "legacyPerspectiveBottomRight";
                                            } else {
                                                cameraPreset = "legacyObliqueRight";
                                            }
                                        } else if (perspective == 0.0) {
                                            if (rotX > 0.0) {
                                                cameraPreset = "legacyObliqueRight";
                                            } else if (rotX == 0.0) {
                                                cameraPreset = "legacyPerspectiveFront";
                                            } else {
                                                cameraPreset = "legacyObliqueRight";
                                            }
                                        } else if (rotX > 0.0) {
                                            cameraPreset = "legacyObliqueRight";
                                        } else if (rotX == 0.0) {
                                            cameraPreset = "legacyObliqueRight";
                                        } else if (rotY > 0.0) {
                                            cameraPreset = "legacyPerspectiveTopLeft";
                                        } else {
                                            cameraPreset = "legacyObliqueTopLeft";
                                        }

                                        stream.attribute("prst", cameraPreset);
                                        // a:rot is written only when either rotation float is
                                        // non-zero. Positive x rotations are mirrored: 30 becomes
                                        // 330, then lat = 330 * 60000 = 19800000. Negative y
                                        // rotations are wrapped: -45 becomes 315, so lon =
                                        // 18900000.
                                        if (props.getProperties().getFloat(705, 0F) != 0.0 || props.getProperties().getFloat(704, 0F) != 0.0) {
                                            stream.startElement((String)null, "a:rot");
                                            double xrot = (double)props.getProperties().getFloat(705, 0F);
                                            if (xrot > 0.0) {
                                                xrot = 360.0 - xrot;
                                            }

                                            stream.attribute("lat", FontUtil.intToString((int)(xrot * 60000.0)));
                                            double yrot = (double)props.getProperties().getFloat(704, 0F);
                                            if (yrot < 0.0) {
                                                yrot += 360.0;
                                            }

                                            stream.attribute("lon", FontUtil.intToString((int)(yrot * 60000.0)));
                                            stream.attribute("rev", "0");
                                            stream.endElement();
                                        }

                                        stream.endElement();
                                        // The rig is legacyHarsh3 when flag 0 of property 767 is
                                        // set, else legacyNormal3. Its direction comes from the
                                        // signs of the two light values. Defaults 50000 and 0 give
                                        // positive x with non-positive y, hence "t".
                                        stream.startElement((String)null, "a:lightRig");
                                        stream.attribute("rig", props.getProperties().getFlag(767, 0, false) ? "legacyHarsh3" : "legacyNormal3");
                                        final int lightX = props.getProperties().getInt(723, 50000);
                                        final int lightY = props.getProperties().getInt(724, 0);
                                        String locPnt;
                                        if (lightX > 0) {
                                            if (lightY > 0) {
                                                locPnt = "b";
                                            } else {
                                                locPnt = "t";
                                            }
                                        } else if (lightX == 0) {
                                            if (lightY > 0) {
                                                locPnt = "l";
                                            } else if (lightY == 0) {
                                                locPnt = "t";
                                            } else {
                                                locPnt = "r";
                                            }
                                        } else {
                                            locPnt = "t";
                                        }

                                        stream.attribute("dir", locPnt);
                                        stream.endElement();
                                        stream.endElement();
                                        stream.startElement((String)null, "a:sp3d");
                                        // The division and multiplication by 12700 cancel, so the
                                        // result is the stored value minus 27000. The default
                                        // 457200 yields 430200.
                                        stream.attribute("extrusionH", FontUtil.intToString((int)(props.getProperties().getInt(645, 457200) / 12700.0 * 12700.0) - 27000));
                                        // Flag 2 of property 703 chooses the metal material over
                                        // matte. The extrusion colour element is written only when
                                        // the stored colour is not empty.
                                        locPnt = props.getProperties().getFlag(703, 2, false) ? "legacyMetal" : "legacyMatte";
                                        stream.attribute("prstMaterial", locPnt);
                                        final Color2 clr = props.getProperties().getColor(647, new Color2());
                                        if (!clr.empty) {
                                            stream.startElement((String)null, "a:extrusionClr");
                                            stream.startElement((String)null, "a:srgbClr");
                                            stream.attribute("val", FontUtil.toHexColor(clr));
                                            stream.endElement();
                                            stream.endElement();
                                        }

                                        stream.endElement();
                                    }

                                    // Closes bodyPr. The paragraph that follows holds one run
                                    // carrying the whole WordArt text.
                                    stream.endElement();
                                    final MultiTaskHandler topLevelName = new MultiTaskHandler(0, metrics);
                                    stream.startElement((String)null, "a:p");
                                    // Alignment codes map as 0 dist, 1 ctr, 2 l, 3 r, 4 just, 5
                                    // justLow. Any other value writes no pPr, leaving the
                                    // paragraph's default alignment.
                                    final int alignment = topLevelName.getAlignment();
                                    String algn;
                                    if (alignment != 0) {
                                        if (alignment != 1) {
                                            if (alignment != 2) {
                                                if (alignment != 3) {
                                                    if (alignment != 4) {
                                                        if (alignment != 5) {
                                                            algn = null;
                                                        } else {
                                                            algn = "justLow";
                                                        }
                                                    } else {
                                                        algn = "just";
                                                    }
                                                } else {
                                                    algn = "r";
                                                }
                                            } else {
                                                algn = "l";
                                            }
                                        } else {
                                            algn = "ctr";
                                        }
                                    } else {
                                        algn = "dist";
                                    }

                                    if (algn != null) {
                                        androidx.datastore.preferences.protobuf.i_2.writeEmptyElement(stream, (String)null, "a:pPr", "algn", algn);
                                    }

                                    stream.startElement((String)null, "a:r");
                                    stream.startElement((String)null, "a:rPr");
                                    // Font size is multiplied by 100, so 36 gives sz=3600. Italic,
                                    // bold and kerning come from flags 4, 5 and 12 of property
                                    // 255.
                                    stream.attribute("sz", FontUtil.intToString(topLevelName.getFontSize() * 100));
                                    if (topLevelName.getProperties().getFlag(255, 4, false)) {
                                        stream.attribute("i", "1");
                                    }

                                    if (topLevelName.getProperties().getFlag(255, 5, false)) {
                                        stream.attribute("b", "1");
                                    }

                                    if (topLevelName.getProperties().getFlag(255, 12, false)) {
                                        stream.attribute("kern", "10");
                                    }

                                    // Spacing is derived from the stretch factor, with the default
                                    // 1 giving "0". Below 1 the shortfall is halved: 0.75 at size
                                    // 20 gives -0.25 * 2000 / 2 = -250. Above 1 it is not halved:
                                    // 1.5 at size 20 gives 1000. The cast truncates toward zero.
                                    final double factor = topLevelName.getProperties().getFloat(196, 1F);
                                    String spacing = "0";
                                    double ddval;
                                    if (factor < 1.0) {
                                        ddval = (factor - 1.0) * (topLevelName.getFontSize() * 100) / 2.0;
                                        spacing = FontUtil.intToString((int)ddval);
                                    } else if (factor != 1.0) {
                                        ddval = (factor - 1.0) * (topLevelName.getFontSize() * 100);
                                        spacing = FontUtil.intToString((int)ddval);
                                    }

                                    stream.attribute("spc", spacing);
                                    // Only a ShapeStyle record is written into rPr, ahead of the
                                    // effect list and fonts. Other record types add nothing here.
                                    final ShapeStyle style = metrics.getRecord() instanceof ShapeStyle ? (ShapeStyle) metrics.getRecord() : null;
                                    if (style != null) {
                                        final StyleWriter gdw = new StyleWriter(stream, style, fontWorkShapeWriter.part);
                                        gdw.write();
                                    }

                                    // An outer shadow is written only when flag 1 of property 575
                                    // is set. dist is the offset length scaled by 12700: offsets 3
                                    // and 4 give 5, so dist is 63500.
                                    final LottieFileCache shadow = new LottieFileCache(metrics);
                                    if (shadow.getProperties().getFlag(575, 1, false)) {
                                        stream.startElement((String)null, "a:effectLst");
                                        stream.startElement((String)null, "a:outerShdw");
                                        final double dx = shadow.getOffsetX();
                                        final double dy = shadow.getOffsetY();
                                        ddval = Math.sqrt(dx * dx + dy * dy);
                                        char[] chars = Constants.chars;
                                        stream.attribute("dist", FontUtil.intToString((int)(ddval * 12700.0)));
                                        // shadow direction in degrees
                                        double dir2;
                                        // The angle is built from atan plus a quadrant correction.
                                        // dx 3, dy 4 gives about 53.13 degrees. dx -3, dy 4 adds
                                        // 180 to give about 126.87. dx 3, dy -4 adds 360 to give
                                        // about 306.87. A zero dx gives 90 or -90 by the sign of
                                        // dy, including -90 when both are zero.
                                        if (dx != 0.0) {
                                            dir2 = Math.atan(dy / dx) / 3.141592653589793 * 180.0;
                                            if (dx > 0.0) {
                                                if (!(dy >= 0.0)) {
                                                    dir2 += 360.0;
                                                }
                                            } else {
                                                dir2 += 180.0;
                                            }
                                        } else if (dy > 0.0) {
                                            dir2 = 90.0;
                                        } else {
                                            dir2 = -90.0;
                                        }

                                        stream.attribute("dir", FontUtil.intToString((int)(dir2 * 60000.0)));
                                        // Scale values default to 1 and are written only when they
                                        // differ, scaled by 100000, so 0.5 gives 50000. The skew
                                        // value is turned into an angle, so 1.0 gives 45 degrees
                                        // and kx = 2700000.
                                        dir2 = (double)shadow.getProperties().getFloat(521, 1F);
                                        if (dir2 != 1.0) {
                                            stream.attribute("sx", FontUtil.intToString((int)(dir2 * 100000.0)));
                                        }

                                        dir2 = (double)shadow.getProperties().getFloat(524, 1F);
                                        if (dir2 != 1.0) {
                                            stream.attribute("sy", FontUtil.intToString((int)(dir2 * 100000.0)));
                                        }

                                        dir2 = (double)shadow.getProperties().getFloat(522, 0F);
                                        if (dir2 != 0.0) {
                                            stream.attribute("kx", FontUtil.intToString((int)(Math.atan(dir2) / 3.141592653589793D * 180D * 60000D)));
                                        }

                                        // The shadow alignment is picked from the signs of the
                                        // origin. For example, positive x with zero y gives "r",
                                        // and both zero give "ctr".
                                        double transX = shadow.getOriginX();
                                        double transY = shadow.getOriginY();
                                        String shadowAlign;
                                        if (transX > 0.0) {
                                            if (transY > 0.0) {
                                                shadowAlign = "br";
                                            } else if (transY == 0.0) {
                                                shadowAlign = "r";
                                            } else {
                                                shadowAlign = "tr";
                                            }
                                        } else if (transX == 0.0) {
                                            if (transY > 0.0) {
                                                shadowAlign = "b";
                                            } else if (transY == 0.0) {
                                                shadowAlign = "ctr";
                                            } else {
                                                shadowAlign = "t";
                                            }
                                        } else if (transY > 0.0) {
                                            shadowAlign = "bl";
                                        } else if (transY == 0.0) {
                                            shadowAlign = "l";
                                        } else {
                                            shadowAlign = "tl";
                                        }

                                        if (!"".equals(shadowAlign)) {
                                            stream.attribute("algn", shadowAlign);
                                        }

                                        // Colour and alpha close the outer shadow. Opacity 0.5
                                        // becomes alpha 50000. The four endElement calls close
                                        // alpha, srgbClr, outerShdw and effectLst in that order.
                                        stream.startElement((String)null, "a:srgbClr");
                                        stream.attribute("val", FontUtil.toHexColor(shadow.getColor()));
                                        stream.startElement((String)null, "a:alpha");
                                        stream.attribute("val", FontUtil.intToString((int)(shadow.getOpacity() * 100000.0)));
                                        stream.endElement();
                                        stream.endElement();
                                        stream.endElement();
                                        stream.endElement();
                                    }

                                    // The same face is written for both the latin and
                                    // complex-script fonts. Both are omitted when the name is
                                    // null.
                                    if (topLevelName.getFontName() != null) {
                                        stream.startElement((String)null, "a:latin");
                                        stream.attribute("typeface", topLevelName.getFontName());
                                        stream.endElement();
                                        stream.startElement((String)null, "a:cs");
                                        stream.attribute("typeface", topLevelName.getFontName());
                                        stream.endElement();
                                    }

                                    stream.endElement();
                                    // The run text is property 49344 with every carriage return
                                    // removed, so "A\r\nB" is written as "A\nB" in a single a:t
                                    // element.
                                    String text = topLevelName.getProperties().getString(49344);
                                    text = StringUtil.replace(text, "\r", "");
                                    stream.textElement("a:t", text);
                                    // These four calls close a:r, a:p, txBody and the sp element,
                                    // in that order.
                                    stream.endElement();
                                    stream.endElement();
                                    stream.endElement();
                                    stream.endElement();
                                    // Client data and the anchor end are written only for anchored
                                    // shapes, mirroring the anchor opened above. This keeps inline
                                    // WordArt free of an unmatched close.
                                    if (!anchorContext.inline) {
                                        fontWorkShapeWriter.writeClientData(stream);
                                        stream.endElement();
                                    }
                                } else {
                                    (new AnchorWriter(curShape)).write(stream);
                                }
                            }
                        } else {
                            // Type 5 shapes take the holder check in writeAnchor, so a shape with
                            // no matching holder produces no output.
                            this.writeAnchor(curShape, stream);
                        }
                    }
                }

            }
        }
        // Finishes the document whose root element was opened at the top of this method, in either
        // mode.
        XmlParts.endDocument(stream);
    }

    /// Writes the anchor of a chart shape when one of the drawing's holders
    /// refers to it.
    public final void writeAnchor(final DrawingShapeContext context, final XmlWriter writer) {
        // Chart shapes are found by identity: a holder matches only when its chart's shape is the
        // same object as the context's shape.
        final ViewHolder shape = (ViewHolder)context.shape;
        final ArrayList dc = this.context.holders;
        // On a sheet with sheetType 2, at most the first holder is examined. Elsewhere every
        // holder is searched. An empty holder list writes nothing.
        int cc = dc.size();
        if (!this.userShapes && this.fallbackParent.worksheet.sheetType == 2) {
            cc = Math.min(1, cc);
        }

        DrawingHolder match = null;
        for(int j = 0; j < cc; ++j) {
            final DrawingHolder hold = (DrawingHolder)dc.get(j);
            final Chart chart = hold.sheet;
            if (chart != null && chart.shape == shape) {
                match = hold;
                break;
            }
        }

        // Without a matching holder the shape is skipped entirely. Otherwise AnchorWriter writes
        // the full anchor and shape for the given context.
        if (match == null) {
            return;
        }

        (new AnchorWriter(context)).write(writer);
    }
}
