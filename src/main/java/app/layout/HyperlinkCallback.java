package app.layout;

import engine.Engine;
import app.io.SeekableStream;

public interface HyperlinkCallback extends Engine {

    public void dispatch(SeekableStream memPtr);
    
    public void reset();
    
}
