package app.layout;

public final class CacheHolder {
	public Config cache = new Config();
	/**
	 * Fields initialize in order, so cache already exists when the handler receives this.
	 */
	public final ChildWriter handler = new ChildWriter(1, this);
}
