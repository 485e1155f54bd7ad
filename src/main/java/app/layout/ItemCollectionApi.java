package app.layout;

/** ItemCollection as the chart model hands it out, with what it adds to Container. */
public interface ItemCollectionApi extends Container {
    ContainerItem createItem(int kind);
    ContainerItem getBoundItem(int index);
    Metrics getMetricsA();
    Metrics getMetricsB();
}
