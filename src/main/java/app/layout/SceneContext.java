package app.layout;

/**
 * Per-chart state. Only chart is fixed. The other fields are assigned after construction.
 */
public final class SceneContext {
   public final Chart chart;
   public VersionSpec spec;
   public Drawable2 drawable;
   public CellProperties properties;
   public Listener listener;

   public SceneContext(Chart chart) {
      this.chart = chart;
   }
}
