package app.pdf.render;

import app.graphics.Paint2;

/**
 * Defines an object that generates a content stream.
 */
public interface ContentProvider
{
    /**
     * Gets the target content stream.
     */
    Paint2 getContent();

    /** Checks the content is ready to be drawn. */
    void validate();

    /** Makes the content ready again after a change. */
    void refresh();

    /** The outline the content is drawn in. */
    app.geometry.PathIterator getPathIterator();
}
