/*
 * Walks a drawing tree and turns each visit into content for a single FormXObject. Path and label
 * nodes save and restore graphics state around their content. Moves start subpaths, spacers set
 * the fill and stroke style, and segments end the subpath with a PDF paint operator chosen from
 * that style. Pictures become XObjects and parsed vector parts are visited in place, while box,
 * group and transform visits go to the form's PathContentWriter. Order matters: visitSegment reads
 * the style and move that visitSpacer and visitMove left on the form.
 */
package app.pdf.render;

import styles.BuiltInTableStyles;
import app.util.ListUtil;
import androidx.datastore.preferences.protobuf.f_2;
import app.text.FontTypes;
import app.graphics.ImageWriter;
import app.layout.TextVisitable;
import app.io.ByteArrayBuffer;

public final class RenderVisitor extends ElementVisitor {
    public final FormXObject formState;

    public RenderVisitor(FormXObject formState, f_2 visitationBuilder) {
        super(visitationBuilder);
        this.formState = formState;
    }

    @Override // app.pdf.render.ElementVisitor
    public final void visitBox(ArcShape arcShape) {
        this.formState.fontState.visitBox(arcShape);
    }

    @Override // app.pdf.render.ElementVisitor
    public final void visitLabel(TextLabel textLabel) {
        FormXObject formEnvironment = this.formState;
        // The label is set up like any drawable, then painted, and finally its saved state is
        // restored if it was stateful, which keeps saves and restores paired.
        formEnvironment.process(textLabel);
        formEnvironment.pathPainter.paint(textLabel);
        if (BuiltInTableStyles.isStateful(textLabel)) {
            formEnvironment.resourceWriter.restoreState(formEnvironment);
        }
    }

