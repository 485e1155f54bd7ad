/*
 * Stores a color as one packed Android ARGB int and serves as a fill paint; the constructors pack
 * channels through android.graphics.Color and the accessors unpack them.
 */
package graphics.compat;

import android.graphics.Color;

import java.io.Serializable;

public final class RgbColor implements Transform, Serializable
{
    public final static RgbColor WHITE = new RgbColor(255,255,255);
    public final static RgbColor GRAY;
    public final static RgbColor BLACK;

    static
    {
        new RgbColor(192,192,192);
        GRAY = new RgbColor(128,128,128);
        new RgbColor(64,64,64);
        BLACK = new RgbColor(0,0,0);
        new RgbColor(255,0,0);
        new RgbColor(255,175,175);
        new RgbColor(255,200,0);
        new RgbColor(255,255,0);
        new RgbColor(0,255,0);
        new RgbColor(255,0,255);
        new RgbColor(0,255,255);
        new RgbColor(0,0,255);
    }

    /**
     * Packed as 0xAARRGGBB; equals and hashCode use the whole value, so two colors that differ
     * only in alpha are unequal.
     */
    public final int rgb;
   
    public final boolean equals(final Object c)
    {
        return (c instanceof RgbColor) ? (((RgbColor)c).rgb == rgb) : false;
    }
    
    public RgbColor(final int r, final int g, final int b)
    {
        // The three-channel form is fully opaque, with alpha 255.
        this.rgb = Color.rgb(r, g, b);
    }
    
    public RgbColor(final int r, final int g, final int b, final int a)
    {
        this.rgb = Color.argb(a, r, g, b);
    }
    
    public final int alpha()
    {
        return Color.alpha(rgb);
    }
    
    public final int blue()
    {
        return Color.blue(rgb);
    }
    
    public final int green()
    {
        return Color.green(rgb);
    }
    
    public final int red()
    {
        return Color.red(rgb);
    }
    
    public final int hashCode()
    {
        return rgb;
    }
    
    public final String toString()
    {
        // Alpha is not printed, so colors that differ only in alpha print alike.
        return RgbColor.class.getName() + 
            "[r=" + red() + 
            ",g=" + green() + 
            ",b=" + blue() + "]";
    }
}
