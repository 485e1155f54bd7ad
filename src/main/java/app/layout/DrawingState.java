package app.layout;

import app.download.LottieFileCache;
import app.pdf.render.DisplayInfo;
import app.spreadsheet.palette.WebViewBridge;
import java.util.ArrayList;
import java.util.HashMap;

/// ## Mutable state for a single drawing render pass.
/// Holds per-render maps and caches plus the text style in use.
public final class DrawingState {
    public final Workbook context;
    public final double baseId;
    /// Format key to registered format id.
    public final HashMap stringIds;
    public final HashMap byName;
    public final HashMap byKey;
    public final LottieFileCache fileCache;
    public final HashMap resolved;
    public final HashMap ordinals;
    public final HashMap pending;
    public final HashMap lookup;
    public final HashMap cache;
    public final HashMap aliases;
    public final ArrayList list;
    public final WebViewBridge bridge;
    public final HashMap styles;
    /// The given style, or a copy of it when it is not already mutable.
    public final MutableTextStyle root;
    public String name = "Default";
    public archive.ViewListener listener = null;

    /**
     * When the style is already a MutableTextStyle it becomes root itself, so edits through root
     * also change the caller's object. Any other style, including null, is applied onto a fresh
     * MutableTextStyle instead.
     */
    public DrawingState(final Workbook context, final TextStyle2 style) {
        this.context = context;
        // The display value is truncated to a whole number before it is stored in this double
        // field.
        this.baseId = (int) DisplayInfo.current();
        this.stringIds = new HashMap();
        this.byName = new HashMap();
        this.byKey = new HashMap();
        this.fileCache = new LottieFileCache(4);
        this.resolved = new HashMap();
        this.ordinals = new HashMap();
        this.pending = new HashMap();
        this.lookup = new HashMap();
        this.cache = new HashMap();
        this.aliases = new HashMap();
        this.list = new ArrayList();
        this.bridge = new WebViewBridge(1);
        this.styles = new HashMap();
        MutableTextStyle scope;
        if (style != null && style instanceof MutableTextStyle) {
            scope = (MutableTextStyle)style;
        } else {
            scope = new MutableTextStyle(0);
            scope.apply(style);
        }
        this.root = scope;
    }

    /// Returns the format id stored for `format`, or 15 when there is none.
    /// A stored format that is no longer registered is registered again and
    /// the new id is stored.
    public final int resolveId(final String format) {
        // 15 is returned both for a null format and for a format with no stored id, so callers
        // cannot tell the two cases apart.
        if (format == null) {
            return 15;
        } else {
            final HashMap stringIds = this.stringIds;
            final Object baseId = stringIds.get(format);
            if (baseId == null) {
                return 15;
            } else {
                final int id = (Integer)baseId;
                final Workbook context = this.context;
                final CellFormat2 format2 = context.sheetList.formats.get(id);
                final boolean registered = format2.isRegistered();
                if (registered) {
                    return id;
                } else {
                    // The map is updated with the new id, so the next call finds that id
                    // registered and returns it without registering again.
                    final int formatData = context.sheetList.formats.register(format2);
                    stringIds.put(format, formatData);
                    return formatData;
                }
            }
        }
    }

}
