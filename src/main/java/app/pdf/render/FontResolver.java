/*
 * Keeps untyped fields that two groups of methods read with their own casts, so each group works
 * only on an instance built by its matching constructor. With a MetafileSource, the fields hold a
 * drawing context, a 1024 by 1024 bounds rectangle, a save stack, and the object-handle list that
 * addBrush, addPen and addFont append to. The static id matching and rebuildEntries instead treat
 * the same fields as ids and id-keyed collections.
 */
package app.pdf.render;

import com.google.android.gms.internal.ads.j30;
import com.google.android.gms.internal.ads.py1;
import com.google.android.gms.internal.ads.ry1;
import com.google.android.gms.internal.ads.tu2;
import com.google.android.gms.internal.ads.ty;
import com.google.android.gms.internal.ads.ty1;
import com.google.android.gms.internal.ads.uy1;
import com.google.android.gms.internal.ads.uz1;
import com.google.android.gms.internal.ads.y10;
import com.google.android.gms.internal.ads.ya1;
import com.google.android.gms.internal.ads.zz1;

import app.chart2.AxisRenderer;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.layout.Color2;

import java.io.Serializable;
import java.util.Objects;
import java.util.Stack;

public final class FontResolver {
    public final Object owner;

    public Object current;

    public Serializable saved;

    public Object objects;

    public Object bounds;

    public Object extra;

    /**
     * Returns the first element of ids that matchesId accepts, passing the value data.f gives for
     * the source's index, or null when data.o() is true. The fallback is tried only when ids is
     * empty, and a null result means nothing matched.
     */
    public static tu2 findMatchingId(ty source, ry1 ids, tu2 fallback, y10 holder) {
        j30 data = source.o();
        int index = source.d();
        Object uid = data.o() ? null : data.f(index);
        boolean strict = source.J();
        if (!strict && !data.o()) {
            y10 result = data.d(index, holder, false);
            source.n();
            int marker = ya1.a;
            // Outside strict mode, the looked-up value must exist; a null result throws
            // NullPointerException here.
            Objects.requireNonNull(result);
        }
        for (int i = 0; i < ids.size(); i++) {
            tu2 candidate = (tu2) ids.get(i);
            if (matchesId(candidate, uid, source.J(), source.b(), source.e())) {
                return candidate;
            }
        }
        if (ids.isEmpty() && fallback != null && matchesId(fallback, uid, source.J(), source.b(), source.e())) {
            return fallback;
        }
        return null;
    }

