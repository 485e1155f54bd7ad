/*
 * Collects unrelated static helpers and a few stateless interface methods in one class. The
 * largest part draws chart trendlines. drawColumnTrendlines and drawBarTrendlines map each
 * trendline onto the plot rectangle through its category and value axes: curves are sampled
 * through evaluateTrendline and moving averages come from computeWindowAverage. For most kinds
 * those methods leave the last drawn point in trendline.point, and drawTrendlineLabels anchors the
 * equation and R² box there. Three border helpers weigh cell border styles, read through
 * getEdgeOfTile and getCellValue, to shift the start or end of a border segment. The rest are
 * byte, UTF-8, hex, case-folding and hashing utilities, GL shader checks, Bundle access and
 * attribute index arrays; every field is static, so the three shared instances differ only by
 * identity.
 */
package app.chart;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.e0;

import com.google.android.gms.internal.ads.aj_2;
import com.google.android.gms.internal.ads.aq1;
import com.google.android.gms.internal.ads.bs1;
import com.google.android.gms.internal.ads.dz1;
import com.google.android.gms.internal.ads.f1_2;
import com.google.android.gms.internal.ads.fw1;
import com.google.android.gms.internal.ads.fz1;
import com.google.android.gms.internal.ads.gs1;
import com.google.android.gms.internal.ads.gs2;
import com.google.android.gms.internal.ads.jf0;
import com.google.android.gms.internal.ads.jt1;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.ads.ls2;
import com.google.android.gms.internal.ads.ms2;
import com.google.android.gms.internal.ads.nj_2;
import com.google.android.gms.internal.ads.og2;
import com.google.android.gms.internal.ads.os2;
import com.google.android.gms.internal.ads.qj_2;
import com.google.android.gms.internal.ads.rw1;
import com.google.android.gms.internal.ads.u1_2;
import com.google.android.gms.internal.ads.w22;
import com.google.android.gms.internal.ads.y70;
import com.google.android.gms.internal.ads.zi;
import com.google.android.gms.internal.measurement.oa_2;
import com.google.android.gms.internal.measurement.t9;
import com.google.android.gms.internal.measurement.u9_2;

import app.graphics.ChartPainter;
import graphics.compat.Font;
import app.graphics.IntPair;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.SizeF2;

import id.ChartPart;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.RandomAccess;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import app.layout.AbstractCanvas;
import app.layout.Cell2;
import app.layout.CellFormat2;
import app.layout.ChartConstants;
import app.layout.CalendarSystem;
import app.layout.CursorState;
import app.layout.DataPoint;
import app.layout.LineFormat;
import app.layout.Element;
import app.layout.FlexLayout;
import app.layout.FormatState;
import app.layout.ExpressionEvaluator;
import app.layout.StatusByte;
import app.layout.LabelFormatter;
import app.layout.LayoutNode;
import app.layout.Offset2;
import app.layout.RecordList3;
import app.layout.ShapeNode;
import app.layout.SortableItem;
import app.layout.Input;
import app.layout.TextParser;
import app.layout.TextSource;
import app.layout.ViewState;
import app.layout.Worksheet2;

import app.pdf.render.Brush;
import app.pdf.render.ValueHolder;

import app.chart3.CommonUtils;
import app.chart3.ChartHelper;

import app.format.FormatLocale;

import callbacks.Callback;
import kotlin.jvm.internal.Intrinsics;
import events.StatusEvent;
import app.text.FontTypes;
import app.formula.FunctionNameTable;
import logging.AdLogger;
import tasks.AsyncValue;
import tasks.AsyncValues;
import tasks.ResultStep;
import app.text.StringUtil;
import app.util.ListUtil;

