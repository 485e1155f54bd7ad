/*
 * Holds a record of mixed settings, several of them optional sub-objects, with value equality,
 * selective copying and a Style created on demand. equals compares name, tag and five sub-objects,
 * treating two nulls as equal and one null as unequal. hashCode uses only name and tag, both of
 * which equals compares. copyFrom copies in two groups, and each group is skipped when the key
 * field it copies first comes out non-null.
 */
package app.layout;

import app.text.StringUtil;
import java.util.Objects;

public final class FilterSpec {
    public String tag;
    public Envelope envelope;
    public Colour leftGain;
    public int endOffset;
    public int order;
    public String name;
    public Style style;
    public final Object owner;
    public String label;
    public String pathKey;
    public GraphicsStateStack extra;
    public int flags;
    public int repeat = 0;
    public int hold = 0;
    public int fadeIn;
    public Colour rightCurve;
    public int fadeOut;
    public int startOffset;
    public int balance;
    public int rightGain;

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        FilterSpec a1TileSpec = ((FilterSpec) obj);
        boolean result = false;
        // First pass checks name, then leftGain, then rightCurve. A mismatch at any step leaves
        // result false.
        if (!StringUtil.equal(a1TileSpec.name, name)) {
        } else if (a1TileSpec.leftGain == null && leftGain == null ||
                a1TileSpec.leftGain != null && leftGain != null && a1TileSpec.leftGain.matches(leftGain)) {
            result = a1TileSpec.rightCurve == null && rightCurve == null ||
                    a1TileSpec.rightCurve != null && rightCurve != null && a1TileSpec.rightCurve.matches(rightCurve);
        }
        if (!result) {
            return false;
        }
        // Second pass, reached only if the first matched, checks extra, envelope and style in that
        // order, then tag.
        result = false;
        if (!(a1TileSpec.extra == null && extra == null ||
                a1TileSpec.extra != null && extra != null && a1TileSpec.extra.matches(extra))) {
        } else if (a1TileSpec.envelope == null && envelope == null ||
                a1TileSpec.envelope != null && envelope != null && a1TileSpec.envelope.matches(envelope)) {
            if (!(a1TileSpec.style == null && style == null) &&
                    (a1TileSpec.style == null || style == null || !a1TileSpec.style.matches(style))) {
            } else {
                result = StringUtil.equal(a1TileSpec.tag, tag);
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(name, tag);
    }

    /**
     * pathKey is copied first, and only when the copied value is null are extra, envelope, style
     * and tag copied; label gates the remaining fields the same way. Sub-objects are copied into
     * new instances, but a null sub-object in other leaves this one's existing object in place.
     */
    public final void copyFrom(FilterSpec other) {
        if ((pathKey = other.pathKey) == null) {
            if (other.extra != null) {
                extra = new GraphicsStateStack();
                extra.copyFrom(other.extra);
            }
            if (other.envelope != null) {
                // Only these six fields reach the new Envelope.
                envelope = new Envelope();
                envelope.release = other.envelope.release;
                envelope.delay = other.envelope.delay;
                envelope.attack = other.envelope.attack;
                envelope.decay = other.envelope.decay;
                envelope.sustain = other.envelope.sustain;
                envelope.peak = other.envelope.peak;
            }
            if (other.style != null) {
                style = new Style();
                style.copyFrom(other.style);
            }
            tag = other.tag;
        }
        label = other.label;
        if (label == null) {
            balance = other.balance;
            name = other.name;
            rightGain = other.rightGain;
            order = other.order;
            if (other.leftGain != null) {
                leftGain = new Colour(true);
                leftGain.copyFrom(other.leftGain);
            }
            if (other.rightCurve != null) {
                rightCurve = new Colour(true);
                rightCurve.copyFrom(other.rightCurve);
            }
            flags = other.flags;
            fadeOut = other.fadeOut;
            hold = other.hold;
            fadeIn = other.fadeIn;
            endOffset = other.endOffset;
            repeat = other.repeat;
            startOffset = other.startOffset;
        }
    }

    /**
     * Creates the Style on first call, so callers never get null. After that, equals compares a
     * non-null style.
     */
    public final Style getStyle() {
        if (style == null) {
            style = new Style();
        }
        return style;
    }

    /**
     * flags starts at 14. owner is set only here, and copyFrom never changes it.
     */
    public FilterSpec(Object obj) {
        this.flags = 14;
        this.owner = obj;
    }
}
