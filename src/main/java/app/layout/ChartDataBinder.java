/*
 * Serves two roles, chosen by constructor, and casts its untyped fields to whatever that role
 * stored. Built from a Worksheet2 and a RowSet, it converts row index ranges to lengths and
 * positions back to rows. Stored rows use their own height, and every other row uses the sheet
 * default, or 0 when the sheet is hidden. Pixel methods first refresh primaryScale from the
 * display scale. Size methods use secondaryScale, which starts at 1.0. Built from instance
 * sources, get() assembles a ServiceRuntime, and build() fills in missing fields before building
 * its result.
 */
package app.layout;

import app.text.ViewFinder;
import app.pdf.render.DisplayInfo;

public final class ChartDataBinder
	implements RowLayout,
			   j7.ObjectFactory {

	public Object index;

	public Object context;

	public Object valueType;

	public Object primaryScale;

	public Object secondaryScale;

	/**
	 * The two time sources come from their holders' shared instances and are stored in context and
	 * index.
	 */
	public ChartDataBinder(SchedulerSource vt, n7.UploadWorkerSource vs, n7.StartupWorkSource vl) {
		q7.PrimaryTimeSource w = q7.PrimaryTimeSource.Holder.instance;
		q7.SecondaryTimeSource maxpoint = q7.SecondaryTimeSource.Holder.instance;
		this.context = w;
		this.index = maxpoint;
		this.valueType = vt;
		this.primaryScale = vs;
		this.secondaryScale = vl;
	}

	public ChartDataBinder(Worksheet2 w, RowSet rows) {
		this.context = w;
		this.index = rows;
		this.primaryScale = new ZoomScale(1.0);
		this.secondaryScale = new ScaleMapper(1.0);
	}

	public ChartDataBinder() {}

	// 计算 firstIndex 到 lastIndex 之间所有行的总长度
	public final int countUnits(int firstIndex, int lastIndex, NumberReader nr) {
		int total = 0;
		int length = ((Worksheet2) this.context).isSheetHidden()
			? 0
			: nr.getCount(((Worksheet2) this.context).getRowHeightTwips());
		var ssm = ((Worksheet2) this.context).cellStore;
		for (var c = ssm.openCursor(firstIndex, lastIndex, false); c != null;) {
			int ri = c.getIndex();
			if (ri < 0)
				break;
			int fi = ssm.rowAt(ri);
			if (fi > firstIndex)
				total += (fi - firstIndex) * length;
			int rlen = nr.getCount(Row.heightOf(ssm, ri));
			total += rlen;
			firstIndex = fi + 1;
		}
		// Rows after the last stored one, up to lastIndex, count at the default length.
		return firstIndex <= lastIndex ? total + (lastIndex - firstIndex + 1) * length : total;
	}

	/**
	 * The display scale is truncated to an int before dividing, so 1.5 acts as 1. At 96 the factor
	 * is 96/1440, and a 300-twip row measures 20.
	 */
	public final void updateScale() {
		// Twips -> 像素
		((ZoomScale) this.primaryScale)
			.writeDouble((double) ((int) DisplayInfo.getScale()) / 1440.0);
	}

	// 将 units[0] 处偏移 units[1] 再移动 units[2] 后的位置换算为新的索引、索引内偏移与剩余长度
	public final void adjustRange(int[] units, NumberReader nr) {
		int ai = units[0];
		int x = units[2];
		if (x < 0) {
			// x becomes how far the move reaches before the start of the current row. If it stays
			// inside the row, the move is restated as a forward move from the row's start. For
			// example, {5, 30, -10} becomes {5, 0, 20}.
			x = -x - units[1];
			if (x <= 0) {
				units[2] = -x;
				units[1] = 0;
				adjustRange(units, nr);
				return;
			}
			var ssm = ((Worksheet2) this.context).cellStore;
			// Moving back past row 0 clamps to row 0 at offset 0. The remaining length is taken
			// from the row found by firstRowIndex(0), or the default length when none is found.
			--ai;
			if (ai < 0) {
				units[1] = 0;
				int ri = ssm.firstRowIndex(0);
				units[2] = (ri < 0) ? (((Worksheet2) this.context).isSheetHidden() ? 0
					: nr.getCount(((Worksheet2) this.context).getRowHeightTwips()))
					: nr.getCount(Row.heightOf(ssm, ri));
				return;
			}
			int length =
				((Worksheet2) this.context).isSheetHidden()
					? 0
					: nr.getCount(((Worksheet2) this.context).getRowHeightTwips());
			for (var c = ssm.openCursor(ai, -1, true); c != null;) {
				int ri = c.getIndex();
				if (ri < 0)
					break;
				int fi = ssm.rowAt(ri);
				// Default-height rows lie between stored row fi and ai, and rn is how many of them
				// the move crosses. With length 20, x 50, ai 10 and fi 3: rn = 2, the target row 8
				// lies above fi, and the result is {8, 10, 10}.
				if (fi < ai && length > 0) {
					int rn = (x - 1) / length;
					int tmpIndex = ai - rn;
					if (tmpIndex > fi) {
						x -= rn * length;
						units[0] = tmpIndex;
						units[1] = length - x;
						units[2] = x;
						return;
					}
					x -= (ai - fi) * length;
				}
				int rlen = nr.getCount(Row.heightOf(ssm, ri));
				// The stored row absorbs what is left of the move, so it becomes the target.
				if (rlen >= x) {
					units[0] = fi;
					units[1] = rlen - x;
					units[2] = x;
					return;
				}
				x -= rlen;
				ai = fi - 1;
			}
			// With no stored rows left, a zero default length stops just after the last row
			// visited. Otherwise the move crosses rn default rows, clamped at row 0.
			if (length == 0) {
				units[0] = ai + 1;
				units[1] = 0;
				units[2] = length;
			} else {
				int rn = (x - 1) / length;
				if (ai < rn) {
					units[0] = 0;
					units[1] = 0;
					units[2] = length;
				} else {
					x -= rn * length;
					units[0] = ai - rn;
					units[1] = length - x;
					units[2] = x;
				}
			}
		} else {
			// Adding the offset measures x from the start of the current row. For example, row 2,
			// offset 5, move 40 with length 20 and the next stored row at 10 gives {4, 5, 15}.
			x += units[1];
			int length = ((Worksheet2) this.context).isSheetHidden()
				? 0
				: nr.getCount(((Worksheet2) this.context).getRowHeightTwips());
			var ssm = ((Worksheet2) this.context).cellStore;
			for (var c = ssm.openCursor(ai, -1, false); c != null;) {
				int ri = c.getIndex();
				if (ri < 0)
					break;
				int fi = ssm.rowAt(ri);
				if (fi > ai && length > 0) {
					int rn = (x - 1) / length;
					int tmpIndex = ai + rn;
					if (tmpIndex < fi) {
						x -= rn * length;
						units[0] = tmpIndex;
						units[1] = x;
						units[2] = length - x;
						return;
					}
					x -= (fi - ai) * length;
				}
				int rlen = nr.getCount(Row.heightOf(ssm, ri));
				if (rlen >= x) {
					units[0] = fi;
					units[1] = x;
					units[2] = rlen - x;
					return;
				}
				x -= rlen;
				ai = fi + 1;
			}
			// Past the last stored row, default rows continue with no upper bound.
			if (length != 0) {
				int rn = (x - 1) / length;
				x -= rn * length;
				units[0] = ai + rn;
				units[1] = x;
				units[2] = length - x;
			} else {
				// With a zero default length, the result is the previous row, clamped to 0,
				// holding the whole remainder as its offset.
				units[0] = (ai < 1) ? 0 : ai - 1;
				units[1] = x;
				units[2] = -x;
			}
		}
	}

	@Override
	public final int getRangePixels(int firstIndex, int lastIndex) {
		// 计算两个索引之间的单位总长度表达式
		this.updateScale();
		return this.countUnits(firstIndex, lastIndex, (ZoomScale) this.primaryScale);
	}

	@Override
	public final double getRangeSize(int firstIndex, int lastIndex) {
		// Counts with secondaryScale, then readDouble converts the integer total back into a
		// double size.
		return ((NumberReader) this.secondaryScale)
			.readDouble(this.countUnits(firstIndex, lastIndex, (NumberReader) this.secondaryScale));
	}

	@Override
	public final double getSize(int maxpoint) {
		// A stored row uses its own height. Any other row uses the sheet default, or 0.0 when the
		// sheet is hidden.
		int ri = ((RowSet) this.index).findRowIndex(maxpoint);
		if (ri > -1)
			return ((NumberReader) this.secondaryScale)
				.readDouble(((NumberReader) this.secondaryScale)
								.getCount(Row.heightOf(((RowSet) this.index).table, ri)));
		return !((Worksheet2) this.context).isSheetHidden()
			// 获取行/列高/宽度数值(默认情况)
			? ((NumberReader) this.secondaryScale)
				  .readDouble(((NumberReader) this.secondaryScale)
								  .getCount(((Worksheet2) this.context).getRowHeightTwips()))
			: 0.0;
	}

	@Override
	public final int getPixelSize(int maxpoint) {
		int ri = ((RowSet) this.index).findRowIndex(maxpoint);
		if (ri > -1) {
			// updateScale runs only on the paths that read primaryScale, so a hidden sheet returns
			// 0 without refreshing it.
			this.updateScale();
			// Twips -> 测量单位
			return ((ZoomScale) this.primaryScale)
				.getCount(Row.heightOf(((RowSet) this.index).table, ri));
		}
		if (((Worksheet2) this.context).isSheetHidden())
			return 0;
		this.updateScale();
		return ((ZoomScale) this.primaryScale)
			.getCount(((Worksheet2) this.context).getRowHeightTwips());
	}

	@Override
	public final void locate(int[] sl) {
		// The offsets in sl[1] and sl[2] are converted into counts so adjustRange can work in one
		// unit. getKind then converts the results back.
		sl[1] = ((NumberReader) this.secondaryScale).getCount(sl[1]);
		sl[2] = ((NumberReader) this.secondaryScale).getCount(sl[2]);
		// 确定合适的行列索引
		this.adjustRange(sl, (NumberReader) this.secondaryScale);
		sl[1] = ((NumberReader) this.secondaryScale).getKind(sl[1]);
		sl[2] = ((NumberReader) this.secondaryScale).getKind(sl[2]);
	}

	@Override
	public final void locatePixels(int[] sl) {
		// Pixel positions are already in the zoom's units, so only the scale is refreshed before
		// adjusting.
		this.updateScale();
		this.adjustRange(sl, (ZoomScale) this.primaryScale);
	}

	@Override
	public final Object get() {
		// Each field is an instance source, and the runtime is built from what they supply.
		var w = (q7.TimeSource) ((cf.InstanceSource) this.context).get();
		var q = (q7.TimeSource) ((cf.InstanceSource) this.index).get();
		var wtxt = (m7.TaskScheduler) ((cf.InstanceSource) this.valueType).get();
		return new h7.ServiceRuntime(w, q, wtxt,
									 (n7.UploadWorker) ((cf.InstanceSource) this.primaryScale).get(),
									 (n7.StartupWork) ((cf.InstanceSource) this.secondaryScale).get());
	}

	public final com.google.android.gms.internal.ads.ae0 build() {
		// Context and index must hold the required types before any defaults are filled. Missing
		// fields are set in place, so a later build keeps the same defaults.
		ViewFinder.requireType((com.google.android.gms.internal.ads.tc0) this.context,
								  com.google.android.gms.internal.ads.tc0.class);
		ViewFinder.requireType((com.google.android.gms.internal.ads.ye0) this.index,
								  com.google.android.gms.internal.ads.ye0.class);
		if (this.valueType == null)
			this.valueType = new com.google.android.gms.internal.ads.ap(13);
		if (this.primaryScale == null)
			this.primaryScale = new com.google.android.gms.internal.ads.f0_2(3);
		if (this.secondaryScale == null)
			this.secondaryScale = new com.google.android.gms.internal.ads.ap(12);
		return new com.google.android.gms.internal.ads.ae0(
			(com.google.android.gms.internal.ads.tc0) this.context,
			(com.google.android.gms.internal.ads.ye0) this.index);
	}
}
