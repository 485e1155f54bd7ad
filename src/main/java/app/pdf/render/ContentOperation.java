/*
 * Base for nodes of the drawing tree: each node hands itself to an ElementVisitor through accept,
 * and element holds an associated container.
 */
package app.pdf.render;

public abstract class ContentOperation {
    public PdfContainer element;

    public abstract void accept(ElementVisitor elementVisitor);
}
