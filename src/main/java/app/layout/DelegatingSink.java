/*
 * Wraps a second object behind the StyleProvider interface. Text-measuring and node-resolving
 * calls first copy the source object's current transform matrix and level onto the delegate, then
 * forward. The setters, support check, scale query and flush forward unchanged. The same two
 * fields also serve the u22 callbacks, which hand the delegate to the source's f.c object on
 * success or failure, so each method casts the fields to whatever its role needs.
 */
package app.layout;

import com.google.android.gms.internal.ads.qn1;
import com.google.android.gms.internal.ads.u22;
import com.google.android.gms.internal.ads.vn1;

import java.math.BigInteger;

import app.drawing.Matrix2;
import graphics.compat.Font;
import app.graphics.Point3;
import app.graphics.Rect3;
import graphics.Region;
import app.graphics.SizeF2;
import app.graphics.TextOptions;

public final class DelegatingSink implements StyleProvider, u22 {
    public Object delegate;
    public Object source;

    /**
     * Argument order is source first, delegate second.
     */
    public DelegatingSink(Object providerA, Object providerB) {
        this.source = providerA;
        this.delegate = providerB;
    }

    @Override
    public final boolean isSupported(Region region) {
        return ((StyleProvider)this.delegate).isSupported(region);
    }

    @Override
    public final SizeF2 findStyle(String text, Font font) {
        ((StyleProvider)this.delegate).setListener(((SourceWrapper)this.source).state.transform.getMatrix());
        ((StyleProvider)this.delegate).setLevel(((SourceWrapper)this.source).level);
        // Matrix then level are pushed on every call, so the delegate measures with the source's
        // state as of this call, not whatever an earlier caller left behind.
        return ((StyleProvider)this.delegate).findStyle(text, font);
    }

    @Override
    public final float getScale(Font font) {
        // Unlike the measuring calls, no matrix or level is pushed before forwarding here.
        return ((StyleProvider)this.delegate).getScale(font);
    }

    @Override
    public final Rect3 resolveNode(Region region) {
        ((StyleProvider)this.delegate).setListener(((SourceWrapper)this.source).state.transform.getMatrix());
        ((StyleProvider)this.delegate).setLevel(((SourceWrapper)this.source).level);
        return ((StyleProvider)this.delegate).resolveNode(region);
    }

    /**
     * A matrix set here lasts only until the next measuring call, which overwrites it with the
     * source's matrix.
     */
    @Override
    public final void setListener(Matrix2 uc) {
        ((StyleProvider)this.delegate).setListener(uc);
    }

    @Override
    public final SizeF2 createNumberStyle(String text, Font font, Point3 td, TextOptions attr) {
        ((StyleProvider)this.delegate).setListener(((SourceWrapper)this.source).state.transform.getMatrix());
        ((StyleProvider)this.delegate).setLevel(((SourceWrapper)this.source).level);
        return ((StyleProvider)this.delegate).createNumberStyle(text, font, td, attr);
    }

    @Override
    public final SizeF2 createStyle(String text, Font font, int index, TextOptions attr) {
        ((StyleProvider)this.delegate).setListener(((SourceWrapper)this.source).state.transform.getMatrix());
        ((StyleProvider)this.delegate).setLevel(((SourceWrapper)this.source).level);
        return ((StyleProvider)this.delegate).createStyle(text, font, index, attr);
    }

    /**
     * Like setListener, this value is replaced by the source's level on the next measuring call.
     */
    @Override
    public final void setLevel(int level) {
        ((StyleProvider)this.delegate).setLevel(level);
    }

    @Override
    public final SizeF2 updateStyle(String text, Font font, SizeF2 size, TextOptions attr) {
        ((StyleProvider)this.delegate).setListener(((SourceWrapper)this.source).state.transform.getMatrix());
        ((StyleProvider)this.delegate).setLevel(((SourceWrapper)this.source).level);
        return ((StyleProvider)this.delegate).updateStyle(text, font, size, attr);
    }

    @Override
    public final void flush() {
        ((StyleProvider)this.delegate).flush();
    }

    /**
     * The result value is ignored; only the delegate is reported to N.
     */
    @Override
    public final void j(Object result) {
        ((vn1)this.source).f.c.N((qn1)this.delegate);
    }

    /**
     * The error is passed on together with the delegate.
     */
    @Override
    public final void z(Throwable error) {
        ((vn1)this.source).f.c.I((qn1)this.delegate, error);
    }

    public final synchronized String getSource() {
        return (String)this.source;
    }

    /**
     * Here source holds a String, the state in which getSource's cast succeeds.
     */
    public DelegatingSink() {
        this.delegate = BigInteger.ONE;
        this.source = "0";
    }

}
