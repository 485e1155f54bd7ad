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
}
