/*
 * Engine extension declaring dispatch over a seekable stream and reset.
 */
package app.layout;

import app.engine.Engine;
import app.io.SeekableStream;

public interface HyperlinkCallback extends Engine {

    public void dispatch(SeekableStream memPtr);
    
    public void reset();
    
}
