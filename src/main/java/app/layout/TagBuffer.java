/*
 * Settings with scale 14, set before copying any given base settings.
 */
package app.layout;

public final class TagBuffer extends BaseSettings {
    public TagBuffer() {
        this.scale = 14;
    }

    public TagBuffer(BaseSettings baseSettings) {
        this.scale = 14;
        copyFrom(baseSettings);
    }
}
