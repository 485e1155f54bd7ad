package a0;

/** A source of the file paths data is cached under; the byte buffer writer is built with one and does not keep it. */
public interface PathFactory {
}
