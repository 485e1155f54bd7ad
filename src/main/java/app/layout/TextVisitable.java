package app.layout;

import app.pdf.render.ElementVisitor;

/** Content a page visitor walks: it hands each of its elements to the visitor's visit methods. */
public interface TextVisitable {
    void accept(ElementVisitor visitor);
}
