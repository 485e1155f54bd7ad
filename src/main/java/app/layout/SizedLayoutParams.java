/*
 * A WidgetState whose width and height are set directly and returned as stored.
 */
package app.layout;

public final class SizedLayoutParams extends WidgetState {
    public boolean active;
    public int offsetOne;
    public int offsetTwo;
    public byte[] rawData;
    public String label;
    public int pendingCount;
    public int pendingTotal;

    public SizedLayoutParams(Chart worksheet) {
        super(worksheet);
        this.active = false;
        // Starts inactive with a baselineOffset of 1.
        this.baselineOffset = 1;
    }

    public final void setWidth(int width) {
        this.width = width;
        // Setting a fixed size clears computing, canMeasure and flag bit 5; setHeight does the
        // same.
        this.computing = false;
        this.canMeasure = false;
        this.setFlagBit5(false);
    }

    public final void setHeight(int height) {
        this.height = height;
        this.computing = false;
        this.canMeasure = false;
        this.setFlagBit5(false);
    }

    @Override  // app.layout.WidgetState
    public final int getWidth() {
        return this.width;
    }

    @Override  // app.layout.WidgetState
    public final int getHeight() {
        return this.height;
    }
}
