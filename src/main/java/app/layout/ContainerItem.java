package app.layout;

/** A part of a chart collection as the collection hands it out. */
public interface ContainerItem {
}
