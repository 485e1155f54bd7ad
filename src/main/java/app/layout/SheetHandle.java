/*
 * Serves as one of two unrelated handles, chosen by constructor and recorded in id, and stores
 * each mode's objects in the same two Object fields. With id 0 it owns a ChartElement painter and
 * a StyleFill notifier built from a ConstraintContainer. With id 1 it holds a ta0 and a path
 * string that a_6 uses to build ma0 results.
 */
package app.layout;

import com.google.android.gms.internal.ads.b90;
import com.google.android.gms.internal.ads.ma0;
import com.google.android.gms.internal.ads.q02;
import com.google.android.gms.internal.ads.ta0;
import com.google.android.gms.internal.ads.v12;

import app.layout.chart.DrawingHost;
import java.lang.ref.WeakReference;

public final class SheetHandle implements DrawingHost, q02 {
  /**
   * This doubles as a released flag: once it is true, release does nothing.
   */
  public boolean isReadOnly;
  public final Object path;
  public final Object sheet;
  public final int id;

  public SheetHandle(ta0 sheet, String path, boolean isReadOnly) {
    id = 1;
    this.sheet = sheet;
    this.path = path;
    this.isReadOnly = isReadOnly;
  }

  public SheetHandle(ConstraintContainer context) {
    id = 0;
    isReadOnly = false;
    path = new ChartElement(context, 5);
    // Both objects start with a blank Color2, with fill type 1 and mode 1 set just after
    // construction.
    sheet = new StyleFill(context, this, 3);
    ((StyleFill) sheet).fillType = 1;
    ((StyleFill) sheet).fillColor = new Color2();
    ((ChartElement) path).setMode(1);
    ((ChartElement) path).paint = new Color2();
  }

  @Override
  public ChartElementApi getPainter() {
    // The cast only succeeds for a handle built with the ConstraintContainer constructor.
    return (ChartElement) path;
  }

  @Override
  public StyleFill getNotifier() {
    return (StyleFill) sheet;
  }

  @Override
  public void onClose() {
    release(true);
  }

  @Override
  public v12 a_6() {
    ta0 sheet = (ta0) this.sheet;
    String path = (String) this.path;
    boolean isReadOnly = this.isReadOnly;
    // The sheet is passed as the owner only for a read-only handle. The result is registered
    // through a WeakReference, so that list does not keep it alive.
    ta0 owner = isReadOnly ? sheet : null;
    b90 settings = sheet.A;
    ma0 result = new ma0(path, owner, settings.d, settings.e, settings.h);
    WeakReference reference = new WeakReference<>(result);
    sheet.Q.add(reference);
    return result;
  }

  public void release(boolean closeGraphic) {
    // A handle created read-only with id 1 never releases anything. An id 0 handle closes its
    // StyleFill only when closeGraphic is true.
    if (isReadOnly) {
      return;
    }
    if (closeGraphic) {
      StyleFill graphic = (StyleFill) sheet;
      if (graphic != null) {
        graphic.release(true);
      }
    }
    isReadOnly = true;
  }

  @Override
  public void finalize() throws Throwable {
    // Only id 0 handles release at finalization, without closing the graphic. The others use
    // Object's default finalize.
    switch (id) {
      case 0:
        release(false);
        return;
      default:
        super.finalize();
        return;
    }
  }
}
