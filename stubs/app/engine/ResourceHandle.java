package app.engine;

import com.bumptech.glide.load.engine.Resource;

/** A resource as the image loader (Glide) hands it around: the value it holds (get) and its size. */
public interface ResourceHandle<Z> extends Resource<Z> {
}
