/*
 * Holds text defaults: font family, bold, italic, wrap, scale and width, with wrap on and the rest
 * off or zero at construction.
 */
package app.layout;

public class BaseSettings {
	public String family;
	public boolean wrap;
	public int scale;
	public int width;
	public boolean italic;
	public boolean bold;

	public BaseSettings() {
		this.scale = 0;
		this.bold = false;
		this.family = null;
		this.italic = false;
		this.wrap = true;
	}

	public int getDefaultLimit() {
		return 32768;
	}

	/**
	 * Copies only family, bold, wrap and italic; scale and width keep this object's values, and a
	 * null reference changes nothing.
	 */
	public final void copyFrom(BaseSettings ref) {
		if (ref == null)
			return;
		this.family = ref.family;
		this.bold = ref.bold;
		this.wrap = ref.wrap;
		this.italic = ref.italic;
	}
}