    /**
     * id.a must equal uid. In strict mode, first and second must then equal id.b and id.c;
     * otherwise, id.b and id.e must both be -1.
     */
    public static boolean matchesId(tu2 id, Object uid, boolean strict, int first, int second) {
        if (id.a.equals(uid)) {
            if (strict) {
                if (id.b != first || id.c != second) {
                    return false;
                }
            } else if (id.b != -1 || id.e != -1) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Pushes the current bounds and context objects, then replaces each with a copy, so later
     * in-place edits leave the saved objects intact. Each save leaves the bounds below the context
     * on the stack.
     */
    public final void pushState() {
        ((Stack) this.saved).push((Rect3) this.bounds);
        this.bounds = new Rect3(((Rect3) this.bounds).x, ((Rect3) this.bounds).y, ((Rect3) this.bounds).width, ((Rect3) this.bounds).height);
        ((Stack) this.saved).push((Context2) this.current);
        this.current = ((Context2) this.current).copy();
    }

    /** Where the next line starts, as the metafile's move and line records leave it. */
    public app.graphics.Point3 currentPosition;
    /** The records of the metafile being played. */
    public RecordList recordList;

    /** The metafile player's names for pushState and setBoundsSize. */
    public final void saveState() {
        pushState();
    }

    public final void setViewportExtent(SizeF2 size) {
        setBoundsSize(size);
    }

    /**
     * The change lands on the live rectangle and never on one that pushState has saved.
     */
    public final void setBoundsSize(SizeF2 size) {
        Rect3 rect3 = (Rect3) this.bounds;
        rect3.width = size.width;
        rect3.height = size.height;
    }

    public final void addFont(String faceName) {
        FontRecord font = new FontRecord();
        font.faceName = faceName;
        ((Reference) this.objects).add(font);
    }

    /**
     * An empty colour gives a brush of style 1 with no colour set. The brush's position in the
     * objects list is its handle index.
     */
    public final void addBrush(Color2 color2) {
        BrushRecord brush = new BrushRecord();
        if (color2.empty) {
            brush.style = 1;
        } else {
            brush.color = color2;
        }
        ((Reference) this.objects).add(brush);
    }

    /**
     * An empty colour gives style 5 and calls update instead of setting a colour.
     */
    public final void addPen(Color2 color2) {
        PenRecord pen = new PenRecord();
        if (color2.empty) {
            pen.style = 5;
            pen.update();
        } else {
            pen.color = color2;
        }
        ((Reference) this.objects).add(pen);
    }

    /**
     * A null id adds nothing. If data.a finds the key, the entry uses data; otherwise it reuses
     * the value stored under that id in the previous map, and the entry is dropped when there is
     * none.
     */
    public final void addEntry(ty1 builder, tu2 id, j30 data) {
        if (id != null) {
            if (data.a(id.a) != -1) {
                builder.a(id, data);
                return;
            }
            j30 stored = (j30) ((uy1) this.saved).get(id);
            if (stored != null) {
                builder.a(id, stored);
            }
        }
    }

    /**
     * With an empty current list, the three single ids are added in order, skipping any that
     * equals one already added; otherwise every listed id is added, followed by objects unless it
     * is already listed. saved is replaced only at the end because addEntry reads the old map
     * during the build.
     */
    public final void rebuildEntries(j30 data) {
        ty1 builder = new ty1(4);
        if (((ry1) this.current).isEmpty()) {
            addEntry(builder, (tu2) this.bounds, data);
            if (!AxisRenderer.nullSafeEquals((tu2) this.extra, (tu2) this.bounds)) {
                addEntry(builder, (tu2) this.extra, data);
            }
            if (!AxisRenderer.nullSafeEquals((tu2) this.objects, (tu2) this.bounds) && !AxisRenderer.nullSafeEquals((tu2) this.objects, (tu2) this.extra)) {
                addEntry(builder, (tu2) this.objects, data);
            }
        } else {
            for (int i = 0; i < ((ry1) this.current).size(); i++) {
                addEntry(builder, (tu2) ((ry1) this.current).get(i), data);
            }
            if (!((ry1) this.current).contains((tu2) this.objects)) {
                addEntry(builder, (tu2) this.objects, data);
            }
        }
        this.saved = builder.b();
    }

    public FontResolver(y10 holder) {
        this.owner = holder;
        py1 initial = ry1.w;
        this.current = uz1.z;
        this.saved = zz1.B;
    }

    public FontResolver(MetafileSource source) {
        this.owner = source;
        this.recordList = source;
        this.current = new Context2(this);
        this.bounds = new Rect3(0.0F, 0.0F, 1024.0F, 1024.0F);
        this.saved = new Stack<>();
        // Without stock objects, the handle list is sized from the header and filled later; with
        // them, it is preloaded below.
        if (!source.hasStockObjects()) {
            this.objects = new Reference(false);
            // one empty slot per object handle declared in the header
            for (long index = 0; (index & 4294967295L) < (source.hasStockObjects() ? 0 : source.header.objectCount); index++) {
                ((Reference) this.objects).add(null);
            }
            return;
        }
        // The order fixes the handle indices: six brushes from white through three greys to black,
        // then empty (0–5); four pens (6–9); five fonts (10–14); a palette (15); two fonts
        // (16–17); and two placeholders (18–19).
        this.objects = new Reference(true);
        addBrush(Color2.white());
        addBrush(Color2.fromRgb(192, 192, 192));
        addBrush(Color2.fromRgb(128, 128, 128));
        addBrush(Color2.fromRgb(64, 64, 64));
        addBrush(Color2.black());
        addBrush(new Color2());
        addPen(Color2.white());
        addPen(Color2.black());
        addPen(new Color2());
        addPen(new Color2());
        addFont("MS Sans Serif");
        addFont("Courier");
        addFont("MS Sans Serif");
        addFont("Tahoma");
        addFont("MS Sans Serif");
        ((Reference) this.objects).add(new LogPalette());
        addFont("MS Sans Serif");
        addFont("MS Sans Serif");
        PlaceholderObject first = new PlaceholderObject();
        ((Reference) this.objects).add(first);
        PlaceholderObject second = new PlaceholderObject();
        ((Reference) this.objects).add(second);
    }
}
