/*
 * Collects label boxes in order, summing their widths and keeping the largest height and depth
 * seen.
 */
package app.layout;

import java.util.ArrayList;
import app.util.ListUtil;

public final class Extent {

  public float total;
  public final ArrayList values;
  public float maxC;
  public float maxA;

  public Extent() {
    super();
    this.maxA = 0.0F;
    this.total = 0.0F;
    this.maxC = 0.0F;
    this.values = new ArrayList();
  }

  public final void add(LabelShapeBase box) {
    ListUtil.append(box, this.values);
    this.total += box.width;
    // The maxima start at 0, so boxes with negative height or depth never raise them.
    if (this.maxA < box.height) {
      this.maxA = box.height;
    }

    if (this.maxC < box.depth) {
      this.maxC = box.depth;
    }

  }

}
