package app.layout;

public final class CacheHolder {
	public Config cache = new Config();
	// the session's header: id, version, user, date, last revision and sheets
	public final StyleSheetFlags details = new StyleSheetFlags();
	/**
	 * Fields initialize in order, so cache already exists when the handler receives this.
	 */
	public final ChildWriter handler = new ChildWriter(1, this);
}
