package graphics.compat;

/** What a Graphics2D fills with: a colour (RgbColor), a gradient or a texture. */
public interface Transform {
}
