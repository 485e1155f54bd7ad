/*
 * Resolves an indexed entry of the current format to a value and keeps it in the parent field of a
 * ComponentBuilder cache. slice reads an entry index from the node's bytes, picks a bounds record
 * from the current format, and uses the low 16 bits of that record's maxValue to choose a child
 * column. A child is parsed as its own expression, with the format switched to it, only when that
 * index is at least the length of the context's hiddenFlags and the child is non-null and valid.
 * Other children go through the pivot helpers, fed by the context's result lists, and any miss
 * gives EmptyNode.EMPTY.
 */
package app.layout;

import app.bytes.LittleEndian;
import java.util.ArrayList;

/**
 * A reference node that resolves an indexed entry of the current format
 * into a cursor and caches the result.
 */
public final class ExpressionEvaluator2 extends ReferenceNode {

	public ExpressionEvaluator2(int type, byte[] data) {
		super(type, data, 6);
	}

	@Override
	public final TextCursor slice(ReferenceWalker ref) {
		// A cached result is returned only when it is non-null. A null result, from a missing
		// context or out-of-range result lists, is worked out again on the next call.
		if (cache != null) {
			if (cache.parent != null) {
				return (TextCursor)cache.parent;
			}
		} else {
			cache = new ComponentBuilder();
		}
		//find record offset in record list
		int index = LittleEndian.readInt(offset + 2, bytes);
		// result stays null unless a branch below assigns it. The index read just above is four
		// bytes at offset + 2 and must be below the format's bounds count.
		Object result = null;
		// The context comes from the workbook's lockValue. When there is none, nothing is
		// resolved, null is stored in the cache and the method returns null.
		CalendarBuilder context = (CalendarBuilder)ref.context.workbook.lockValue;
		if (context != null) {
			ComponentBuilder cache = this.cache;
			SheetModel sheet = context.context;
			Column slice = sheet.dataSource.format;
			if (slice != null && index < slice.bounds.size()) { 
				ViewBounds t = (ViewBounds)slice.bounds.get(index);
				// Only the low 16 bits of maxValue index the children list. For example, maxValue
				// 0x00030005 selects child 5, and a value at or past the children count gives
				// EMPTY.
				if ((t.maxValue & 0x0000ffff) < sheet.dataSource.children.size()) {
					Column entry = null;
					int mask = t.maxValue & 0x0000ffff;
					// Any other case goes to the pivot lookups, where the child is fetched again
					// and may still be null, which leads to EMPTY.
					if (mask < context.hiddenFlags.length || (entry = (Column)sheet.dataSource.children.get(mask)) == null || !entry.isValid()) {
						entry = (Column)sheet.dataSource.children.get(t.maxValue & 0x0000ffff);
						ArrayList results = context.resultsC;
						StyleRecord2 layout = sheet.pivotModel;
						RecordEntry view;

						// Four cases follow, by which of resultsC and resultsD exist: both, only
						// resultsD, only resultsC, or neither. The last gives EMPTY.
						if (results != null && context.resultsD != null) {
						    // out of range leaves the result unset
						    if (context.mergeCount < results.size() && context.level < context.resultsD.size()) {
						        Span2 metaA = (Span2) context.resultsC.get(context.mergeCount);
						        Span2 metaB = (Span2) context.resultsD.get(context.level);
						        ArrayList rows = new ArrayList();

						        // The mode of the lookup for this mask picks the filter. Mode 1
						        // filters metaA against itself with firstKind 1 and underlineFont;
						        // any other mode filters metaA's values against metaB with
						        // firstKind 2 and italicFont.
						        if (layout.boldFont.lookup(mask).mode == 1) {
						            rows = context.filterMatching(metaA.values, metaA, context.firstKind == 1, layout.underlineFont);
						        } else {
						            rows = context.filterMatching(metaA.values, metaB, context.firstKind == 2, layout.italicFont);
						        }
						        if (rows == null || entry == null) {
						            result = EmptyNode.EMPTY;
						        } else {
						            view = layout.boldFont.lookup(entry.getIndex());
						            // The one-element arrays are passed to pivotFieldValues and
						            // read back after it. The cursor and flag given to
						            // pivotFieldValue are whatever that call leaves in them,
						            // starting from 0 and false.
						            int[] cursorHolder = { 0 };
						            boolean[] flagHolder = { false };
						            ArrayList matched = com.google.android.gms.internal.measurement.oa_2.pivotFieldValues(rows, false, view, context.hiddenFlags, entry.getIndex(), sheet.dataSource, cursorHolder, flagHolder);
						            int finalCursor = cursorHolder[0];
						            boolean finalToggled = flagHolder[0];
						            result = com.google.android.gms.internal.ads.zi.pivotFieldValue(view.getCount(), finalCursor, matched, finalToggled);
						        }
						    }
						} else {
							 if (results == null && context.resultsD != null) {

							     // Only the level index is checked here, against resultsD.
							     if (context.level >= context.resultsD.size()) {
							         result = EmptyNode.EMPTY;
							     } else {
							         Span2 metaB = (Span2) context.resultsD.get(context.level);
							         ArrayList rows = context.filterMatching(metaB.values, metaB, context.firstKind == 2, layout.italicFont);
							         if (rows == null || entry == null) {
							             result = EmptyNode.EMPTY;
							         } else {
							             view = layout.boldFont.lookup(entry.getIndex());
							             int[] cursorHolder = { 0 };
							             boolean[] flagHolder = { false };
							             ArrayList matched = com.google.android.gms.internal.measurement.oa_2.pivotFieldValues(rows, false, view, context.hiddenFlags, entry.getIndex(), sheet.dataSource, cursorHolder, flagHolder);
							             int finalCursor = cursorHolder[0];
							             boolean finalToggled = flagHolder[0];
							             result = com.google.android.gms.internal.ads.zi.pivotFieldValue(view.getCount(), finalCursor, matched, finalToggled);
							         }
							     }

							} else {
								if (results != null && context.resultsD == null) {
									// Only mergeCount is checked here, against resultsC.
									if (context.mergeCount >= results.size()) {
										result = EmptyNode.EMPTY;
									} else {
										Span2 metaA = (Span2)context.resultsC.get(context.mergeCount);
										ArrayList rows = context.filterMatching(metaA.values, metaA, context.firstKind == 1, layout.underlineFont);
										if (rows != null && entry != null) {
											view = layout.boldFont.lookup(entry.getIndex());
											int[] cursorHolder = { 0 };
											boolean[] flagHolder = { false };
											ArrayList matched = com.google.android.gms.internal.measurement.oa_2.pivotFieldValues(rows, false, view, context.hiddenFlags, entry.getIndex(), sheet.dataSource, cursorHolder, flagHolder);
											int finalCursor = cursorHolder[0];
											boolean finalToggled = flagHolder[0];
											result = com.google.android.gms.internal.ads.zi.pivotFieldValue(view.getCount(), finalCursor, matched, finalToggled);
										} else {
											result = EmptyNode.EMPTY;
										}
									}
								} else {
									result = EmptyNode.EMPTY;
								}
							}
						}
					} else {
						// temporarily switch the format to the referenced entry while evaluating it
						Column previousSlice = sheet.dataSource.format;
						byte[] data = entry.data;
						// The child is the current format while its data is parsed, and the
						// previous format is put back afterwards, so later code sees the format it
						// had before.
						sheet.dataSource.format = entry;
						result = data == null ? EmptyNode.EMPTY
								: new Evaluator(ref, data).parse().slice(ref);
						sheet.dataSource.format = previousSlice;
					}
				} else {
					result = EmptyNode.EMPTY;
				}
			} else {
				result = EmptyNode.EMPTY;
			}
			// The local cache is the same object as the field, so this stores the result for later
			// calls.
			cache.parent = result;
			return (TextCursor)cache.parent;
		} else {
			cache.parent = result;
		}
		return null;
	}
}