    @Override // app.pdf.render.ElementVisitor
    public final void visitPath(ImageStream imageStream) {
        imageStream.getClass();
        // Dispatches on the stream's size code. Codes 2 and 3 are parsed as paths; 0, 5, 6, 7, 66
        // and 67 take the picture branch; all others are dropped.
        switch (imageStream.size()) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 66:
            case 67:
                FormXObject formEnvironment = this.formState;
                formEnvironment.context.getSettings().getClass();
                // A size of 0 reaches this branch but draws nothing.
                if (imageStream.size() != 0) {
                    try {
                        ResourceDictionary visitation = formEnvironment.context.getResourceTable();
                        long mixCheck = imageStream.checksum;
                        // A resource already registered under the checksum is drawn by reference,
                        // so its bytes are not embedded again.
                        ResourceObject resourceObject = (ResourceObject) visitation.objects.get(mixCheck);
                        if (resourceObject != null) {
                            formEnvironment.textPainter.drawXObject(resourceObject, imageStream.position, imageStream.bounds);
                        } else if (imageStream.size() == 5) {
                            formEnvironment.textPainter.drawImageBytes(imageStream.toBytes(), imageStream.position, imageStream.bounds, imageStream.checksum);
                        } else {
                            ImageWriter createWrapper2 = ImageWriter.read(new ByteArrayBuffer(imageStream.toBytes()));
                            // Two decoded formats are drawn as they are, and any other format is
                            // converted with ImageParsers.parse first.
                            if (createWrapper2.getFormat() == 2498570 || createWrapper2.getFormat() == 139273) {
                                ContentWriter internal = formEnvironment.textPainter;
                                internal.drawImage(createWrapper2, imageStream.position, imageStream.bounds, imageStream.checksum);
                                return;
                            }
                            ImageWriter graphic = ImageParsers.parse(createWrapper2);
                            ContentWriter scale3 = formEnvironment.textPainter;
                            scale3.drawImage(graphic, imageStream.position, imageStream.bounds, imageStream.checksum);
                            return;
                        }
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
            case 1:
            case 4:
            default:
                return;
            case 2:
            case 3:
                // The parsed path has its stroke cleared and is visited by this same visitor, so
                // it is written into the current form.
                PathOperation pOp = FontTypes.parsePath(imageStream, this.writer);
                pOp.stroke = null;
                pOp.accept(this);
                return;
        }
    }

    @Override // app.pdf.render.ElementVisitor
    public final void visitSpacer(SheetModel shapeStyle) {
        FormXObject formEnvironment = this.formState;
        // When the style is stateful, process saves state and applies the style's transform.
        formEnvironment.process(shapeStyle);
        boolean visible = formEnvironment.isVisible(shapeStyle);
        ContentWriter internal = formEnvironment.textPainter;
        // The fill colour is set only when isVisible passes, but a stroke style is applied
        // whenever one exists.
        if (visible) {
            internal.setColor(shapeStyle.fill, false);
        }
        StrokeStyle bStyle = shapeStyle.stroke;
        if (bStyle != null) {
            internal.applyStrokeStyle(bStyle);
        }
        // Kept so that visitSegment can choose the paint operator from it.
        formEnvironment.currentState = shapeStyle;
    }

    @Override // app.pdf.render.ElementVisitor
    public final void visitMove(MoveOperation moveOperation) {
        FormXObject formEnvironment = this.formState;
        MoveOperation track2 = formEnvironment.currentText;
        // A previous subpath marked closed gets the PDF close operator h before the new move
        // starts the next subpath.
        if (track2 != null && track2.closePath) {
            formEnvironment.writeOperator("h");
        }
        PathContentWriter writer = formEnvironment.fontState;
        writer.writeMove(moveOperation.point);
        writer.needsMove = true;
        formEnvironment.currentText = moveOperation;
    }

    @Override // app.pdf.render.ElementVisitor
    public final void visitGroup(ElementGroup elementGroup) {
        this.formState.fontState.visitGroup(elementGroup);
    }

    @Override // app.pdf.render.ElementVisitor
    public final void visitTransform(Options2 options2) {
        this.formState.fontState.visitTransform(options2);
    }

    @Override // app.pdf.render.ElementVisitor
    public final void visitPrefix(PathOperation pathOperation) {
        FormXObject formEnvironment = this.formState;
        formEnvironment.getClass();
        // Restores only what visitLine's call to process saved, which happens only for stateful
        // paths.
        if (BuiltInTableStyles.isStateful(pathOperation)) {
            formEnvironment.resourceWriter.restoreState(formEnvironment);
        }
    }

    @Override // app.pdf.render.ElementVisitor
    public final void visitSegment(SheetModel lineStyle) {
        boolean isTrue;
        StringBuilder sb = new StringBuilder();
        FormXObject formEnvironment = this.formState;
        // For fillRule 0 a * (even-odd) is added. A fill with a stroke gives B, or b when the
        // subpath is closed, and a stroke alone gives S or s. A LineSegment fill clips with W n
        // and paints the shading with sh, and other fills give f. Example: a visible fill, a
        // stroke, a closed subpath and fillRule 0 produce b*.
        boolean visible = formEnvironment.isVisible(formEnvironment.currentState);
        if (visible && formEnvironment.currentState.stroke != null) {
            MoveOperation current = formEnvironment.currentText;
            isTrue = current != null && current.closePath;
            sb.append(isTrue ? "b" : "B");
            if (formEnvironment.currentState.fillRule == 0) {
                sb.append("*");
            }
        } else if (!visible) {
            if (formEnvironment.currentState.stroke != null) {
                MoveOperation current2 = formEnvironment.currentText;
                isTrue = current2 != null && current2.closePath;
                sb.append(isTrue ? "s" : "S");
            }
        } else if (formEnvironment.currentState.fill instanceof LineSegment) {
            sb.append(" W  n ");
            PdfObject lookup = formEnvironment.context.getResourceTable().lookup(formEnvironment.currentState.fill);
            // Registers the looked-up object under resource code 5, so that its name resolves in
            // the form's /Resources.
            formEnvironment.resourceRegistry.addResource(lookup, 5);
            sb.append("/" + lookup.getResourceName() + " sh ");
        } else {
            sb.append("f");
            if (formEnvironment.currentState.fillRule == 0) {
                sb.append("*");
            }
        }
        formEnvironment.writeOperator(ListUtil.buildString(sb));
        // Clearing the move ends the subpath, so the next visitMove writes no h for it.
        formEnvironment.currentText = null;
        // Restores a state saved for this style, when the style is stateful.
        if (BuiltInTableStyles.isStateful(lineStyle)) {
            formEnvironment.resourceWriter.restoreState(formEnvironment);
        }
    }

    @Override // app.pdf.render.ElementVisitor
    public final void visitTail(MoveOperation moveOperation) {
        this.formState.fontState.getClass();
    }

    @Override // app.pdf.render.ElementVisitor
    public final void visitText(TextVisitable textVisitable) {
        // Double dispatch: the text element chooses which visit method receives it.
        textVisitable.accept(this);
    }

    @Override // app.pdf.render.ElementVisitor
    public final void visitLine(PathOperation pathOperation) {
        // For a stateful path this saves state and applies the path's matrix and clip model, and
        // visitPrefix undoes it.
        this.formState.process(pathOperation);
    }
}
