/*
 * Holds mutable editor settings; the constructor makes it visible, enabled, in mode "edit", with
 * foreground Guid.defaultGuid(), background Guid.NONE and null sheetName and password.
 */
package app.layout;

import ids.Guid;

public final class EditorOptions {
	public String mode;
	public String name;
	public String description;
	public String target;
	public String sheetName;
	public boolean visible;
	public boolean enabled;
	public String password;
	public String path;
	public Guid foreground;
	public Guid background;
	public boolean readOnly;

	public EditorOptions() {
		this.visible = true;
		this.enabled = true;
		this.foreground = Guid.defaultGuid();
		this.background = Guid.NONE;
		this.mode = "edit";
		this.sheetName = null;
		this.password = null;
	}
}
