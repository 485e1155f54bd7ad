/*
 * Keeps display state for a ConstraintContainer host: a ChartElement built with 13, an ItemList, a
 * font created on demand, four flags, and a colour that follows the host theme until one is set
 * explicitly. Release happens at most once, through dispose, finalize or release, and only a
 * forced release marks the listed entries as released.
 */
package app.layout;



import graphics.compat.Font;
import app.graphics.Rect2;
public final class SessionController implements Layout {
    public final ConstraintContainer host;
    public final ChartElement stateProvider;
    public boolean useDefault;
    public Color2 customSettings;
    public boolean flagA, flagB, flagC, flagD;
    public app.graphics.IntPair state = app.graphics.IntPair.create();
    public final app.graphics.Rect2 typeA;
    public final ItemList typeB;
    public graphics.compat.Font font;
    public int mode = 0;
    public int count = 0;
    public boolean finished = false;

    /**
     * Starts in default-colour mode with every flag true; customSettings is preloaded with the
     * theme's "dk1" but is only returned once setConfig turns default mode off.
     */
    public SessionController(ConstraintContainer host) {
        this.host = host;
        this.useDefault = true;
        this.customSettings = host.theme.colors.getColor("dk1");
        this.stateProvider = new ChartElement(host, 13);
        this.flagA = true;
        this.flagB = true;
        this.flagC = true;
        this.flagD = true;
        this.typeA = app.graphics.Rect2.create();
        this.typeB = new ItemList(2, host);
    }

    public final void releaseEntries(boolean forceClose) {
        // finished makes release one-shot: whichever of dispose (forced) or finalize (not forced)
        // runs first decides whether the entries in typeB are marked released.
        if (finished) {
            return;
        }
        if (forceClose) {
            if (font != null) {
                font.getClass();
            }
            if (typeB != null) {
                for (ItemEntry entry : (Iterable<ItemEntry>) typeB) {
                    entry.setReleased(true);
                }
            }
        }
        finished = true;
    }

    public final Color2 getSettings() {
        Color2 clr;
        if (useDefault) {
            // In default mode, a host number above 40 picks the theme's "lt1" and 40 or below
            // picks "dk1"; for example, 41 gives "lt1".
            if (host.number > 40)
                clr = host.theme.colors.getColor("lt1");
            else
                clr = host.theme.colors.getColor("dk1");
        } else
            clr = customSettings;
        return clr;
    }

    public final graphics.compat.Font getHandle() {
        // The first call builds the font from the host's layout bounds and also calls setConfig
        // with the main panel's text colour, so from then on getSettings returns that colour
        // instead of the theme one.
        if (font == null) {
            var f = LayoutUtil.createFont(host.getLayoutBounds());
            font = f;
            setConfig(host.mainPanel.getTextColor());
        }
        return font;
    }

    @Override
    public final void setConfig(Color2 clr) {
        useDefault = false;
        customSettings = clr;
    }

    @Override
    public final void setVisible(boolean flag) {
        this.flagA = flag;
    }

    @Override
    public final void setHandle(graphics.compat.Font font) {
        this.font = font;
    }

    public final void setState(app.graphics.IntPair state) {
        this.state = state;
    }

    public final app.graphics.IntPair getState() {
        return this.state;
    }

    public final void setMode(int newMode) {
        this.mode = newMode;
    }

    public final int getMode() {
        return this.mode;
    }

    @Override
    public final void setFlagB(boolean flag) {
        this.flagB = flag;
    }

    @Override
    public final void finalize() {
        releaseEntries(false);
    }

    @Override
    public final void setFlagC(boolean flag) {
        this.flagC = flag;
    }

    @Override
    public final ChartElementApi getStateProvider() {
        return stateProvider;
    }

    @Override
    public final void dispose() {
        releaseEntries(true);
    }

    @Override
    public final void setFlagD(boolean flag) {
        this.flagD = flag;
    }

    /** The name the owning chart parts release this with: runs once; {@code all} releases what it holds. */
    public final void release(boolean all) {
        releaseEntries(all);
    }
}