public class ChartUtils implements u1_2, rw1, ls2, ChartPart, ResultStep, TextParser, TextCursorExtended, TextSourceCursor {
    /**
     * Nibble-to-digit table used by toHexUpper; the next table is the lower-case one used by
     * toHexLower. Index 10 gives 'A' here and 'a' there, and both need exactly 16 entries because
     * a masked nibble is always 0–15.
     */
    public static final char[] HEX_DIGITS_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static final char[] HEX_DIGITS_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static final ValueHolder NULL_HOLDER = new ValueHolder(5, "NULL");
    /**
     * INSTANCE, SHARED_INSTANCE and SECOND_INSTANCE are three distinct objects of a class with no
     * instance fields, so they behave alike and can be told apart only by reference comparison.
     */
    public static final ChartUtils INSTANCE = new ChartUtils();
    public static final aj_2 CONVERTER = new aj_2(1);
    public static final jf0 ADS_MARKER = new jf0(3);
    public static final u9_2 MEASUREMENT_DEFAULTS = new u9_2();
    public static final t9 MEASUREMENT_FLAGS = new t9();
    public static final ChartUtils SHARED_INSTANCE = new ChartUtils();
    public static final ChartUtils SECOND_INSTANCE = new ChartUtils();
    // OLE "CompObj" stream header that marks an Excel 97 (BIFF8) worksheet
    public static final byte[] EXCEL_COMP_OBJ = {1, 0, -2, -1, 3, 10, 0, 0, -1, -1, -1, -1, 32, 8, 2, 0, 0, 0,
            0, 0, -64, 0, 0, 0, 0, 0, 0, 70, 33, 0, 0, 0, 77, 105, 99, 114, 111, 115, 111, 102, 116,
            32, 79, 102, 102, 105, 99, 101, 32, 69, 120, 99, 101, 108, 32, 87, 111, 114, 107, 115,
            104, 101, 101, 116, 0, 6, 0, 0, 0, 66, 105, 102, 102, 56, 0, 14, 0, 0, 0, 69, 120, 99,
            101, 108, 46, 83, 104, 101, 101, 116, 46, 56, 0, -12, 57, -78, 113, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0};
    /**
     * Each int array below lists attribute ids whose positions are the indices a styled-attribute
     * lookup returns values under, so reordering or removing an entry shifts every index after it.
     * Here 0 is adSize, 1 adSizes and 2 adUnitId.
     */
    public static final int[] ADS_ATTRS = {com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.adSize,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.adSizes,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.adUnitId};
    /**
     * Three positions: 0 ucrop_artv_ratio_title, 1 ucrop_artv_ratio_x, 2 ucrop_artv_ratio_y.
     */
    public static final int[] ASPECT_RATIO_TEXT_VIEW = {com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.ucrop_artv_ratio_title,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.ucrop_artv_ratio_x,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.ucrop_artv_ratio_y};
    /**
     * Thirteen positions, from ucrop_aspect_ratio_x at 0 to ucrop_show_oval_crop_frame at 12;
     * ucrop_grid_column_count sits at 7 and ucrop_grid_row_count at 8.
     */
    public static final int[] UCROP_VIEW = {com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.ucrop_aspect_ratio_x,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.ucrop_aspect_ratio_y,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.ucrop_circle_dimmed_layer,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.ucrop_dimmed_color,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.ucrop_frame_color,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.ucrop_frame_stroke_size,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.ucrop_grid_color,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.ucrop_grid_column_count,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.ucrop_grid_row_count,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.ucrop_grid_stroke_size,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.ucrop_show_frame,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.ucrop_show_grid,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.ucrop_show_oval_crop_frame};
    /**
     * Framework attributes come first at 0–2, then library and app attributes; the array has eight
     * entries, with elevation at 3 and statusBarForeground at 7.
     */
    public static final int[] APP_BAR_LAYOUT = {android.R.attr.background, android.R.attr.touchscreenBlocksFocus,
            android.R.attr.keyboardNavigationCluster, me.zhanghai.android.materialprogressbar.R.attr.elevation,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.expanded,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.liftOnScroll,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.liftOnScrollTargetViewId,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.statusBarForeground};
    public static final int[] APP_BAR_LAYOUT_LAYOUT = {com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.layout_scrollEffect,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.layout_scrollFlags,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.layout_scrollInterpolator};
    /**
     * Ids from the framework, from the me.zhanghai library R class and from the app R class share
     * one index space here, so a position counts every entry regardless of which R class it comes
     * from.
     */
    public static final int[] BOTTOM_SHEET_BEHAVIOR_LAYOUT = {android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation,
            me.zhanghai.android.materialprogressbar.R.attr.backgroundTint,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.behavior_draggable,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.behavior_expandedOffset,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.behavior_fitToContents,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.behavior_halfExpandedRatio,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.behavior_hideable,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.behavior_peekHeight,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.behavior_saveFlags,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.behavior_skipCollapsed,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.gestureInsetBottomIgnored,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.marginLeftSystemWindowInsets,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.marginRightSystemWindowInsets,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.marginTopSystemWindowInsets,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.paddingBottomSystemWindowInsets,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.paddingLeftSystemWindowInsets,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.paddingRightSystemWindowInsets,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.paddingTopSystemWindowInsets,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.shapeAppearance,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.shapeAppearanceOverlay};
    /**
     * Thirteen positions: minWidth 0 and minHeight 1, then the card attributes from
     * cardBackgroundColor at 2 to contentPaddingTop at 12.
     */
    public static final int[] CARD_VIEW = {android.R.attr.minWidth, android.R.attr.minHeight,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.cardBackgroundColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.cardCornerRadius,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.cardElevation,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.cardMaxElevation,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.cardPreventCornerOverlap,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.cardUseCompatPadding,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.contentPadding,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.contentPaddingBottom,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.contentPaddingLeft,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.contentPaddingRight,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.contentPaddingTop};
    public static final int[] CHIP = {android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor,
            android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.checkedIcon,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.checkedIconEnabled,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.checkedIconTint,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.checkedIconVisible,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.chipBackgroundColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.chipCornerRadius,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.chipEndPadding,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.chipIcon,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.chipIconEnabled,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.chipIconSize,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.chipIconTint,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.chipIconVisible,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.chipMinHeight,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.chipMinTouchTargetSize,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.chipStartPadding,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.chipStrokeColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.chipStrokeWidth,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.chipSurfaceColor,
            me.zhanghai.android.materialprogressbar.R.attr.closeIcon,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.closeIconEnabled,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.closeIconEndPadding,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.closeIconSize,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.closeIconStartPadding,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.closeIconTint,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.closeIconVisible,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.ensureMinTouchTargetSize,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.hideMotionSpec,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.iconEndPadding,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.iconStartPadding,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.rippleColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.shapeAppearance,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.shapeAppearanceOverlay,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.showMotionSpec,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.textEndPadding,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.textStartPadding};
    public static final int[] CHIP_GROUP = {com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.checkedChip,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.chipSpacing,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.chipSpacingHorizontal,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.chipSpacingVertical,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.selectionRequired,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.singleLine,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.singleSelection};
    public static final int[] CLOCK_FACE_VIEW = {com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.clockFaceBackgroundColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.clockNumberTextColor};
    public static final int[] CLOCK_HAND_VIEW = {com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.clockHandColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.materialCircleRadius,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.selectorSize};
    public static final int[] EXTENDED_FAB_BEHAVIOR_LAYOUT = {com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.behavior_autoHide,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.behavior_autoShrink};
    public static final int[] FLOATING_ACTION_BUTTON = {android.R.attr.enabled,
            me.zhanghai.android.materialprogressbar.R.attr.backgroundTint,
            me.zhanghai.android.materialprogressbar.R.attr.backgroundTintMode,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.borderWidth,
            me.zhanghai.android.materialprogressbar.R.attr.elevation,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.ensureMinTouchTargetSize,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.fabCustomSize,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.fabSize,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.hideMotionSpec,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.hoveredFocusedTranslationZ,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.maxImageSize,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.pressedTranslationZ,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.rippleColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.shapeAppearance,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.shapeAppearanceOverlay,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.showMotionSpec,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.useCompatPadding};
    public static final int[] FAB_BEHAVIOR_LAYOUT = {com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.behavior_autoHide};
    public static final int[] FLOW_LAYOUT = {com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.itemSpacing,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.lineSpacing};
    public static final int[] FOREGROUND_LINEAR_LAYOUT = {android.R.attr.foreground, android.R.attr.foregroundGravity,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.foregroundInsidePadding};
    public static final int[] MATERIAL_AUTO_COMPLETE_TEXT_VIEW = {android.R.attr.inputType,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.simpleItemLayout,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.simpleItems};
    public static final int[] MATERIAL_BUTTON = {android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight,
            android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable,
            me.zhanghai.android.materialprogressbar.R.attr.backgroundTint,
            me.zhanghai.android.materialprogressbar.R.attr.backgroundTintMode,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.cornerRadius,
            me.zhanghai.android.materialprogressbar.R.attr.elevation,
            me.zhanghai.android.materialprogressbar.R.attr.icon,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.iconGravity,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.iconPadding,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.iconSize,
            me.zhanghai.android.materialprogressbar.R.attr.iconTint,
            me.zhanghai.android.materialprogressbar.R.attr.iconTintMode,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.rippleColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.shapeAppearance,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.shapeAppearanceOverlay,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.strokeColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.strokeWidth};
    public static final int[] MATERIAL_BUTTON_TOGGLE_GROUP = {com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.checkedButton,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.selectionRequired,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.singleSelection};
    public static final int[] MATERIAL_CALENDAR = {android.R.attr.windowFullscreen,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.dayInvalidStyle,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.daySelectedStyle,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.dayStyle,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.dayTodayStyle,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.nestedScrollable,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.rangeFillColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.yearSelectedStyle,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.yearStyle,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.yearTodayStyle};
    public static final int[] MATERIAL_CALENDAR_ITEM = {android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop,
            android.R.attr.insetBottom,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.itemFillColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.itemShapeAppearance,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.itemShapeAppearanceOverlay,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.itemStrokeColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.itemStrokeWidth,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.itemTextColor};
    public static final int[] MATERIAL_CARD_VIEW = {android.R.attr.checkable,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.cardForegroundColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.checkedIcon,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.checkedIconGravity,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.checkedIconMargin,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.checkedIconSize,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.checkedIconTint,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.rippleColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.shapeAppearance,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.shapeAppearanceOverlay,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.state_dragged,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.strokeColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.strokeWidth};
    public static final int[] MATERIAL_CHECK_BOX = {me.zhanghai.android.materialprogressbar.R.attr.buttonTint,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.centerIfNoTextEnabled,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.useMaterialThemeColors};
    public static final int[] MATERIAL_RADIO_BUTTON = {me.zhanghai.android.materialprogressbar.R.attr.buttonTint,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.useMaterialThemeColors};
    public static final int[] MATERIAL_SHAPE = {com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.shapeAppearance,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.shapeAppearanceOverlay};
    /**
     * Holds both the framework lineHeight at index 1 and the app lineHeight at index 2; despite
     * the shared name they are different ids and come back as separate values.
     */
    public static final int[] MATERIAL_TEXT_APPEARANCE = {android.R.attr.letterSpacing, android.R.attr.lineHeight,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.lineHeight};
    public static final int[] MATERIAL_TEXT_VIEW = {android.R.attr.textAppearance, android.R.attr.lineHeight,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.lineHeight};
    public static final int[] MATERIAL_TOOLBAR = {com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.logoAdjustViewBounds,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.logoScaleType,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.navigationIconTint,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.subtitleCentered,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.titleCentered};
    public static final int[] RADIAL_VIEW_GROUP = {com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.materialCircleRadius};
    public static final int[] SCROLLING_VIEW_BEHAVIOR_LAYOUT = {com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.behavior_overlapTop};
    public static final int[] SHAPE_APPEARANCE = {com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.cornerFamily,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.cornerFamilyBottomLeft,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.cornerFamilyBottomRight,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.cornerFamilyTopLeft,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.cornerFamilyTopRight,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.cornerSize,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.cornerSizeBottomLeft,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.cornerSizeBottomRight,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.cornerSizeTopLeft,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.cornerSizeTopRight};
    public static final int[] SNACKBAR_LAYOUT = {android.R.attr.maxWidth,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.actionTextColorAlpha,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.animationMode,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.backgroundOverlayColorAlpha,
            me.zhanghai.android.materialprogressbar.R.attr.backgroundTint,
            me.zhanghai.android.materialprogressbar.R.attr.backgroundTintMode,
            me.zhanghai.android.materialprogressbar.R.attr.elevation,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.maxActionInlineWidth};
    /**
     * Sixteen positions; fontFamily appears twice, the framework one at 10 and the library one at
     * 12, and textLocale is last at 15.
     */
    public static final int[] TEXT_APPEARANCE = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
            android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink,
            android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius,
            android.R.attr.fontFamily, android.R.attr.textFontWeight,
            me.zhanghai.android.materialprogressbar.R.attr.fontFamily,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.fontVariationSettings,
            me.zhanghai.android.materialprogressbar.R.attr.textAllCaps,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.textLocale};
    public static final int[] TEXT_INPUT_EDIT_TEXT = {com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.textInputLayoutFocusedRectEnabled};
    public static final int[] TEXT_INPUT_LAYOUT = {android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.maxWidth,
            android.R.attr.minWidth, android.R.attr.hint, android.R.attr.maxEms, android.R.attr.minEms,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.boxBackgroundColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.boxBackgroundMode,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.boxCollapsedPaddingTop,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.boxCornerRadiusBottomEnd,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.boxCornerRadiusBottomStart,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.boxCornerRadiusTopEnd,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.boxCornerRadiusTopStart,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.boxStrokeColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.boxStrokeErrorColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.boxStrokeWidth,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.boxStrokeWidthFocused,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.counterEnabled,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.counterMaxLength,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.counterOverflowTextAppearance,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.counterOverflowTextColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.counterTextAppearance,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.counterTextColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.endIconCheckable,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.endIconContentDescription,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.endIconDrawable,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.endIconMode,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.endIconTint,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.endIconTintMode,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.errorContentDescription,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.errorEnabled,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.errorIconDrawable,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.errorIconTint,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.errorIconTintMode,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.errorTextAppearance,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.errorTextColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.expandedHintEnabled,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.helperText,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.helperTextEnabled,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.helperTextTextAppearance,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.helperTextTextColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.hintAnimationEnabled,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.hintEnabled,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.hintTextAppearance,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.hintTextColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.passwordToggleContentDescription,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.passwordToggleDrawable,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.passwordToggleEnabled,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.passwordToggleTint,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.passwordToggleTintMode,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.placeholderText,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.placeholderTextAppearance,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.placeholderTextColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.prefixText,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.prefixTextAppearance,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.prefixTextColor,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.shapeAppearance,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.shapeAppearanceOverlay,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.startIconCheckable,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.startIconContentDescription,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.startIconDrawable,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.startIconTint,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.startIconTintMode,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.suffixText,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.suffixTextAppearance,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.suffixTextColor};
    public static final int[] THEME_ENFORCEMENT = {android.R.attr.textAppearance,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.enforceMaterialTheme,
            com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R.attr.enforceTextAppearance};

    /**
     * Builds a gs1 from all five arguments and then waits on request.d.poll with a limit of 50 000
     * ms, so the calling thread can block for up to fifty seconds. An interrupt is passed to
     * request.b with code 2009 and the exception and then handled like a missing response. The
     * result is never null: when nothing was obtained a new jt1 is returned.
     */
    public static jt1 pollResponse(Context context, int code, String first, String second, bs1 settings) {
        gs1 request = new gs1(context, code, first, second, settings);
        jt1 response;
        try {
            // A null result here takes the same path below as an interrupt.
            response = (jt1) request.d.poll(50000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            request.b(2009, request.g, e);
            response = null;
        }
        // Code 3004 goes to request.b on every path, after the wait has ended and after any 2009
        // report.
        request.b(3004, request.g, null);
        // The static bs1.e changes only when a response exists: 3 when its x field is 7 and 2 for
        // any other x. With no response it keeps whatever value it had before.
        if (response != null) {
            if (response.x == 7) {
                bs1.e = 3;
            } else {
                bs1.e = 2;
            }
        }
        return response == null ? new jt1() : response;
    }

    /**
     * Reads the coefficients from trendline.values by kind: 0 gives values[1]·e^(values[0]·x), 1
     * gives values[0]·x + values[1], 2 gives values[0]·ln x + values[1], 4 a polynomial with
     * values[0] on the highest power, 5 gives values[1]·x^values[0]. Kind 3 and any unlisted kind
     * return 0, since the draw methods build kind 3 from computeWindowAverage instead.
     */
    public static double evaluateTrendline(SortableItem trendline, double x) {
        switch (trendline.kind) {
            case 0:
                return trendline.values[1] * Math.pow(Math.E, x * trendline.values[0]);
            case 1:
                // E.g. values {2, 3} at x = 4 give 2·4 + 3 = 11.
                return (trendline.values[0] * x) + trendline.values[1];
            case 2:
                // Math.log yields -Infinity at x = 0 and NaN for negative x, and those values pass
                // straight into the pixel coordinates computed by the callers.
                return (trendline.values[0] * Math.log(x)) + trendline.values[1];
            case 3:
                return 0;
            case 4:
                double sum = 0;
                // Term index i raises x to length-1-i, so the last coefficient is the constant.
                // E.g. values {1, -2, 3} at x = 2 give 1·4 - 2·2 + 3 = 3.
                for (int index = 0; index < trendline.values.length; index++) {
                    sum += trendline.values[index] * Math.pow(x, (trendline.values.length - 1 - index));
                }
                return sum;
            case 5:
                return trendline.values[1] * Math.pow(x, trendline.values[0]);
        }
        return 0;
    }

    // Offset for the start of a border edge; shifts back when only the end border is a double line
    public static float startBorderOffset(Worksheet2 startSheet, int startCellX, int startCellY, int endCellX, int endCellY, int side) {
        Cell2 leftCell;
        Cell2 rightCell;
        int d = 0;

        ViewState leftTile = null;
        ViewState rightTile = null;

        // Sides are the bit values 1, 2, 4 and 8. When a cell is missing, the same edge is read
        // from the neighbour that shares it: side 1 from side 2 of the cell at y-1, side 2 from
        // side 1 at y+1, side 4 from side 8 at x-1 and side 8 from side 4 at x+1. Any other side
        // leaves both tiles null, and the result is then 0.
        switch (side) {
            case 1:
                leftCell = startSheet.cellAt(startCellX, startCellY);
                if (leftCell != null)
                    leftTile = getEdgeOfTile(leftCell, 1);
                else
                    leftTile = getEdgeOfTile(startSheet.cellAt(startCellX, startCellY - 1), 2);
                rightCell = startSheet.cellAt(endCellX, endCellY);
                if (rightCell != null)
                    rightTile = getEdgeOfTile(rightCell, 1);
                else
                    rightTile = getEdgeOfTile(startSheet.cellAt(endCellX, endCellY - 1), 2);
                break;
            case 2:
                leftCell = startSheet.cellAt(startCellX, startCellY);
                if (leftCell != null)
                    leftTile = getEdgeOfTile(leftCell, 2);
                else
                    leftTile = getEdgeOfTile(startSheet.cellAt(startCellX, startCellY + 1), 1);
                rightCell = startSheet.cellAt(endCellX, endCellY);
                if (rightCell == null)
                    rightTile = getEdgeOfTile(startSheet.cellAt(endCellX, endCellY + 1), 1);
                else
                    rightTile = getEdgeOfTile(rightCell, 2);
                break;
            case 4:
                leftCell = startSheet.cellAt(startCellX, startCellY);
                if (leftCell != null)
                    leftTile = getEdgeOfTile(leftCell, 4);
                else
                    leftTile = getEdgeOfTile(startSheet.cellAt(startCellX - 1, startCellY), 8);
                rightCell = startSheet.cellAt(endCellX, endCellY);
                if (rightCell != null)
                    rightTile = getEdgeOfTile(rightCell, 4);
                else
                    rightTile = getEdgeOfTile(startSheet.cellAt(endCellX - 1, endCellY), 8);
                break;
            case 8:
                leftCell = startSheet.cellAt(startCellX, startCellY);
                if (leftCell != null)
                    leftTile = getEdgeOfTile(leftCell, 8);
                else
                    leftTile = getEdgeOfTile(startSheet.cellAt(startCellX + 1, startCellY), 4);
                rightCell = startSheet.cellAt(endCellX, endCellY);
                if (rightCell == null)
                    rightTile = getEdgeOfTile(startSheet.cellAt(endCellX + 1, endCellY), 4);
                else
                    rightTile = getEdgeOfTile(rightCell, 8);
                break;
        }

        // A score of 1 means the edge has a border of level 6; a missing border or any other level
        // scores 0.
        int score;
        if (leftTile == null || leftTile.level != 6)
            score = 0;
        else
            score = 1;
        int score2;
        if (rightTile == null || rightTile.level != 6)
            score2 = 0;
        else
            score2 = 1;
        // Only a start edge without level 6 meeting an end edge with level 6 sets d to -1; every
        // other combination keeps d at 0, so the weighted result below is zero.
        if (score == 0 && score2 == 1)
            d = -1;
        // Because d is nonzero only when the end edge has level 6, which getCellValue weighs 3,
        // the first tier always applies then, and this expression returns exactly -1.0 or 0.0.
        // E.g. no start border and a level-6 end border give -1 * 1.0.
        return getCellValue(leftTile) == 3.0f || getCellValue(rightTile) == 3.0f
                || getCellValue(leftTile) == 2.0f || getCellValue(rightTile) == 2.0f ? d * 1.0f
                : getCellValue(leftTile) == 1.0f || getCellValue(rightTile) == 1.0f ? d * 0.5f
                : getCellValue(leftTile) == 0.5f || getCellValue(rightTile) == 0.5f ? d * 0.25f : 0.0f;
    }

    // Offset for a border edge that also takes the border of a neighbouring corner cell into account
    public static float cornerBorderOffset(Worksheet2 startSheet, int startCellX, int startCellY, int endCellX, int endCellY,
            int side, int cornerCellX, int cornerCellY, int cornerSide) {
        Cell2 leftCell;
        Cell2 rightCell;

        int d = 1;

        ViewState leftTile = null;
        ViewState rightTile = null;
        // One-slot holders for the corner cell and its edge, filled by the cornerSide switch
        // below.
        ViewState tile[] = new ViewState[1];
        Cell2 cell[] = new Cell2[1];

        // Same edge lookup and neighbour fallback as in startBorderOffset; the last case has no
        // break but is the final one, so nothing falls through.
        switch (side) {
            case 1:
                leftCell = startSheet.cellAt(startCellX, startCellY);
                if (leftCell != null) {
                    leftTile = getEdgeOfTile(leftCell, 1);
                } else {
                    leftTile = getEdgeOfTile(startSheet.cellAt(startCellX, startCellY - 1), 2);
                }
                rightCell = startSheet.cellAt(endCellX, endCellY);
                if (rightCell == null) {
                    rightCell = startSheet.cellAt(endCellX, endCellY - 1);
                    rightTile = getEdgeOfTile(rightCell, 2);
                } else {
                    rightTile = getEdgeOfTile(rightCell, 1);
                }
                break;
            case 2:
                leftCell = startSheet.cellAt(startCellX, startCellY);
                if (leftCell != null) {
                    leftTile = getEdgeOfTile(leftCell, 2);
                } else {
                    leftTile = getEdgeOfTile(startSheet.cellAt(startCellX, startCellY + 1), 1);
                }
                rightCell = startSheet.cellAt(endCellX, endCellY);
                if (rightCell == null) {
                    rightCell = startSheet.cellAt(endCellX, endCellY + 1);
                    rightTile = getEdgeOfTile(rightCell, 1);
                } else {
                    rightTile = getEdgeOfTile(rightCell, 2);
                }
                break;
            case 4:
                leftCell = startSheet.cellAt(startCellX, startCellY);
                if (leftCell != null) {
                    leftTile = getEdgeOfTile(leftCell, 4);
                } else {
                    leftTile = getEdgeOfTile(startSheet.cellAt(startCellX - 1, startCellY), 8);
                }
                rightCell = startSheet.cellAt(endCellX, endCellY);
                if (rightCell == null) {
                    rightCell = startSheet.cellAt(endCellX - 1, endCellY);
                    rightTile = getEdgeOfTile(rightCell, 8);
                } else {
                    rightTile = getEdgeOfTile(rightCell, 4);
                }
                break;
            case 8:
                leftCell = startSheet.cellAt(startCellX, startCellY);
                if (leftCell != null) {
                    leftTile = getEdgeOfTile(leftCell, 8);
                } else {
                    leftTile = getEdgeOfTile(startSheet.cellAt(startCellX + 1, startCellY), 4);
                }
                rightCell = startSheet.cellAt(endCellX, endCellY);
                if (rightCell == null) {
                    rightCell = startSheet.cellAt(endCellX + 1, endCellY);
                    rightTile = getEdgeOfTile(rightCell, 4);
                } else {
                    rightTile = getEdgeOfTile(rightCell, 8);
                }
        }
        // The corner edge follows the same fallback rule; a cornerSide outside 1, 2, 4 and 8
        // leaves tile[0] null, which scores 0.
        switch (cornerSide) {
            case 1:
                cell[0] = startSheet.cellAt(cornerCellX, cornerCellY);
                if (cell[0] != null) {
                    tile[0] = getEdgeOfTile(cell[0], 1);
                } else {
                    tile[0] = getEdgeOfTile(startSheet.cellAt(cornerCellX, cornerCellY - 1), 2);
                }
                break;
            case 2:
                cell[0] = startSheet.cellAt(cornerCellX, cornerCellY);
                if (cell[0] != null) {
                    tile[0] = getEdgeOfTile(cell[0], 2);
                } else {
                    tile[0] = getEdgeOfTile(startSheet.cellAt(cornerCellX, cornerCellY + 1), 1);
                }
                break;
            case 4:
                cell[0] = startSheet.cellAt(cornerCellX, cornerCellY);
                if (cell[0] != null) {
                    tile[0] = getEdgeOfTile(cell[0], 4);
                } else {
                    tile[0] = getEdgeOfTile(startSheet.cellAt(cornerCellX - 1, cornerCellY), 8);
                }
                break;
            case 8:
                cell[0] = startSheet.cellAt(cornerCellX, cornerCellY);
                if (cell[0] != null) {
                    tile[0] = getEdgeOfTile(cell[0], 8);
                } else {
                    tile[0] = getEdgeOfTile(startSheet.cellAt(cornerCellX + 1, cornerCellY), 4);
                }
        }
        int score;
        if (leftTile == null || leftTile.level != 6)
            score = 0;
        else
            score = 1;
        int score2;
        if (rightTile == null || rightTile.level != 6)
            score2 = 0;
        else
            score2 = 1;
        int score3;
        if (tile[0] == null || tile[0].level != 6)
            score3 = 0;
        else
            score3 = 1;
        // Direction rule: if neither main edge has level 6, d is -1 when the corner edge does and
        // +1 when it does not; if both have level 6, the middle branch gives 0; if exactly one has
        // it, d is -1. The corner only chooses the sign when neither main edge has level 6 and
        // never affects the magnitude.
        if (score == 0 && score2 == 0)
            d = score3 != 0 ? -1 : 1;

        else if ((score == 0 || score2 != 0) && (score != 0 || score2 == 0))
            d = score == 0 || score2 == 0 ? 1 : 0;

        else
            d = -1;
        // The magnitude follows the wider of the two main edges, tested from weight 3 down; here
        // weight 3 scales by 0.333 while weight 2 scales by 1.0. E.g. two edges of weight 1 with a
        // corner below level 6 give d = 1 and 0.5, and a single level-6 edge gives -0.333.
        if (getCellValue(leftTile) == 3.0f || getCellValue(rightTile) == 3.0f) {
            return d * 0.333F;
        } else if (getCellValue(leftTile) == 2.0f || getCellValue(rightTile) == 2.0f) {
            return d * 1.0f;
        } else if (getCellValue(leftTile) == 1.0f || getCellValue(rightTile) == 1.0f) {
            return d * 0.5f;
        } else if (getCellValue(leftTile) == 0.5f || getCellValue(rightTile) == 0.5f) {
            return d * 0.25f;
        } else return 0.0f;
    }

    /**
     * Strips zeros after the decimal separator of FormatLocale.ROOT_DEFAULT, and the separator too
     * when nothing remains after it: "1.2500" gives "1.25" and "3.000" gives "3". A string without
     * that separator is returned unchanged, so "100" keeps its zeros; null or empty input gives
     * "".
     */
    public static String trimTrailingZeros(String strVal) {
        if (strVal != null && !"".equals(strVal)) {
            char decimalSeparator = CommonUtils.toChar(FormatLocale.ROOT_DEFAULT.symbols.decimalSeparator);
            int i2 = strVal.length() - 1;
            char ch;
            if (strVal.indexOf(decimalSeparator) < 0) {
                return strVal;
            }
            // Walks back over trailing zeros. The separator itself stops the walk, so "0.000"
            // stops at index 1, the separator is dropped next and "0" remains.
            do {
                ch = strVal.charAt(i2);
                if (ch != '0') {
                    break;
                }
                i2--;
            } while (i2 >= 0);
            if (i2 >= 0 && strVal.charAt(i2) == decimalSeparator) {
                i2--;
            }
            return strVal.substring(0, i2 + 1);
        }
        return "";
    }

    /**
     * Returns the border for direction dir from the cell's format, or null when the cell, its
     * format or its border set is absent; every caller treats null as no border, which
     * getCellValue weighs 0.
     */
    public static ViewState getEdgeOfTile(Cell2 cell, int dir) {
        CellFormat2 xf2 = null;
        if (cell != null)
            xf2 = cell.getFormat();
        if (xf2 != null) {
            if (xf2.hasBorders()) {
                return xf2.borders.side(dir);
            }
        }
        return null;
    }

    /**
     * Finds the smallest and largest y among non-null, non-hidden data points, then widens that
     * range by trendline.padLow below and padHigh above, writing into slot 0 of each array. E.g. y
     * values 3, 7, 5 with padLow 1 and padHigh 2 give 2 and 9. The draw methods treat this range
     * as the stretch of the category axis a trendline covers.
     */
    public static void computeValueRange(Element chart, SortableItem trendline, double[] resultMin, double[] resultMax) {
        // These seeds never survive: the first visible point overwrites both, and with no visible
        // point the block below resets both.
        resultMin[0] = 2.147483647E09;
        resultMax[0] = -2.147483648E09;
        boolean first = true;

        for (int i2 = 0; i2 < chart.dataPoints.count(); i2++) {
            if (chart.dataPoints.get(i2) != null && !chart.dataPoints.get(i2).hidden) {
                double yValue = chart.dataPoints.get(i2).y;
                if (first) {
                    resultMin[0] = yValue;
                    resultMax[0] = yValue;
                    first = false;
                }

                if (yValue < resultMin[0]) {
                    resultMin[0] = yValue;
                }

                if (yValue > resultMax[0]) {
                    resultMax[0] = yValue;
                }
            }
        }

        // With no visible point the range collapses to 0..0 before padding, so only the two pads
        // give it width.
        if (first) {
            resultMin[0] = 0.0;
            resultMax[0] = 0.0;
        }
        resultMin[0] -= trendline.padLow;
        resultMax[0] += trendline.padHigh;
    }

    /**
     * Copies the point list into an array and strokes it with a brush made from the trendline's
     * line format: drawCurve with 0.5 as its third argument when smooth, or drawPolyline
     * otherwise. Fewer than two points draw nothing. The brush is released in the finally block,
     * even when drawing throws.
     */
    public static void drawTrendPoints(AbstractCanvas canvas, ArrayList i5List, SortableItem trendline, boolean smooth) {
        Point3[] points = new Point3[i5List.size()];
        ChartConstants.fillNull(points);
        Iterator iter = i5List.iterator();

        // The counter fills the array in iteration order; every element must be a Point3, or the
        // cast throws ClassCastException.
        for (int ik = 0; iter.hasNext(); ++ik) {
            points[ik] = (Point3) iter.next();
        }

        if (points.length > 1) {
            Brush brush = zi.linePen(trendline.loader);
            try {
                if (smooth) {
                    canvas.drawCurve(brush, points, 0.5F);
                } else {
                    canvas.drawPolyline(brush, points);
                }
            } finally {
                brush.release();
            }
        }
    }

    /**
     * Draws the label of each trendline whose line format reports hasFileType and whose
     * coefficients contain no NaN, anchored at trendline.point. The formatter's text picks the
     * case: null builds an equation and R² text from the coefficients, a formatter with rich-text
     * records is laid out by FlexLayout, and any other non-empty text is drawn as a single,
     * possibly rotated string. Empty text draws nothing.
     */
    public static void drawTrendlineLabels(AbstractCanvas canvas, Element geochart) {
        int chartType = geochart.type;
        // For these chart types the label goes below the end point instead of to its left
        boolean labelBelow = chartType == 6 || chartType == 7 || chartType == 8;
        for (int i2 = 0; i2 < geochart.trendlines.count(); i2++) {
            SortableItem trendline = geochart.trendlines.get(i2);
            if (trendline.loader.hasFileType() && isFiniteArray(trendline.values)) {
                LabelFormatter trendlineLabel = trendline.formatter;
                String labelText = trendlineLabel.text;
                Input textBox = trendlineLabel.textBox;
                ShapeNode render = trendline.shape;
                // Equation mode: eqList collects the equation as up to three pieces (base, raised
                // exponent, tail) and xList the R² pieces, so that the exponents can be drawn
                // raised and in a smaller font.
                if (labelText == null) {
                    ArrayList eqList = new ArrayList<>();
                    ArrayList xList = new ArrayList<>();
                    String equation;
                    if (trendline.showLabel) {
                        double format[] = trendline.values;
                        ShapeNode shape = geochart.plot;
                        boolean replacedByGeneral;
                        String pattern;
                        // An empty number format, or "general" in any case, falls back to the
                        // pattern "0.0000" and enables the clean-up inside the loop; any other
                        // format is used as given, with no trimming.
                        if (!"".equals(trendlineLabel.getNumberFormat())
                                && !(pattern = trendlineLabel.getNumberFormat()).toLowerCase().equals("general")) {
                            replacedByGeneral = false;
                        } else {
                            replacedByGeneral = true;
                            pattern = "0.0000";
                        }

                        String formats[] = new String[format.length];
                        double parsed;
                        String sci[];
                        for (int i6 = 0; i6 < format.length; i6++) {
                            // Coefficients are formatted as absolute values; their signs are
                            // written into the equation text separately by the switch below.
                            String formatted = formats[i6] = ChartHelper.formatValue(shape.loadControl, Math.abs(format[i6]), pattern);
                            // General-format clean-up: a value that shows as zero at four decimals
                            // is rewritten with "0.00E+00", one of a million or more with "0E+00",
                            // and any other value just has its trailing zeros trimmed, so 2.5000
                            // becomes 2.5.
                            if (replacedByGeneral) {
                                parsed = ChartConstants.parseValue(formatted, shape.loadControl);
                                if (parsed == 0.0) {
                                    formats[i6] = FunctionNameTable.formatWithPattern(Math.abs(format[i6]), "0.00E+00");
                                    // Only the part before the first 'E' is trimmed; the remaining
                                    // pieces are appended behind a single 'E', so a mantissa
                                    // "1.20" in "1.20E-05" becomes "1.2E-05".
                                    sci = StringUtil.splitByChar('E', formats[i6]);
                                    if (sci.length > 1) {
                                        formats[i6] = trimTrailingZeros(sci[0]) + "E";
                                        for (int i8 = 1; i8 < sci.length; i8++) {
                                            formats[i6] = formats[i6] + sci[i8];
                                        }
                                    }
                                } else if (Math.abs(parsed) >= 1000000.0) {
                                    formats[i6] = FunctionNameTable.formatWithPattern(Math.abs(format[i6]), "0E+00");
                                    sci = StringUtil.splitByChar('E', formats[i6]);
                                    if (sci.length > 1) {
                                        formats[i6] = trimTrailingZeros(sci[0]) + "E";
                                        for (int i8 = 1; i8 < sci.length; i8++) {
                                            formats[i6] = formats[i6] + sci[i8];
                                        }
                                    }
                                } else {
                                    formats[i6] = trimTrailingZeros(formats[i6]);
                                }
                            }
                        }

                        // label becomes "y =  -" when the leading coefficient is negative; label2
                        // is the prefix for a negative exponent.
                        String label = "y = ";
                        String label2 = " -";
                        double power;
                        switch (trendline.kind) {
                            // Kind 0 builds the base "y = be" and the exponent "[-]ax"; a
                            // coefficient whose magnitude is exactly 1 is left out, so values
                            // {0.5, 1} give "y = e" with exponent "0.5x".
                            case 0:
                                if (format[1] < 0.0)
                                    label = "y =  -";
                                power = Math.abs(format[1]);
                                if (power != 1.0)
                                    label = label + formats[1];
                                ListUtil.addText(label + "e", eqList);
                                label = format[0] < 0.0 ? label2 : "";
                                power = Math.abs(format[0]);
                                equation = label;
                                if (power != 1.0)
                                    equation = equation + formats[0];

                                equation = equation + "x";
                                ListUtil.addText(equation, eqList);
                                break;
                            // Kind 1 builds one piece, "y = ax ± b", omitting b when it is 0;
                            // values {2, -3} give "y = 2x - 3".
                            case 1:
                                if (format[0] < 0.0)
                                    label = "y =  -";

                                power = Math.abs(format[0]);
                                if (power != 1.0)
                                    equation = label + formats[0];
                                else
                                    equation = label;
                                equation = equation + "x";
                                if (format[1] != 0.0) {
                                    if (format[1] > 0.0) {
                                        equation = equation + " + ";
                                    } else if (format[1] < 0.0) {
                                        equation = equation + " - ";
                                    }
                                    equation = equation + formats[1];
                                }
                                ListUtil.addText(equation, eqList);
                                break;
                            // Kind 2 builds "y = aLn(x) ± b" with the same omissions; values {1,
                            // 0} give "y = Ln(x)".
                            case 2:
                                if (format[0] < 0.0)
                                    label = "y =  -";

                                power = Math.abs(format[0]);
                                if (power == 1.0)
                                    equation = label + "Ln(x)";
                                else
                                    equation = label + formats[0] + "Ln(x)";

                                if (format[1] != 0.0) {
                                    if (format[1] > 0.0) {
                                        equation = equation + " + ";
                                    } else if (format[1] < 0.0) {
                                        equation = equation + " - ";
                                    }
                                    equation = equation + formats[1];
                                }
                                ListUtil.addText(equation, eqList);
                                break;
                            // Kind 4 uses values[0..2] only, as a quadratic: base "y = ax",
                            // exponent "2" and tail " ± bx ± c". When values[0] is 0 the first two
                            // pieces are skipped, the tail becomes the only piece and it is drawn
                            // as a single line.
                            case 4:
                                if (format[0] != 0.0) {
                                    if (format[0] < 0.0)
                                        label = "y =  -";
                                    equation = label;
                                    power = Math.abs(format[0]);
                                    if (power == 1.0)
                                        equation = equation + "x";
                                    else
                                        equation = equation + formats[0] + "x";

                                    ListUtil.addText(equation, eqList);
                                    ListUtil.addText("2", eqList);
                                }
                                equation = "";
                                if (format[1] != 0.0) {
                                    if (format[1] < 0) {
                                        equation = " - ";
                                    } else {
                                        equation = " + ";
                                    }
                                    power = Math.abs(format[1]);
                                    if (power == 1.0)
                                        equation = equation + "x";
                                    else
                                        equation = equation + formats[1] + "x";
                                }
                                if (format[2] != 0.0) {
                                    if (format[2] > 0.0) {
                                        equation = equation + " + ";
                                    } else if (format[2] < 0.0) {
                                        equation = equation + " - ";
                                    }
                                    equation = equation + formats[2];
                                }
                                ListUtil.addText(equation, eqList);
                                break;
                            // Kind 5 builds the base "y = bx" and the exponent "[-]a"; kind 3 adds
                            // no piece, so only R² text can appear for it.
                            case 5:
                                if (format[1] < 0.0)
                                    label = "y =  -";
                                power = Math.abs(format[1]);
                                equation = label;
                                if (power != 1.0)
                                    equation = equation + formats[1];
                                equation = equation + "x";
                                ListUtil.addText(equation, eqList);
                                ListUtil.addText((format[0] < 0.0 ? label2 : "") + formats[0], eqList);
                                break;
                        }
                    }

                    // The R² part is always exactly three pieces, "R", a raised "2" and " =
                    // value", formatted with the same fallback pattern; under general format a
                    // zero-looking value goes scientific, but unlike the coefficients no million
                    // threshold is checked.
                    if (trendline.showRSquared) {
                        ListUtil.addText("R", xList);
                        ListUtil.addText("2", xList);
                        boolean replacedByGeneral;
                        String pattern;
                        if (!"".equals(trendlineLabel.getNumberFormat())
                                && !(pattern = trendlineLabel.getNumberFormat()).toLowerCase().equals("general")) {
                            replacedByGeneral = false;
                        } else {
                            replacedByGeneral = true;
                            pattern = "0.0000";
                        }

                        equation = ChartHelper.formatValue(geochart.plot.loadControl, trendline.rSquared, pattern);
                        String sci[];
                        if (replacedByGeneral) {
                            if (ChartConstants.parseValue(equation, geochart.plot.loadControl) == 0.0) {
                                equation = FunctionNameTable.formatWithPattern(trendline.rSquared, "0.00E+00");
                                sci = StringUtil.splitByChar('E', equation);
                                if (sci.length > 1) {
                                    equation = trimTrailingZeros(sci[0]) + "E";
                                    for (int i6 = 1; i6 < sci.length; i6++) {
                                        equation = equation + sci[i6];
                                    }
                                }
                            } else
                                equation = trimTrailingZeros(equation);
                        }
                        ListUtil.addText(" = " + equation, xList);
                    }
                    // The pieces are joined into flat strings for the stored text and the
                    // single-piece drawing; the multi-piece drawing below reads the pieces
                    // themselves.
                    equation = "";
                    for (int z2 = 0; z2 < eqList.size(); z2++) {
                        equation = equation + (String) eqList.get(z2);
                    }
                    String eqText2 = "";
                    for (int xIndex = 0; xIndex < xList.size(); xIndex++) {
                        eqText2 = eqText2 + (String) xList.get(xIndex);
                    }
                    // Nothing is drawn when both strings are empty, e.g. when showLabel and
                    // showRSquared are both off.
                    if (!"".equals(equation) || !"".equals(eqText2)) {
                        // The joined text goes back into trendlineLabel.text; this whole branch
                        // runs only while that text is null.
                        trendlineLabel.text = ll.concat(equation, "\n", eqText2);
                        String eqTextFont = textBox.font().family;
                        // Exponents use 70% of the label's font size, so 10-point text gets a
                        // 7-point exponent.
                        float subFontSize = textBox.font().getSize() * 0.7F;
                        Font subFont = new Font(eqTextFont, subFontSize);
                        SizeF2 eqSize = new SizeF2(0.0F, 0.0F);
                        // A one-piece equation is measured whole; otherwise the width adds the
                        // base, the exponent in the small font and any tail, and the height comes
                        // from the base piece alone.
                        if (eqList.size() > 0) {
                            if (eqList.size() == 1) {
                                eqSize = zi.textSize(textBox.font(), canvas, equation);
                            } else {
                                String tempEquation = (String) eqList.get(0);
                                SizeF2 temp = zi.textSize(textBox.font(), canvas, tempEquation);
                                eqSize.width += temp.width;
                                eqSize.height += temp.height;
                                temp = zi.textSize(subFont, canvas, (String) eqList.get(1));
                                eqSize.width += temp.width;
                                if (eqList.size() > 2) {
                                    tempEquation = (String) eqList.get(2);
                                    temp = zi.textSize(textBox.font(), canvas, tempEquation);
                                    eqSize.width += temp.width;
                                }
                            }
                        }
                        float eqWidth2 = 0.0f;
                        float eqHeight2 = 0.0f;
                        // xList is either empty or holds exactly three pieces, so reading index 2
                        // here is always within range.
                        if (xList.size() > 0) {
                            String tempText = (String) xList.get(0);
                            SizeF2 temp = zi.textSize(textBox.font(), canvas, tempText);
                            eqWidth2 = eqWidth2 + temp.width;
                            eqHeight2 = eqHeight2 + temp.height;
                            eqWidth2 = eqWidth2 + zi.textSize(subFont, canvas, (String) xList.get(1)).width;
                            tempText = (String) xList.get(2);
                            eqWidth2 = eqWidth2 + zi.textSize(textBox.font(), canvas, tempText).width;
                        }
                        float eqMarginY1 = eqSize.height / 4.0f;
                        if (eqList.size() > 1)
                            eqSize.height = eqSize.height + eqMarginY1;
                        float eqMarginY2 = eqHeight2 / 4.0f;
                        if (xList.size() > 1)
                            eqHeight2 = eqHeight2 + eqMarginY2;
                        // The box is as wide as the wider of the two lines and as tall as both
                        // together.
                        float eqWidth = eqSize.width > eqWidth2 ? eqSize.width : eqWidth2;
                        float eqHeight = eqSize.height + eqHeight2;
                        Point3 anchor = trendline.point;
                        float nodeCenterX = anchor.x;
                        float nodeCenterY = anchor.y;
                        // By default the box ends 8 px left of the anchor and is centred on it
                        // vertically; for chart types 6, 7 and 8 it is centred horizontally 10 px
                        // below. E.g. anchor (300, 100) with a 120 × 40 box gives a left-side box
                        // at (172, 80).
                        Rect3 eqBounds = new Rect3(nodeCenterX - eqWidth - 8.0F, nodeCenterY - eqHeight / 2.0F, eqWidth, eqHeight);
                        if (labelBelow) {
                            eqBounds = new Rect3(nodeCenterX - eqWidth / 2.0F, nodeCenterY + 10.0F, eqWidth, eqHeight);
                        }
                        textBox.bounds = Rect2.fromRect3(eqBounds);
                        // layout may move or resize the box, so the rectangle is read back from
                        // textBox.bounds after it.
                        textBox.layout();
                        Rect2 frame = textBox.bounds;
                        Rect3[] frames = {new Rect3(frame.x, frame.y, frame.width, frame.height)};
                        // The rectangle travels in a one-slot array, and what is placed and
                        // painted is whatever frames[0] holds after the call.
                        zi.keepInsideChart(frames, render);
                        Rect3 placed = frames[0];
                        Rect3 background = new Rect3(placed.x, placed.y, placed.width, placed.height);
                        // The painted background is grown by inflate(2, 4) beyond the text
                        // rectangle, so fill and outline surround the text with a margin.
                        background.inflate(2.0F, 4.0F);
                        textBox.fill.paint(canvas, background);
                        zi.outlineBox(canvas, background, textBox.border);

                        Point3 eqLocation = new Point3(placed.x, placed.y);

                        float rSquaredIndent;
                        float equationIndent;
                        if (eqSize.width > eqWidth2) {
                            rSquaredIndent = (eqSize.width - eqWidth2) / 2.0f;
                            equationIndent = 0.0f;
                        } else {
                            equationIndent = (eqWidth2 - eqSize.width) / 2.0f;
                            rSquaredIndent = 0.0f;
                        }

                        if (eqList.size() > 0) {
                            if (eqList.size() == 1) {
                                canvas.drawString(equation, textBox.font(), new ChartPainter(textBox.format), eqLocation);
                            } else {
                                // The base is drawn one margin lower, the exponent at the original
                                // height in the small font, and any tail back at base height, each
                                // starting after the previous piece's measured width.
                                eqLocation.x = eqLocation.x + equationIndent;
                                eqLocation.y = eqLocation.y + eqMarginY1;
                                String eqText = (String) eqList.get(0);
                                canvas.drawString(eqText, textBox.font(), new ChartPainter(textBox.format), eqLocation);
                                SizeF2 eqTextSize = zi.textSize(textBox.font(), canvas, eqText);
                                eqLocation.x = eqTextSize.width + eqLocation.x;
                                eqLocation.y = eqLocation.y - eqMarginY1;
                                String superscript = (String) eqList.get(1);
                                canvas.drawString(superscript, subFont, new ChartPainter(textBox.format), eqLocation);
                                if (eqList.size() > 2) {
                                    eqTextSize = zi.textSize(subFont, canvas, superscript);
                                    eqLocation.x = eqTextSize.width + eqLocation.x;
                                    eqLocation.y = eqLocation.y + eqMarginY1;
                                    String tail = (String) eqList.get(2);
                                    canvas.drawString(tail, textBox.font(), new ChartPainter(textBox.format), eqLocation);
                                }
                            }
                        }

                        if (xList.size() > 0) {
                            // The R² line starts below the equation's height plus its own margin,
                            // then repeats the lower-raise-lower pattern for the superscript 2.
                            eqLocation.x = placed.x + rSquaredIndent;
                            eqLocation.y = placed.y + eqSize.height + eqMarginY2;
                            String rText = (String) xList.get(0);
                            canvas.drawString(rText, textBox.font(), new ChartPainter(textBox.format), eqLocation);
                            SizeF2 eqTextSize = zi.textSize(textBox.font(), canvas, rText);
                            eqLocation.x = eqLocation.x + eqTextSize.width;
                            eqLocation.y = eqLocation.y - eqMarginY2;
                            String superscript = (String) xList.get(1);
                            canvas.drawString(superscript, subFont, new ChartPainter(textBox.format), eqLocation);
                            if (xList.size() > 2) {
                                eqTextSize = zi.textSize(subFont, canvas, superscript);
                                eqLocation.x = eqTextSize.width + eqLocation.x;
                                eqLocation.y = eqLocation.y + eqMarginY2;
                                String tail = (String) xList.get(2);
                                canvas.drawString(tail, textBox.font(), new ChartPainter(textBox.format), eqLocation);
                            }
                        }
                    }
                } else if (trendlineLabel.records.count() > 0) {
                    render.offsetX();
                    render.offsetY();
                    int boxWidth = textBox.width();
                    int boxHeight = textBox.height();
                    Point3 anchor = trendline.point;
                    int nodeCenterX = (int) anchor.x;
                    int nodeCenterY = (int) anchor.y;
                    int top = nodeCenterY - boxHeight / 2;
                    Rect2 eqBounds = new Rect2(nodeCenterX - boxWidth - 8, top, boxWidth, boxHeight);
                    if (labelBelow) {
                        int left = nodeCenterX - boxWidth / 2;
                        nodeCenterY += 10;
                        eqBounds = new Rect2(left, nodeCenterY, boxWidth, boxHeight);
                    }
                    textBox.bounds = new Rect2(eqBounds.x, eqBounds.y, eqBounds.width, eqBounds.height);
                    textBox.layout();
                    Rect2 frame = textBox.bounds;
                    Rect3 runBounds = new Rect3(frame.x, frame.y, textBox.width(), textBox.bounds.height);
                    Offset2 labelOffset = new Offset2();
                    labelOffset.offsetX = zi.textBoxAlignment(trendlineLabel.offsetX);
                    labelOffset.offsetY = zi.textBoxAlignment(trendlineLabel.offsetY);
                    RecordList3 layout = trendlineLabel.records;
                    Font font = textBox.font();
                    String runText = trendlineLabel.text;
                    int flags = ChartConstants.FLAGS;
                    boolean numeric = FontTypes.isNumeric(runText);
                    new FlexLayout(runBounds, labelOffset, layout, font, numeric).draw(canvas, textBox.parent.drawMode);
                } else if (!"".equals(labelText)) {
                    float offsetX = render.offsetX();
                    float offsetY = render.offsetY();
                    SizeF2 available = new SizeF2(offsetX, offsetY);
                    IntPair eqTextSize = zi.rotatedTextSize(canvas, labelText, (int) trendlineLabel.angle, textBox.font(), available,
                            trendlineLabel.offsetX, trendlineLabel.offsetY);
                    Point3 anchor = trendline.point;
                    int nodeCenterX = (int) anchor.x;
                    int textWidth = eqTextSize.first;
                    int nodeCenterY = (int) anchor.y;
                    int textHeight = eqTextSize.second;
                    int top = nodeCenterY - textHeight / 2;
                    Rect2 eqBounds = new Rect2(nodeCenterX - textWidth - 8, top, textWidth, textHeight);
                    if (labelBelow) {
                        int left = nodeCenterX - textWidth / 2;
                        nodeCenterY += 10;
                        eqBounds = new Rect2(left, nodeCenterY, textWidth, textHeight);
                    }
                    textBox.bounds = new Rect2(eqBounds.x, eqBounds.y, eqBounds.width, eqBounds.height);
                    textBox.layout();
                    Rect2 frame = textBox.bounds;
                    Rect3[] frames = {new Rect3(frame.x, frame.y, frame.width, frame.height)};
                    zi.keepInsideChart(frames, render);
                    Rect3 placed = frames[0];
                    // Only the height is grown here, by 4, before the fill, outline and text are
                    // drawn into the same rectangle.
                    placed.inflate(0.0F, 4.0F);
                    textBox.fill.paint(canvas, placed);
                    zi.outlineBox(canvas, placed, textBox.border);
                    zi.drawLabelText(canvas, trendlineLabel, Rect2.fromRect3(placed), labelText, (int) trendlineLabel.angle, textBox.font(),
                            textBox.format, trendlineLabel.offsetX, trendlineLabel.offsetY);
                }
            }
        }
    }

    // Trendlines for charts whose category axis runs horizontally
    public static void drawColumnTrendlines(AbstractCanvas canvas, Element chart, Rect2 bounds, float originY, double originValue) {
        // An empty rectangle returns before save, so no restore is owed; otherwise everything
        // drawn below is clipped to bounds until the restore at the end.
        if (ChartConstants.isEmpty(bounds)) {
            return;
        }
        canvas.save();
        canvas.clip(bounds);

        for (int series = 0; series < chart.trendlines.count(); ++series) {
            SortableItem trendline = chart.trendlines.get(series);

            // Only trendlines whose line format reports hasFileType are drawn. kind chooses the
            // method: 1 draws one straight line, 3 a moving average and 0, 2, 4 and 5 a sampled
            // curve; any other kind draws nothing.
            if (trendline.loader.hasFileType()) {
                int kind = trendline.kind;
                LineFormat loader = trendline.loader;
                if (kind == 1) {
                    if (isFiniteArray(trendline.values) && loader.hasFileType()) {
                        ShapeNode render = chart.plot;
                        LayoutNode catAxis;
                        LayoutNode valAxis;
                        // barDirection 1 picks the primary axis pair; any other value picks the
                        // alternate pair.
                        if (chart.barDirection() == 1) {
                            catAxis = render.categoryAxis;
                            valAxis = render.valueAxis;
                        } else {
                            catAxis = render.altCategoryAxis;
                            valAxis = render.altValueAxis;
                        }
                        double minYValue[] = {0.0};
                        double maxYValue[] = {0.0};
                        // The padded min..max of the data's y values is the category stretch the
                        // line spans, from startValue to endValue.
                        computeValueRange(chart, trendline, minYValue, maxYValue);
                        double startValue = minYValue[0];
                        double endValue = maxYValue[0];
                        // Log-scale axes store scaled limits; unscale turns them back into data
                        // values before the linear pixel mapping below.
                        double valMin = valAxis.logScale ? ChartConstants.unscale(valAxis.minimum) : valAxis.minimum;
                        double valMax = valAxis.logScale ? ChartConstants.unscale(valAxis.maximum) : valAxis.maximum;
                        double baseValue = valAxis.logScale ? ChartConstants.unscale(originValue) : originValue;
                        double catSize = catAxis.logScale ? ChartConstants.unscale(catAxis.unitSize) : catAxis.unitSize;
                        double catMax = catAxis.logScale ? ChartConstants.unscale(catAxis.maximum) : catAxis.maximum;
                        double catMin = catAxis.logScale ? ChartConstants.unscale(catAxis.minimum) : catAxis.minimum;
                        // For axis type 2 the category unit is replaced by the value of
                        // oa_2.dateUnitsInDays for the axis's base time unit and unit count.
                        if (catAxis.axisType == 2) {
                            int baseUnit = catAxis.baseTimeUnit;
                            int unitCount = (int) catAxis.unitSize;
                            catSize = oa_2.dateUnitsInDays(chart.plot.loadControl, 1, baseUnit, unitCount, 0);
                        }
                        double span;
                        double startOffset;
                        double endOffset;
                        // Centred categories widen the span by one unit and shift every position
                        // by half a unit. E.g. catMin 1, catMax 5 and unit 1 give a span of 5
                        // instead of 4, and with a width of 500 the start value 1 lands at 50 px
                        // rather than 0.
                        if (!catAxis.centerCategories && !render.centerCategories) {
                            span = catMax - catMin;
                            startOffset = startValue - catMin;
                            endOffset = endValue - catMin;
                        } else {
                            span = catMax - catMin + catSize;
                            double half = catSize / 2.0;
                            startOffset = startValue - catMin + half;
                            endOffset = endValue - catMin + catSize - half;
                        }
                        int width = (int) bounds.width;
                        // Pixels per category unit; the width is truncated to a whole number
                        // first.
                        double cellSize = width / span;
                        double startPx = startOffset * cellSize;
                        // A reversed category axis measures from the right edge instead of the
                        // left.
                        double startX = catAxis.reversed ? bounds.x + width - startPx : bounds.x + startPx;
                        double baseline = originY;
                        double startDelta = evaluateTrendline(trendline, startValue) - baseValue;
                        double valueRange = valMax - valMin;
                        // The value's distance from the origin value, over the full value range,
                        // scaled to the plot height: value 5 with origin 0 on a 0..10 axis and
                        // height 200 lies 100 px from originY, drawn upward unless the value axis
                        // is reversed.
                        double startHeight = startDelta / valueRange * bounds.height;
                        double startY = !valAxis.reversed ? baseline - startHeight : startHeight + baseline;
                        double endPx = endOffset * cellSize;
                        double endX = catAxis.reversed ? bounds.x + bounds.width - endPx : bounds.x + endPx;
                        double endHeight = (evaluateTrendline(trendline, endValue) - baseValue) / valueRange * bounds.height;
                        double endY = !valAxis.reversed ? baseline - endHeight : baseline + endHeight;
                        zi.drawLine(canvas, (float) startX, (float) startY, (float) endX, (float) endY, trendline.loader);
                        // The end point is kept as the anchor that drawTrendlineLabels places the
                        // label at.
                        trendline.point = new Point3((float) endX, (float) endY);
                    }
                } else if (kind == 3) {
                    if (loader.hasFileType()) {
                        ShapeNode render = chart.plot;
                        LayoutNode catAxis;
                        LayoutNode valAxis;
                        if (chart.barDirection() == 1) {
                            catAxis = render.categoryAxis;
                            valAxis = render.valueAxis;
                        } else {
                            catAxis = render.altCategoryAxis;
                            valAxis = render.altValueAxis;
                        }
                        double valMin = valAxis.logScale ? ChartConstants.unscale(valAxis.minimum) : valAxis.minimum;
                        double valMax = valAxis.logScale ? ChartConstants.unscale(valAxis.maximum) : valAxis.maximum;
                        double baseValue = valAxis.logScale ? ChartConstants.unscale(originValue) : originValue;
                        computeValueRange(chart, trendline, new double[]{0.0}, new double[]{0.0});
                        double catSize = catAxis.logScale ? ChartConstants.unscale(catAxis.unitSize) : catAxis.unitSize;
                        double catMax = catAxis.logScale ? ChartConstants.unscale(catAxis.maximum) : catAxis.maximum;
                        double catMin = catAxis.logScale ? ChartConstants.unscale(catAxis.minimum) : catAxis.minimum;
                        if (catAxis.axisType == 2) {
                            int baseUnit = catAxis.baseTimeUnit;
                            int unitCount = (int) catAxis.unitSize;
                            catSize = oa_2.dateUnitsInDays(chart.plot.loadControl, 1, baseUnit, unitCount, 0);
                        }
                        // Same span rule as the linear case: one extra unit when categories are
                        // centred.
                        double span = !catAxis.centerCategories && !render.centerCategories ? catMax - catMin : catMax - catMin + catSize;
                        double cellSize = bounds.width / span;
                        ArrayList points = new ArrayList<>();
                        ArrayList yValues = chart.dataPoints.toList();
                        // Starts at the first index whose window is full, so computeWindowAverage
                        // never reads before index 0; window 3 over 10 points gives averages for
                        // indices 2 to 9.
                        for (int index = trendline.windowSize - 1; index < yValues.size(); index++) {
                            DataPoint pt = (DataPoint) yValues.get(index);
                            double average[] = {0.0};
                            boolean empty = computeWindowAverage(index, trendline.windowSize, yValues, average);
                            double yValue = average[0];
                            // A window whose points are all missing adds no point, so the polyline
                            // joins its neighbours straight across the gap.
                            if (!empty) {
                                double catCoord;
                                if (!catAxis.centerCategories && !render.centerCategories) {
                                    // The category position comes from the y of the window's last
                                    // point.
                                    catCoord = (pt.y - catMin) * cellSize;
                                } else {
                                    catCoord = (catSize / 2.0 + (pt.y - catMin)) * cellSize;
                                }
                                double pointX = catAxis.reversed ? bounds.x + bounds.width - catCoord : bounds.x + catCoord;
                                double baseline = originY;
                                double valCoord = (yValue - baseValue) / (valMax - valMin) * bounds.height;
                                double pointY = !valAxis.reversed ? baseline - valCoord : baseline + valCoord;
                                points.add(new Point3((float) pointX, (float) pointY));
                            }
                        }
                        // Drawn without smoothing, and trendline.point is left as it was for this
                        // kind.
                        drawTrendPoints(canvas, points, trendline, false);
                    }
                } else if (kind == 0 || kind == 2 || kind == 4 || kind == 5) {
                    if (isFiniteArray(trendline.values) && loader.hasFileType()) {
                        ShapeNode render = chart.plot;
                        LayoutNode catAxis;
                        LayoutNode valAxis;
                        if (chart.barDirection() == 1) {
                            catAxis = render.categoryAxis;
                            valAxis = render.valueAxis;
                        } else {
                            catAxis = render.altCategoryAxis;
                            valAxis = render.altValueAxis;
                        }
                        double valMin = valAxis.logScale ? ChartConstants.unscale(valAxis.minimum) : valAxis.minimum;
                        double valMax = valAxis.logScale ? ChartConstants.unscale(valAxis.maximum) : valAxis.maximum;
                        double baseValue = valAxis.logScale ? ChartConstants.unscale(originValue) : originValue;
                        double minYValue[] = {0.0};
                        double maxYValue[] = {0.0};
                        computeValueRange(chart, trendline, minYValue, maxYValue);
                        double startValue = minYValue[0];
                        double endValue = maxYValue[0];
                        double catSize = catAxis.logScale ? ChartConstants.unscale(catAxis.unitSize) : catAxis.unitSize;
                        double catMax = catAxis.logScale ? ChartConstants.unscale(catAxis.maximum) : catAxis.maximum;
                        double catMin = catAxis.logScale ? ChartConstants.unscale(catAxis.minimum) : catAxis.minimum;
                        if (catAxis.axisType == 2) {
                            int baseUnit = catAxis.baseTimeUnit;
                            int unitCount = (int) catAxis.unitSize;
                            catSize = oa_2.dateUnitsInDays(chart.plot.loadControl, 1, baseUnit, unitCount, 0);
                        }
                        double span;
                        if (!catAxis.centerCategories && !render.centerCategories) {
                            span = catMax - catMin;
                        } else {
                            span = catMax - catMin + catSize;
                        }
                        ArrayList points = new ArrayList<>();
                        // Sample the curve about once per pixel, clamped to the category axis range
                        double step = span / bounds.width;
                        // Clamping keeps the samples within the category axis; if the clamped
                        // start still exceeds the end, the loop adds no point and nothing is drawn
                        // or stored.
                        if (startValue < catMin) {
                            startValue = catMin;
                        }
                        if (endValue > catMax) {
                            endValue = catMax;
                        }
                        // startValue itself is the loop variable, so accumulated floating-point
                        // steps can stop just short of endValue.
                        for (; startValue <= endValue; startValue += step) {
                            double catOffset;
                            int width;
                            if (!catAxis.centerCategories && !render.centerCategories) {
                                catOffset = startValue - catMin;
                                width = (int) bounds.width;
                            } else {
                                catOffset = catSize / 2.0 + (startValue - catMin);
                                width = (int) bounds.width;
                            }
                            double catCoord = catOffset * width / span;
                            double pointX = catAxis.reversed ? bounds.x + bounds.width - catCoord : bounds.x + catCoord;
                            double baseline = originY;
                            double valCoord = (evaluateTrendline(trendline, startValue) - baseValue) / (valMax - valMin) * bounds.height;
                            double pointY = !valAxis.reversed ? baseline - valCoord : baseline + valCoord;
                            points.add(new Point3((float) pointX, (float) pointY));
                        }
                        drawTrendPoints(canvas, points, trendline, true);
                        if (points.size() > 0) {
                            // The last sample becomes the label anchor.
                            trendline.point = (Point3) androidx.fragment.app.a_2.fromEnd(points, 1);
                        }
                    }
                }
            }
        }
        canvas.restore();
    }

    // Moving average over the window ending at index; returns true when every point in it is missing
    public static boolean computeWindowAverage(int index, int windowSize, ArrayList yValues, double[] sum) {
        double total = 0.0;
        int n = 0;
        // Precondition: index is at least windowSize - 1, which both callers' loops guarantee.
        for (int ik = index - windowSize + 1; ik <= index; ik++) {
            DataPoint pt = (DataPoint) yValues.get(ik);
            // Null and empty points count as missing and leave the divisor: values 2, missing, 6
            // over a window of 3 average to 4, not 8/3.
            if (pt != null && !pt.empty) {
                total += pt.value;
            } else
                n++;
        }
        // A windowSize of 0 lands here as well, since the loop runs no times and n stays 0.
        if (windowSize == n) {
            sum[0] = 0.0;
            return true;
        }
        // Dividing by the non-missing count keeps the average in the data's own scale however many
        // points are missing.
        sum[0] = total / (windowSize - n);
        return false;
    }

    // Offset for the end of a border edge; shifts back when only the start border is a double line
    public static float endBorderOffset(Worksheet2 startSheet, int startCellX, int startCellY, int endCellX, int endCellY, int side) {
        Cell2 leftCell;
        Cell2 rightCell;
        int d = 0;

        ViewState leftTile = null;
        ViewState rightTile = null;

        // Edge lookup with the same neighbour fallback as startBorderOffset; an unlisted side
        // leaves both tiles null and the result 0.
        switch (side) {
            case 1:
                leftCell = startSheet.cellAt(startCellX, startCellY);
                if (leftCell != null)
                    leftTile = getEdgeOfTile(leftCell, 1);
                else
                    leftTile = getEdgeOfTile(startSheet.cellAt(startCellX, startCellY - 1), 2);
                rightCell = startSheet.cellAt(endCellX, endCellY);
                if (rightCell != null)
                    rightTile = getEdgeOfTile(rightCell, 1);
                else
                    rightTile = getEdgeOfTile(startSheet.cellAt(endCellX, endCellY - 1), 2);
                break;
            case 2:
                leftCell = startSheet.cellAt(startCellX, startCellY);
                if (leftCell != null)
                    leftTile = getEdgeOfTile(leftCell, 2);
                else
                    leftTile = getEdgeOfTile(startSheet.cellAt(startCellX, startCellY + 1), 1);
                rightCell = startSheet.cellAt(endCellX, endCellY);
                if (rightCell == null)
                    rightTile = getEdgeOfTile(startSheet.cellAt(endCellX, endCellY + 1), 1);
                else
                    rightTile = getEdgeOfTile(rightCell, 2);
                break;
            case 4:
                leftCell = startSheet.cellAt(startCellX, startCellY);
                if (leftCell != null)
                    leftTile = getEdgeOfTile(leftCell, 4);
                else
                    leftTile = getEdgeOfTile(startSheet.cellAt(startCellX - 1, startCellY), 8);
                rightCell = startSheet.cellAt(endCellX, endCellY);
                if (rightCell != null)
                    rightTile = getEdgeOfTile(rightCell, 4);
                else
                    rightTile = getEdgeOfTile(startSheet.cellAt(endCellX - 1, endCellY), 8);
                break;
            case 8:
                leftCell = startSheet.cellAt(startCellX, startCellY);
                if (leftCell != null)
                    leftTile = getEdgeOfTile(leftCell, 8);
                else
                    leftTile = getEdgeOfTile(startSheet.cellAt(startCellX + 1, startCellY), 4);
                rightCell = startSheet.cellAt(endCellX, endCellY);
                if (rightCell == null)
                    rightTile = getEdgeOfTile(startSheet.cellAt(endCellX + 1, endCellY), 4);
                else
                    rightTile = getEdgeOfTile(rightCell, 8);
                break;
        }

        int score;
        if (leftTile == null || leftTile.level != 6)
            score = 0;
        else
            score = 1;
        int score2;
        if (rightTile == null || rightTile.level != 6)
            score2 = 0;
        else
            score2 = 1;
        // The mirror of startBorderOffset: d is -1 only when the start edge has level 6 and the
        // end edge does not, so the first tier always applies and the result is exactly -1.0 or
        // 0.0.
        if (score == 1 && score2 == 0)
            d = -1;
        return getCellValue(leftTile) == 3.0f || getCellValue(rightTile) == 3.0f
                || getCellValue(leftTile) == 2.0f || getCellValue(rightTile) == 2.0f ? d * 1.0f
                : getCellValue(leftTile) == 1.0f || getCellValue(rightTile) == 1.0f ? d * 0.5f
                : getCellValue(leftTile) == 0.5f || getCellValue(rightTile) == 0.5f ? d * 0.25f : 0.0f;
    }

    // Trendlines for charts whose category axis runs vertically
    public static void drawBarTrendlines(AbstractCanvas canvas, Element chart, Rect2 bounds, float originX, double originValue) {
        if (ChartConstants.isEmpty(bounds)) {
            return;
        }
        canvas.save();
        canvas.clip(bounds);

        for (int series = 0; series < chart.trendlines.count(); ++series) {
            SortableItem trendline = chart.trendlines.get(series);
            // Unlike the column variant, the NaN check here sits outside the kind switch, so it
            // also gates the moving average.
            if (trendline.loader.hasFileType() && isFiniteArray(trendline.values)) {
                int kind = trendline.kind;
                LineFormat loader = trendline.loader;
                if (kind == 1) {
                    if (loader.hasFileType()) {
                        ShapeNode render = chart.plot;
                        LayoutNode catAxis;
                        LayoutNode valAxis;
                        if (chart.barDirection() == 1) {
                            catAxis = render.categoryAxis;
                            valAxis = render.valueAxis;
                        } else {
                            catAxis = render.altCategoryAxis;
                            valAxis = render.altValueAxis;
                        }
                        double minYValue[] = {0.0};
                        double maxYValue[] = {0.0};
                        computeValueRange(chart, trendline, minYValue, maxYValue);
                        double startValue = minYValue[0];
                        double endValue = maxYValue[0];
                        double valMin = valAxis.logScale ? ChartConstants.unscale(valAxis.minimum) : valAxis.minimum;
                        double valMax = valAxis.logScale ? ChartConstants.unscale(valAxis.maximum) : valAxis.maximum;
                        double baseValue = valAxis.logScale ? ChartConstants.unscale(originValue) : originValue;
                        double catSize = catAxis.logScale ? ChartConstants.unscale(catAxis.unitSize) : catAxis.unitSize;
                        double catMax = catAxis.logScale ? ChartConstants.unscale(catAxis.maximum) : catAxis.maximum;
                        double catMin = catAxis.logScale ? ChartConstants.unscale(catAxis.minimum) : catAxis.minimum;
                        if (catAxis.axisType == 2) {
                            int baseUnit = catAxis.baseTimeUnit;
                            int unitCount = (int) catAxis.unitSize;
                            catSize = oa_2.dateUnitsInDays(chart.plot.loadControl, 1, baseUnit, unitCount, 0);
                        }
                        double span;
                        double startOffset;
                        double endOffset;
                        if (!catAxis.centerCategories && !render.centerCategories) {
                            span = catMax - catMin;
                            startOffset = startValue - catMin;
                            endOffset = endValue - catMin;
                        } else {
                            span = catMax - catMin + catSize;
                            double half = catSize / 2.0;
                            startOffset = startValue - catMin + half;
                            endOffset = endValue - catMin + catSize - half;
                        }
                        // Categories run up from the bottom edge unless the axis is reversed; with
                        // height 400 and 100 px per unit, offset 1 lies at bounds.y + 300.
                        int height = (int) bounds.height;
                        double cellSize = height / span;
                        double startPx = startOffset * cellSize;
                        double startY = !catAxis.reversed ? bounds.y + height - startPx : bounds.y + startPx;
                        double baseline = originX;
                        double startDelta = evaluateTrendline(trendline, startValue) - baseValue;
                        double valueRange = valMax - valMin;
                        // Values run right from originX, or left when the value axis is reversed,
                        // scaled to the plot width.
                        double startWidth = startDelta / valueRange * bounds.width;
                        double startX = !valAxis.reversed ? startWidth + baseline : baseline - startWidth;
                        double endPx = endOffset * cellSize;
                        double endY = !catAxis.reversed ? bounds.y + bounds.height - endPx : bounds.y + endPx;
                        double endWidth = (evaluateTrendline(trendline, endValue) - baseValue) / valueRange * bounds.width;
                        double endX = !valAxis.reversed ? baseline + endWidth : baseline - endWidth;
                        zi.drawLine(canvas, (float) startX, (float) startY, (float) endX, (float) endY, trendline.loader);
                        // The end point becomes the label anchor, as in the column variant.
                        trendline.point = new Point3((float) endX, (float) endY);
                    }
                } else if (kind == 3) {
                    if (loader.hasFileType()) {
                        ShapeNode render = chart.plot;
                        LayoutNode catAxis;
                        LayoutNode valAxis;
                        if (chart.barDirection() == 1) {
                            catAxis = render.categoryAxis;
                            valAxis = render.valueAxis;
                        } else {
                            catAxis = render.altCategoryAxis;
                            valAxis = render.altValueAxis;
                        }
                        double valMin = valAxis.logScale ? ChartConstants.unscale(valAxis.minimum) : valAxis.minimum;
                        double valMax = valAxis.logScale ? ChartConstants.unscale(valAxis.maximum) : valAxis.maximum;
                        double baseValue = valAxis.logScale ? ChartConstants.unscale(originValue) : originValue;
                        computeValueRange(chart, trendline, new double[]{0.0}, new double[]{0.0});
                        double catSize = catAxis.logScale ? ChartConstants.unscale(catAxis.unitSize) : catAxis.unitSize;
                        double catMax = catAxis.logScale ? ChartConstants.unscale(catAxis.maximum) : catAxis.maximum;
                        double catMin = catAxis.logScale ? ChartConstants.unscale(catAxis.minimum) : catAxis.minimum;
                        if (catAxis.axisType == 2) {
                            int baseUnit = catAxis.baseTimeUnit;
                            int unitCount = (int) catAxis.unitSize;
                            catSize = oa_2.dateUnitsInDays(chart.plot.loadControl, 1, baseUnit, unitCount, 0);
                        }
                        double span = !catAxis.centerCategories && !render.centerCategories ? catMax - catMin : catMax - catMin + catSize;
                        double cellSize = bounds.height / span;
                        ArrayList points = new ArrayList<>();
                        ArrayList yValues = chart.dataPoints.toList();
                        // Same full-window start and same skipping of all-missing windows as the
                        // column variant; the category position again comes from the last point's
                        // y.
                        for (int index = trendline.windowSize - 1; index < yValues.size(); index++) {
                            DataPoint pt = (DataPoint) yValues.get(index);
                            double average[] = {0.0};
                            boolean empty = computeWindowAverage(index, trendline.windowSize, yValues, average);
                            double yValue = average[0];
                            if (!empty) {
                                double catCoord;
                                if (!catAxis.centerCategories && !render.centerCategories) {
                                    catCoord = (pt.y - catMin) * cellSize;
                                } else {
                                    catCoord = (catSize / 2.0 + (pt.y - catMin)) * cellSize;
                                }
                                double pointY;
                                if (!catAxis.reversed) {
                                    pointY = bounds.y + bounds.height - catCoord;
                                } else {
                                    pointY = bounds.y + catCoord;
                                }
                                double baseline = originX;
                                double ratio = (yValue - baseValue) / (valMax - valMin);
                                double valCoord = ratio * bounds.width;
                                double pointX = !valAxis.reversed ? baseline + valCoord : baseline - valCoord;
                                points.add(new Point3((float) pointX, (float) pointY));
                            }
                        }
                        // Unsmoothed, and trendline.point is not updated for this kind.
                        drawTrendPoints(canvas, points, trendline, false);
                    }
                } else if (kind == 0 || kind == 2 || kind == 4 || kind == 5) {
                    if (loader.hasFileType()) {
                        ShapeNode render = chart.plot;
                        LayoutNode catAxis;
                        LayoutNode valAxis;
                        if (chart.barDirection() == 1) {
                            catAxis = render.categoryAxis;
                            valAxis = render.valueAxis;
                        } else {
                            catAxis = render.altCategoryAxis;
                            valAxis = render.altValueAxis;
                        }
                        double valMin = valAxis.logScale ? ChartConstants.unscale(valAxis.minimum) : valAxis.minimum;
                        double valMax = valAxis.logScale ? ChartConstants.unscale(valAxis.maximum) : valAxis.maximum;
                        double baseValue = valAxis.logScale ? ChartConstants.unscale(originValue) : originValue;
                        double minYValue[] = {0.0};
                        double maxYValue[] = {0.0};
                        computeValueRange(chart, trendline, minYValue, maxYValue);
                        double startValue = minYValue[0];
                        double endValue = maxYValue[0];
                        double catSize = catAxis.logScale ? ChartConstants.unscale(catAxis.unitSize) : catAxis.unitSize;
                        double catMax = catAxis.logScale ? ChartConstants.unscale(catAxis.maximum) : catAxis.maximum;
                        double catMin = catAxis.logScale ? ChartConstants.unscale(catAxis.minimum) : catAxis.minimum;
                        if (catAxis.axisType == 2) {
                            int baseUnit = catAxis.baseTimeUnit;
                            int unitCount = (int) catAxis.unitSize;
                            catSize = oa_2.dateUnitsInDays(chart.plot.loadControl, 1, baseUnit, unitCount, 0);
                        }
                        double span;
                        if (!catAxis.centerCategories && !render.centerCategories) {
                            span = catMax - catMin;
                        } else {
                            span = catMax - catMin + catSize;
                        }
                        ArrayList points = new ArrayList<>();
                        // About one sample per pixel of height; unlike the column variant,
                        // startValue and endValue are not clamped to the category axis limits
                        // here.
                        double step = span / bounds.height;
                        for (; startValue <= endValue; startValue += step) {
                            double catOffset;
                            int height;
                            if (!catAxis.centerCategories && !render.centerCategories) {
                                catOffset = startValue - catMin;
                                height = (int) bounds.height;
                            } else {
                                catOffset = catSize / 2.0 + (startValue - catMin);
                                height = (int) bounds.height;
                            }
                            double catCoord = catOffset * height / span;
                            double pointY = !catAxis.reversed ? bounds.y + bounds.height - catCoord : bounds.y + catCoord;
                            double baseline = originX;
                            double valCoord = (evaluateTrendline(trendline, startValue) - baseValue) / (valMax - valMin) * bounds.width;
                            double pointX = !valAxis.reversed ? baseline + valCoord : baseline - valCoord;
                            points.add(new Point3((float) pointX, (float) pointY));
                        }
                        drawTrendPoints(canvas, points, trendline, true);
                        if (points.size() > 0) {
                            // The last sample becomes the label anchor.
                            trendline.point = (Point3) androidx.fragment.app.a_2.fromEnd(points, 1);
                        }
                    }
                }
            }
        }
        canvas.restore();
    }

    /**
     * Renders bytes as C-style escaped text: named escapes for seven control characters, both
     * quotes and the backslash, printable ASCII 32–126 as itself, and a backslash plus three octal
     * digits for anything else.
     */
    public static String escapeBytes(androidx.datastore.preferences.protobuf.ByteString data) {
        StringBuilder builder = new StringBuilder(data.size());
        for (int i2 = 0; i2 < data.size(); i2++) {
            // byteAt returns a signed byte, so values 128–255 arrive negative and reach the octal
            // branch; the masks after the unsigned shifts still give their unsigned digits, e.g.
            // 0xFF becomes \377.
            int b2 = data.byteAt(i2);
            switch (b2) {
                case 7:
                    builder.append("\\a");
                    break;
                case 8:
                    builder.append("\\b");
                    break;
                case 9:
                    builder.append("\\t");
                    break;
                case 10:
                    builder.append("\\n");
                    break;
                case 11:
                    builder.append("\\v");
                    break;
                case 12:
                    builder.append("\\f");
                    break;
                case 13:
                    builder.append("\\r");
                    break;
                case 34:
                    builder.append("\\\"");
                    break;
                case 39:
                    builder.append("\\'");
                    break;
                case 92:
                    builder.append("\\\\");
                    break;
                default:
                    if (b2 >= 32 && b2 <= 126) {
                        builder.append((char) b2);
                    } else {
                        // Octal escape for non-printable bytes
                        builder.append('\\');
                        builder.append((char) (((b2 >>> 6) & 3) + 48));
                        builder.append((char) (((b2 >>> 3) & 7) + 48));
                        builder.append((char) ((b2 & 7) + 48));
                    }
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Decodes length UTF-16LE code units starting at offset, which reads 2·length bytes. With a
     * 10-byte array and offset 3 at most (10 - 3) / 2 = 3 characters fit, so length 4 throws
     * IllegalArgumentException; an offset outside the array throws before the length is checked.
     */
    public static String readUtf16String(int offset, byte[] bArr, int length) {
        if (offset < 0 || offset >= bArr.length) {
            throw new ArrayIndexOutOfBoundsException("Illegal offset " + offset + " (String data is of length " + bArr.length + ")");
        }
        if (length < 0 || ((bArr.length - offset) / 2) < length) {
            throw new IllegalArgumentException("Illegal length " + length);
        }
        try {
            return new String(bArr, offset, length * 2, "UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-16LE, so this wrap exists only to satisfy the
            // checked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public AsyncValue then(Object obj) {
        // Returns AsyncValues.of(Boolean.TRUE) whatever obj is; the argument is never read.
        return AsyncValues.of(Boolean.TRUE);
    }

    // Modular exponentiation by squaring modulo 1073807359
    public static long modPow(int exponent, long base) {
        // exponent must be at least 1: 0 or a negative value never reaches this case and recurses
        // until the stack overflows. The base is returned unreduced here, so callers pass one
        // already below the modulus.
        if (exponent == 1) {
            return base;
        }
        int half = exponent >> 1;
        // Two factors below the modulus multiply to just over 2^60, still inside long range.
        long squared = base * base % 1073807359L;
        if ((exponent & 1) == 0) {
            return modPow(half, squared) % 1073807359L;
        }
        // E.g. exponent 5 with base 2 recurses to (2, 4) and (1, 16); the even step returns 16 and
        // the odd step multiplies by 2, giving 32.
        return modPow(half, squared) % 1073807359L * base % 1073807359L;
    }

    public static double toRadians(double degrees) {
        // Multiplies by π/180, so 180 gives π.
        return degrees * 0.017453292519943295;
    }

    /**
     * Returns defaultValue when the key is absent or stored as null. A present value of another
     * class throws IllegalStateException naming the key and both classes; subclasses of type pass,
     * since the check uses isAssignableFrom.
     */
    public static Object getBundleValue(Bundle bundle, String key, Class type, Object defaultValue) {
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (!type.isAssignableFrom(value.getClass())) {
            throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                    key, type.getCanonicalName(), value.getClass().getCanonicalName()));
        }
        return value;
    }

    /**
     * Lower-cases only A–Z; every other character, non-ASCII letters included, stays as it is.
     * Scanning stops at the first upper-case letter and the copy starts there, so a string needing
     * no change comes back as the same instance.
     */
    public static String toLowerAscii(String text) {
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            if (charAt >= 'A' && charAt <= 'Z') {
                char[] cs = text.toCharArray();
                for (; i < length; i++) {
                    char c = cs[i];
                    if (c >= 'A' && c <= 'Z') {
                        // Flipping bit 0x20 turns 'A' (0x41) into 'a' (0x61); the range check
                        // keeps the flip to letters.
                        cs[i] = (char) (c ^ 0x20);
                    }
                }
                return String.valueOf(cs);
            }
        }
        return text;
    }

    public static void decodeFourBytes(byte b1, byte b2, byte b3, byte b4, char[] cs, int index) throws og2 {
        // The shifted sum rejects overlong forms and code points above U+10FFFF: lead 0xF0 needs
        // b2 ≥ 0x90 and lead 0xF4 needs b2 ≤ 0x8F. F0 8F sums to -1, which shifts to -1, and F4 90
        // sums to 0x40000000, which shifts to 1; both throw.
        if (isNotContinuationByte(b2) || b2 + 112 + (b1 << 28) >> 30 != 0 || isNotContinuationByte(b3)
                || isNotContinuationByte(b4)) {
            throw new og2("Protocol message had invalid UTF-8.");
        }
        // E.g. F0 9F 98 80 gives 0x1F600, stored as 0xD83D and 0xDE00; 55232 is 0xD800 minus
        // (0x10000 >> 10), so subtracting 0x10000 is folded into that constant.
        int codePoint = (b1 & 7) << 18 | (b2 & 0x3f) << 12 | (b3 & 0x3f) << 6 | b4 & 0x3f;
        // Split the supplementary code point into a surrogate pair
        cs[index] = (char) ((codePoint >>> 10) + 55232);
        cs[index + 1] = (char) ((codePoint & 0x3ff) + 56320);
    }

    // Width weight of a border style: 6 is a double line, 5 thick, the rest medium or thin
    public static float getCellValue(ViewState border) {
        if (border == null) {
            return 0.0F;
        }
        // Levels 1, 2, 8 and 10 weigh 1 and levels 3, 4, 7, 9, 11 and 13 weigh 0.5; any level not
        // listed, 0 included, weighs 0 and is then treated like no border by the offset helpers.
        switch (border.level) {
            case 1:
            case 2:
            case 8:
            case 10:
                return 1.0F;
            case 3:
            case 4:
            case 7:
            case 9:
            case 11:
            case 13:
                return 0.5F;
            case 5:
                return 2.0F;
            case 6:
                return 3.0F;
            default:
                return 0.0F;
        }
    }

    /**
     * Stores value under the fixed key "value": Double and Long keep their types and anything else
     * is stored as its toString text, so Integer 5 becomes "5". A null value throws
     * NullPointerException at toString.
     */
    public static void putValue(Bundle bundle, Object value) {
        if (value instanceof Double) {
            bundle.putDouble("value", (Double) value);
            return;
        }
        if (value instanceof Long) {
            bundle.putLong("value", (Long) value);
            return;
        }
        bundle.putString("value", value.toString());
    }

    public static void logOmidError(Exception e, String message) {
        aq1.a.booleanValue();
        // Logged at error level under the tag "OMIDLIB", with the exception's stack trace
        // attached.
        Log.e("OMIDLIB", message, e);
    }

    /**
     * Maps a class to a numeric code: int.class and Integer.class both give 9, CalendarSystem
     * gives 16, and Object and any unlisted class give 1. Byte gives 6 here while getTypeCode
     * below gives 5, so the two numberings are not interchangeable.
     */
    public static int typeCode(Class type) {
        if (type.equals(Byte.class)) {
            return 6;
        }
        if (type.equals(Boolean.class)) {
            return 3;
        }
        if (type.equals(Character.class)) {
            return 4;
        }
        if (type.equals(Short.class)) {
            return 7;
        }
        if (type.equals(int.class)) {
            return 9;
        }
        if (type.equals(Integer.class)) {
            return 9;
        }
        if (type.equals(Long.class)) {
            return 11;
        }
        if (type.equals(Float.class)) {
            return 13;
        }
        if (type.equals(Double.class)) {
            return 14;
        }
        if (type.equals(String.class)) {
            return 18;
        }
        if (type.equals(Object.class)) {
            return 1;
        }
        if (type.equals(CalendarSystem.class)) {
            return 16;
        }
        return 1;
    }

    public static void attachCallback(Callback callback, String message) {
        // Wraps message in a StatusEvent with code 3 and passes it, with callback and y70.f, to
        // w22.Q5.
        w22.Q5(callback, new StatusEvent(3, message), y70.f);
    }

    public static int smearedHash(Object o) {
        // null hashes as 0, and smear(0) is 0, so null collides with any object whose hashCode is
        // 0.
        return smear(o == null ? 0 : o.hashCode());
    }

    /**
     * Upper-case mirror of toLowerAscii for a–z, with the same copy-from-first-change rule and the
     * same unchanged instance when nothing needs flipping.
     */
    public static String toUpperAscii(String text) {
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            if (charAt >= 'a' && charAt <= 'z') {
                char[] cs = text.toCharArray();
                for (; i < length; i++) {
                    char c = cs[i];
                    if (c >= 'a' && c <= 'z') {
                        cs[i] = (char) (c ^ 0x20);
                    }
                }
                return String.valueOf(cs);
            }
        }
        return text;
    }

    /**
     * Joins count consecutive words from start with single spaces: {"a", "b", "c", "d"} from 1
     * with count 2 gives "b c". When start + count runs past the array it logs "Unable to
     * construct shingle" and returns an empty string.
     */
    public static String buildShingle(String[] words, int start, int count) {
        int length = words.length;
        int end = count + start;
        if (length < end) {
            AdLogger.log("Unable to construct shingle");
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Each word before the last of the range is appended with a trailing space; the last is
        // appended bare and ends the loop, so no trailing space is left.
        while (true) {
            int last = end - 1;
            if (start >= last) {
                return builder.append(words[last]).toString();
            }
            builder.append(words[start]);
            builder.append(' ');
            start++;
        }
    }

    /**
     * Chooses dz1 for lists implementing RandomAccess and fz1 for all others, passing the list and
     * the function to either.
     */
    public static AbstractList transformList(List list, fw1 function) {
        return list instanceof RandomAccess ? new dz1(list, function) : new fz1(list, function);
    }

    /**
     * Accepts the sequence only when b2 and b3 are continuation bytes, a 0xE0 lead is followed by
     * at least 0xA0 (no overlong form) and a 0xED lead by less than 0xA0 (no surrogate code
     * point). E.g. E2 82 AC gives 0x2000 | 0x80 | 0x2C = 0x20AC.
     */
    public static void decodeThreeBytes(byte b1, byte b2, byte b3, char[] cs, int index) throws og2 {
        if (!isNotContinuationByte(b2)
                && !(b1 == -32 && b2 < -96)
                && !(b1 == -19 && b2 >= -96)
                && !isNotContinuationByte(b3)) {
            cs[index] = (char) ((b1 & 0xf) << 12 | (b2 & 0x3f) << 6 | b3 & 0x3f);
            return;
        }
        throw new og2("Protocol message had invalid UTF-8.");
    }

    public static void decodeTwoBytes(byte b1, byte b2, char[] cs, int index) throws og2 {
        // Leads below 0xC2 (signed -62) are refused: continuation bytes and the C0 and C1 leads,
        // which only encode overlong forms. E.g. C3 A9 gives (3 << 6) | 0x29 = 0xE9.
        if (b1 < -62 || isNotContinuationByte(b2)) {
            throw new og2("Protocol message had invalid UTF-8.");
        }
        cs[index] = (char) ((b1 & 0x1f) << 6 | b2 & 0x3f);
    }

    /**
     * Treats A–Z and a–z as equal and compares every other character exactly. The same reference
     * returns true at once, and different lengths return false without a scan.
     */
    public static boolean equalsIgnoreAsciiCase(String text, CharSequence sequence) {
        int length = text.length();
        if (text == sequence) {
            return true;
        }
        if (length == sequence.length()) {
            for (int i = 0; i < length; i++) {
                char charAt = text.charAt(i);
                char charAt1 = sequence.charAt(i);
                if (charAt != charAt1) {
                    // OR-ing 0x20 and subtracting 'a' maps both cases of a letter to 0–25; any
                    // other character becomes 26 or more as an unsigned char, e.g. '@' gives
                    // 0xFFFF and '[' gives 26, so differing non-letters fail.
                    char letterIndex = (char) ((charAt | 0x20) - 97);
                    if (letterIndex >= '\u001a' || letterIndex != (char) ((charAt1 | 0x20) - 97)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    // Keeps at most maxSize entries in the queue, dropping the smallest once full
    public static void offerTopEntry(int maxSize, long hash, String text, int score, PriorityQueue queue) {
        qj_2 entry = new qj_2(score, hash, text);
        // A full queue takes the new entry only when the head's c field is at most score and its a
        // field at most hash; an entry the queue already contains, as judged by contains, is
        // skipped. After adding, the head is polled once the size passes maxSize, so the size
        // never exceeds it.
        if ((queue.size() != maxSize || ((qj_2) queue.peek()).c <= score && ((qj_2) queue.peek()).a <= hash)
                && !queue.contains(entry)) {
            queue.add(entry);
            if (queue.size() > maxSize) {
                queue.poll();
            }
        }
    }

    /**
     * Polynomial hash of the first count words modulo 1073807359 with multiplier 16785407: each
     * word's nj_2.a value is offset by 2147483647 and reduced to a term, then folded in as
     * hash·16785407 + term. Two words give (t0·16785407 + t1) mod 1073807359; a count below 2
     * gives t0 alone, and count must not exceed words.length.
     */
    public static long rollingHash(String[] words, int count) {
        long hash = (nj_2.a(words[0]) + 2147483647L) % 1073807359L;
        for (int i = 1; i < count; i++) {
            long shifted = hash * 16785407L % 1073807359L;
            hash = ((nj_2.a(words[i]) + 2147483647L) % 1073807359L + shifted) % 1073807359L;
        }
        return hash;
    }

    public static boolean isNotContinuationByte(byte b) {
        // As signed bytes, continuation bytes 0x80–0xBF are -128 to -65; anything above -65, ASCII
        // or a lead byte 0xC0–0xFF, returns true.
        return b > -65;
    }

    /**
     * Returns false for null or any NaN; only NaN is tested, so infinities pass.
     */
    public static boolean isFiniteArray(double[] ds) {
        if (ds == null) {
            return false;
        }
        for (double d : ds) {
            if (Double.isNaN(d)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns each y into a one-element row for e0. With a fixed intercept, the intercept is first
     * subtracted from every entry of the caller's xs array, in place, and linestThroughOrigin is
     * used; otherwise linestWithConstant. result[0] supplies the coefficients, the last replaced
     * by the intercept in the fixed case, and result[2][0] goes into rSquared[0].
     */
    public static double[] fitRegression(double[] xs, double[] ys, boolean fixedIntercept, double intercept, double[] rSquared) {
        double[][] columns = new double[xs.length][];
        for (int i = 0; i < xs.length; i++) {
            columns[i] = new double[]{ys[i]};
        }
        Object[][] result;
        if (fixedIntercept) {
            for (int i = 0; i < xs.length; i++) {
                xs[i] -= intercept;
            }
            result = e0.linestThroughOrigin(xs, columns);
        } else {
            result = e0.linestWithConstant(xs, columns);
        }
        int length = result[0].length;
        double[] coefficients = new double[length];
        for (int i = 0; i < length; i++) {
            coefficients[i] = (Double) result[0][i];
            if (i == length - 1 && fixedIntercept) {
                coefficients[i] = intercept;
            }
        }
        rSquared[0] = (Double) result[2][0];
        return coefficients;
    }

    /**
     * Two lower-case digits per byte, high nibble first; masking with 0xff makes negative bytes
     * positive, so {0x0F, -96} gives "0fa0".
     */
    public static String toHexLower(byte[] bs) {
        int length = bs.length;
        char[] cs = new char[length + length];
        int pos = 0;
        for (int i = 0; i < bs.length; i++) {
            int value = bs[i] & 0xff;
            int next = pos + 1;
            char[] digits = HEX_DIGITS_LOWER;
            cs[pos] = digits[value >>> 4];
            cs[next] = digits[value & 0xf];
            pos = next + 1;
        }
        return new String(cs);
    }

    /**
     * Same layout in upper case, e.g. -1 gives "FF"; masking with 0xf0 before the unsigned shift
     * keeps the sign-extended bits out of the index.
     */
    public static String toHexUpper(byte[] bs) {
        int length = bs.length;
        StringBuilder builder = new StringBuilder(length + length);
        for (int i = 0; i < length; i++) {
            char[] digits = HEX_DIGITS_UPPER;
            builder.append(digits[(bs[i] & 0xf0) >>> 4]);
            builder.append(digits[bs[i] & 0xf]);
        }
        return builder.toString();
    }

    /**
     * Reads one pending GL error code, which needs a current GL context on the calling thread; any
     * code other than 0 (GL_NO_ERROR) throws with the operation name and the code.
     */
    public static final void checkGlError(String operation) {
        int glGetError = GLES20.glGetError();
        if (glGetError != 0) {
            throw new RuntimeException(operation + ": glError " + glGetError);
        }
    }

    /**
     * Keeps the low 8 bits of each short, so 200 becomes -56; toUnsignedShorts below restores
     * values 0–255.
     */
    public static byte[] toByteArray(short[] ss) {
        byte[] bs = new byte[ss.length];
        for (int i = 0; i < ss.length; i++) {
            bs[i] = (byte) ss[i];
        }
        return bs;
    }

    /**
     * Masking with 0xff yields 0–255, so -56 comes back as 200.
     */
    public static short[] toUnsignedShorts(byte[] bs) {
        short[] ss = new short[bs.length];
        for (int i = 0; i < bs.length; i++) {
            ss[i] = (short) (bs[i] & 0xff);
        }
        return ss;
    }

    /**
     * Sizes the result from ss[0], so the input must be non-empty and rectangular: an empty outer
     * array throws at ss[0], a shorter later row throws, and a longer one is cut to the first
     * row's length.
     */
    public static byte[][] toByteMatrix(short[][] ss) {
        int length = ss.length;
        int length1 = ss[0].length;
        int[] dims = new int[2];
        dims[1] = length1;
        dims[0] = length;
        byte[][] bs = (byte[][]) Array.newInstance(byte.class, dims);
        for (int i = 0; i < ss.length; i++) {
            for (int j = 0; j < ss[0].length; j++) {
                bs[i][j] = (byte) ss[i][j];
            }
        }
        return bs;
    }

    /**
     * Inverse of toByteMatrix with the same sizing from the first row, masking each byte to 0–255.
     */
    public static short[][] toShortMatrix(byte[][] bs) {
        int length = bs.length;
        int length1 = bs[0].length;
        int[] dims = new int[2];
        dims[1] = length1;
        dims[0] = length;
        short[][] ss = (short[][]) Array.newInstance(short.class, dims);
        for (int i = 0; i < bs.length; i++) {
            for (int j = 0; j < bs[0].length; j++) {
                ss[i][j] = (short) (bs[i][j] & 0xff);
            }
        }
        return ss;
    }

    /**
     * Three-dimensional version sized from ss[0] and ss[0][0], under the same rules for empty and
     * ragged input.
     */
    public static byte[][][] toByteCube(short[][][] ss) {
        int length = ss.length;
        short[][] plane = ss[0];
        int length1 = plane.length;
        int length2 = plane[0].length;
        int[] dims = new int[3];
        dims[2] = length2;
        dims[1] = length1;
        dims[0] = length;
        byte[][][] bs = (byte[][][]) Array.newInstance(byte.class, dims);
        for (int i = 0; i < ss.length; i++) {
            for (int j = 0; j < ss[0].length; j++) {
                for (int k = 0; k < ss[0][0].length; k++) {
                    bs[i][j][k] = (byte) ss[i][j][k];
                }
            }
        }
        return bs;
    }

    /**
     * Inverse of toByteCube, with values masked to 0–255.
     */
    public static short[][][] toShortCube(byte[][][] bs) {
        int length = bs.length;
        byte[][] plane = bs[0];
        int length1 = plane.length;
        int length2 = plane[0].length;
        int[] dims = new int[3];
        dims[2] = length2;
        dims[1] = length1;
        dims[0] = length;
        short[][][] ss = (short[][][]) Array.newInstance(short.class, dims);
        for (int i = 0; i < bs.length; i++) {
            for (int j = 0; j < bs[0].length; j++) {
                for (int k = 0; k < bs[0][0].length; k++) {
                    ss[i][j][k] = (short) (bs[i][j][k] & 0xff);
                }
            }
        }
        return ss;
    }

    // Compares every element without an early exit
    public static boolean shortsEqual(short[] ss, short[] ss1) {
        if (ss.length != ss1.length) {
            return false;
        }
        int i = ss.length - 1;
        boolean equal = true;
        for (; i >= 0; i--) {
            // &= keeps going after a mismatch, so the loop's length depends only on the array
            // length.
            equal &= ss[i] == ss1[i];
        }
        return equal;
    }

    /**
     * Row counts must match; each row pair then goes through shortsEqual, and every row is visited
     * even after a mismatch. A null row throws NullPointerException.
     */
    public static boolean shortMatricesEqual(short[][] ss, short[][] ss1) {
        if (ss.length != ss1.length) {
            return false;
        }
        int length = ss.length;
        boolean equal = true;
        for (int i = length - 1; i >= 0; i--) {
            equal &= shortsEqual(ss[i], ss1[i]);
        }
        return equal;
    }

    /**
     * Creates, sources and compiles a shader of the given type; 35713 is GL_COMPILE_STATUS. On
     * failure the shader is deleted before the exception carrying its info log is thrown. If
     * glCreateShader returns 0 that 0 is returned without compiling, so callers must check for it.
     */
    public static int compileShader(String source, int type) {
        int glCreateShader = GLES20.glCreateShader(type);
        if (glCreateShader != 0) {
            GLES20.glShaderSource(glCreateShader, source);
            GLES20.glCompileShader(glCreateShader);
            int[] status = new int[1];
            GLES20.glGetShaderiv(glCreateShader, 35713, status, 0);
            if (status[0] == 0) {
                String log = GLES20.glGetShaderInfoLog(glCreateShader);
                GLES20.glDeleteShader(glCreateShader);
                throw new RuntimeException("Could not compile shader " + type + ":" + log);
            }
        }
        return glCreateShader;
    }

    // Hash map capacity that holds the given number of entries at load factor 0.75
    public static final int capacityForSize(int size) {
        if (size >= 0) {
            // Sizes below 3 get one extra slot; from 3 on the size is divided by 0.75 and 1 is
            // added, so 12 gives 17; 2^30 and above give Integer.MAX_VALUE, and negative sizes
            // come back unchanged.
            if (size < 3) {
                size++;
            } else if (size < 1073741824) {
                size = (int) (size / 0.75F + 1.0F);
            } else {
                size = Integer.MAX_VALUE;
            }
        }
        return size;
    }

    /**
     * Parses each character pair as a base-16 number, so "0aff" gives {10, -1}. An odd length
     * throws IllegalArgumentException, and a pair that parseInt cannot read throws
     * NumberFormatException.
     */
    public static byte[] fromHex(String hex) {
        int length = hex.length();
        if (length % 2 != 0) {
            throw new IllegalArgumentException("Hex string has odd number of characters");
        }
        byte[] bs = new byte[length / 2];
        int next;
        for (int i = 0; i < length; i = next) {
            int index = i / 2;
            next = i + 2;
            bs[index] = (byte) Integer.parseInt(hex.substring(i, next), 16);
        }
        return bs;
    }

    /**
     * Returns an immutable one-entry map holding the first entry in the map's iteration order,
     * which is insertion order unless the map was built for access order; further entries are
     * dropped, and an empty map throws NoSuchElementException from next().
     */
    public static final Map singletonMapOf(LinkedHashMap map) {
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map singleton = Collections.singletonMap(entry.getKey(), entry.getValue());
        Intrinsics.checkNotNullExpressionValue(singleton, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singleton;
    }

    public static int smear(int hashCode) {
        // Multiply, rotate left by 15, multiply again, so differences in a hash code's high bits
        // also reach its low bits; smear(0) stays 0.
        return (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);
    }

    @Override
    public Object C() {
        // Returns a new, empty TreeSet on every call, so no two callers share one.
        return new TreeSet<>();
    }

    @Override
    public Object a() {
        // -1 boxed as an Integer; getValue returns the same value through this method.
        return -1;
    }

    @Override
    public Object getValue() {
        return a();
    }

    @Override
    public void b() {}

    @Override
    public void attach(TextSource source) {}

    @Override
    public int j(f1_2 format) {
        // 1 when format.q is set and 0 when it is null, the same condition that decides whether m
        // below returns null.
        if (format.q != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public TextCursorExtended cursorFor(TextSource source) {
        // Gives back this instance for every source; it holds no per-source state, and saveState
        // and restoreState below do nothing with it.
        return this;
    }

    @Override
    public ms2 m(f1_2 format) {
        // Returns null when format.q is null; otherwise a new ms2 wrapping new gs2 and os2
        // objects, built afresh on every call.
        if (format.q == null) {
            return null;
        }
        return new ms2(new gs2(new os2()));
    }

    @Override
    public void o(boolean enabled) {}

    @Override
    public int o0() {
        return 0;
    }

    @Override
    public CursorState saveState(TextSource source) {
        // No state is captured; restoreState takes the null back and changes nothing, so a save
        // and restore pair leaves everything as it was.
        return null;
    }

    // Translates one token of a number format: '!' escapes the next character, a run of 'r'/'R' becomes a year
    @Override
    public int parse2(char[] cs, int start, int end, StringBuilder builder, StatusByte state) {
        char c = cs[start];
        if (c != '!') {
            if (c != 'R' && c != 'r') {
                // Any other character goes to ExpressionEvaluator.appendToken, whose return value
                // is passed on as the next index.
                return ExpressionEvaluator.appendToken(start, end, builder, cs);
            }
            // A run of r or R, whatever its length, becomes one "yyyy" and sets state.value to 17;
            // "rr" starting at 0 returns 2.
            builder.append("yyyy");
            while (++start < end) {
                char next = cs[start];
                if (next != 'r' && next != 'R') {
                    break;
                }
            }
            state.value = 17;
            return start;
        }
        // Only the '!' itself is consumed: the returned index is one past it, pointing at the
        // escaped character.
        builder.append('\\');
        start++;
        return start;
    }

    @Override
    public void restoreState(TextSource source, CursorState state) {}

    /**
     * The type code of a cell value's class, numbered as .NET's TypeCode is: 3 boolean, 4 char,
     * 5 byte, 7 short, 9 int, 11 long, 13 float, 14 double, 15 decimal, 16 date, 18 string, and 1
     * for any other object.
     */
    public static int getTypeCode(Class<?> type) {
        if (type == String.class) {
            return 18;
        } else if (type == Double.class) {
            return 14;
        } else if (type == Integer.class) {
            return 9;
        } else if (type == Boolean.class) {
            return 3;
        } else if (java.util.Date.class.isAssignableFrom(type) || java.util.Calendar.class.isAssignableFrom(type)) {
            return 16;
        } else if (type == Long.class) {
            return 11;
        } else if (type == Float.class) {
            return 13;
        } else if (type == Short.class) {
            return 7;
        } else if (type == Byte.class) {
            return 5;
        } else if (type == Character.class) {
            return 4;
        } else if (type == java.math.BigDecimal.class) {
            return 15;
        }
        return 1;
    }

    // As an array slot's task (SECOND_INSTANCE): the mark of a slot that keeps no result; it has
    // nothing to run, no result to give, and stays as it is.
    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public app.layout.TextCursorExtended advance(app.layout.ReferenceWalker walker) {
        // Returns itself, so a walker advancing through this slot stays on the same object.
        return this;
    }

    @Override
    public app.layout.Context2 getResult(app.layout.ReferenceWalker walker) {
        // No result: getResult returns null, and setResult below discards what it is given.
        return null;
    }

    @Override
    public void setResult(app.layout.ReferenceWalker walker, app.layout.Context2 node) {
    }

    @Override
    public void execute(app.layout.ReferenceWalker walker) {
    }

    @Override
    public boolean isFinished() {
        // Always reports finished, so nothing waits on this slot.
        return true;
    }

    /**
     * The flag is ignored; no state exists to change.
     */
    @Override
    public void setEnabled(boolean enabled) {
    }
}
