package app.engine;

/**
 * The common base type of the engine's objects (axes, canvases, sheets, readers, text sinks):
 * a reference held as Engine may point at any of them.
 */
public interface Engine {
}
