/*
 * Lays out and draws math equations in two passes over a tree of nodes whose integer kind selects
 * how each is handled. The static layout pass works bottom-up: it measures text with the canvas,
 * then stores size, ascent and descent on every node, plus kind-specific metrics on fraction,
 * radical, script, group and big-operator nodes. The drawing pass, layoutNode, works top-down: it
 * moves the instance's cursor, draws text, delimiters, fraction bars and radical signs, and reads
 * only the metrics stored by layout. layoutRoot runs the layout of the whole row first, so every
 * metric exists before any node is drawn. script counts sub/superscript depth and display counts
 * fraction depth; both shrink fonts and spacing.
 */
package app.layout;

import androidx.appcompat.widget.a_2;
import com.google.android.gms.internal.ads.gk1;
import app.drawing.Matrix2;
import app.graphics.ChartPainter;
import graphics.compat.Font;
import app.graphics.Point2;
import app.graphics.SizeF2;
import app.graphics.TextOptions;
import app.pdf.render.Brush;
import app.util.ListUtil;

import java.util.ArrayList;

public final class MathLayout {
	/**
	 * Drawing position shared by every layoutNode call on this instance. Each call saves it,
	 * shifts it for its own drawing, restores it, then moves x past the node.
	 */
	public final Point2 cursor;
	/**
	 * Text options passed to every draw call; layoutRoot sets alignment 0 and lineAlignment 1
	 * before drawing.
	 */
	public final TextOptions context;
	
	public MathLayout() {
		cursor = new Point2(0, 0);
		context = new TextOptions();
	}
	
	/**
	 * 根据样式创建一个字体实例，数学排版总是采用Cambria Math字体
	 */
	public static Font fontFor(ThemedFont style) {
		float sizePt = (float) style.getSize();
		//处理字体没有大小的情况
		if(sizePt <= 0) sizePt = 11;
		
		// Style bits: 1 for bold, 8 when mode isn't 2. For example, a bold style with mode 0 gives
		// 9.
		int fontStyle = 0;
		if(style.isBold()) fontStyle |= 1;
		//模式不为2时加上样式位8
		if(style.getMode() != 2) fontStyle |= 8;
		
		return new Font("Cambria Math", sizePt, fontStyle);
	}
	
	/**
	 * 用传入的字体测量文本的宽度，高度则取自Cambria字体的测量结果
	 */
	public static SizeF2 measure(Font font,AbstractCanvas canvas,String text) {
		// Measuring uses default options and an Integer.MAX_VALUE width limit, so this instance's
		// context plays no part in the result.
		TextOptions opts = new TextOptions(TextOptions.defaults());
		
		//用当前传入的字体测量宽高
		SizeF2 sz = canvas.getTextMetrics(text, font, Integer.MAX_VALUE, opts);
		
		// Only the height is replaced. The width comes from the given font, but the height comes
		// from the same text set in Cambria at the same size and style.
		Font f2 = new Font("Cambria", font.getSize(), font.getStyle());
		sz.height = canvas.getTextMetrics(text, f2, Integer.MAX_VALUE, opts).height;
		
		return sz;
	}
	
	/**
	 * 绘制根号：从origin出发的竖钩、顶部横线和左侧的勾
	 */
	public static void drawRadical(AbstractCanvas canvas, Color2 color, Point2 origin, float width, float height, float skewY) {
		Brush pen = new Brush(color);
		float x = origin.x;
		float y = origin.y;
		// The stroke runs from the overbar's left end at origin down to the bottom, half a sign
		// width to the left. With origin (100,10), height 20 and skewY 6, the bottom is
		// (97,30), the tick tip (95.2,28) and the end (94,28.8).
		float hookX = x - skewY / 2;
		float bottomY = height + y;
		// Four segments are drawn in order: the stroke down, the overbar (the only one that uses
		// width), then two short strokes forming the hook.
		canvas.drawLine(pen, x, y, hookX, bottomY);
		canvas.drawLine(pen, x, y, width + x, y);
		
		float tickX = origin.x - 0.8f * skewY;
		float tickY = bottomY - skewY / 3;
		canvas.drawLine(pen, hookX, bottomY, tickX, tickY);
		canvas.drawLine(pen, tickX, tickY, origin.x - skewY, bottomY - skewY / 5);
	}
	
	/**
	 * 分析传入的项目节点和分组节点，设计字号，逐个测量出每一个节点的宽度和高度
	 * @param canvas 绘图引擎
	 * @param node 当前处理的节点
	 * @param script 上下标层级
	 * @param display 分式层级
	 */
	public static void layout(AbstractCanvas canvas,BaseEntry node,int script,int display) {
		// Resolved once from the node's own or inherited style; the "+", "/" and delimiter
		// measurements below all use it.
		Font targetFont = fontOf(node);
		
		int index = 0;
		// Children are measured before this node aggregates them. index is the child's position
		// among its siblings and decides operator spacing for text items.
		for(Object entry : node.getChildren()) {
			BaseEntry child = (BaseEntry)entry;
			switch(child.kind) {
			case 0:
				layoutRow(canvas, (LinkedPiece)child, script, display);
				break;
				
			// Kinds 12 and 17 here, and kind 4 below, lay out their children one script level
			// deeper; kind 5 goes one fraction level deeper.
			case 12:
			case 17:
				layout(canvas, child, script + 1, display);
				break;
				
			case 22: {
				ItemNode cn = (ItemNode)child;
				
				//获取项目自身的字体，没有则从作用域寻找
				ThemedFont style = cn.getCachedNode() != null ?
						cn.getCachedNode() :
						findStyle((BaseEntry)cn.parent);
				
				// The font comes from the item's own style, or else from the style found from its
				// parent upward.
				Font itemFont = fontFor(style);
				String fontFamily = itemFont.family;
				float fontSize = itemFont.getSize();
				
				//根据上下标的层级决定字号
				float mul = 1.0f;
				if(script > 0) {
					if(script == 0) mul = 1.0f;
					else if(script == 1) mul = 0.75f;
					else if(script >= 2) mul = 0.5625F;
				}
				fontSize *= mul;
				
				int fontStyle = itemFont.getStyle();
				Font font2 = new Font(fontFamily,fontSize,fontStyle);
				
				// The whole label is measured at once; extra operator gaps are added to this width
				// below.
				cn.size = measure(font2, canvas, cn.label);
				
				//对加号和减号进行特殊解析，预留符号空间
				if(script == 0) {
					// Only at script depth 0, each '+' or '-' gets an entry. size=1 reserves a gap
					// before it and flags=1 a gap after it. ignoredCount counts the gaps.
					cn.items = new ArrayList<FileHeader>();
					
					String label = cn.label;
					int totalCodePoints = label.length();
					// partTotal is the number of siblings, used to tell whether this item is the
					// last one in its parent.
					int partTotal = ((BaseEntry)cn.parent).getChildren().size();
					int ignoredCount = 0;
					
					for(int offset = 0; offset < totalCodePoints; offset++){
						int symbol = isOperator(label.charAt(offset));
						if(symbol == 1) {
							FileHeader part = new FileHeader(offset, (short)0, (short)0);
							
							// A leading operator gets a gap before it only when the item is not
							// the first sibling. It gets a gap after it only when it is alone in
							// the label or followed by a non-operator, and again only for a
							// non-first item.
							if(offset == 0) {
								if(index > 0) {part.size = 1; ignoredCount ++;}
								
								if(offset == totalCodePoints - 1) {
									//当前项目只有一个运算符
									if(index > 0) {part.flags = 1; ignoredCount ++; }
								} else {
									if(isOperator(label.charAt(offset + 1)) == 0) {
										if(index > 0) {part.flags = 1; ignoredCount ++; }
									}
								}
							} else if(offset == totalCodePoints - 1) {
								if(isOperator(label.charAt(offset-1)) == 0) {part.size = 1; ignoredCount ++;}
								if(index != partTotal-1) {part.flags = 1; ignoredCount ++; }
							} else {
								// An operator in the middle gets a gap on each side that touches a
								// non-operator. For example, "a+b" records the '+' at offset 1
								// with both gaps, so ignoredCount is 2.
								if(isOperator(label.charAt(offset-1)) == 0) {part.size = 1; ignoredCount ++;}
								if(isOperator(label.charAt(offset+1)) == 0) {part.flags = 1; ignoredCount ++;}
							}
							
							ListUtil.add(part, cn.items);
						} else if(symbol > 1) {
							FileHeader part = new FileHeader(offset, (short)1, (short)1);
							ListUtil.add(part, cn.items);
							ignoredCount += 2;
						}
					}
					
					if(ignoredCount > 0) {
						// Each gap is 0.35 of the "+" width. With "+" 10 wide, "a+b" grows by 2 ×
						// 3.5 = 7.
						float s = measure(font2, canvas, "+").width * 0.35f;
						cn.size.width += s * ignoredCount;
					}
				}

				// Inside scripts, or inside fractions nested deeper than one level, the item
				// height shrinks to 0.795 of the measured height.
				if(display > 1 || script > 0) {
					cn.size.height *= 0.795f;
				}
				break;
			}
				
			case 4:
				layout(canvas, child, script + 1, display);
				break;
				
			case 5:
				layout(canvas, child, script, display + 1);
				break;
				
			default:
				layout(canvas, child, script, display);
				break;
			}
			
			index ++;
		}
		
		//把下级项目的尺寸聚集到上级,或者对特殊节点进行处理
		node.size.width = 0;
		node.size.height = 0;
		
		switch (node.kind) {
		// Kind 2 joins a base (kind 3) and a superscript (kind 4) and sums all child widths.
		// posX/width/height hold the base height, ascent and descent; posY/angle hold the
		// superscript height and ascent.
		case 2:{
			ShapeBounds2 sn = (ShapeBounds2)node;
			for(Object entry : node.getChildren()) {
				BaseEntry child = (BaseEntry)entry;
				node.size.width += child.size.width;
				
				if(child.kind == 3) {
					sn.posX = child.size.height;
					sn.width = child.ascent;
					sn.height = child.descent;
					node.ascent = sn.width;
				} else if(child.kind == 4) {
					sn.posY = child.size.height;
					sn.angle = child.ascent;
				}
			}
			// The taller part sets the height, and half the other part is added. For example, base
			// 20 and superscript 12 give height 26 and descent 6 plus the base descent.
			if(sn.posX >= sn.posY) {
				node.size.height = sn.posY/2 + sn.posX;
				node.descent = sn.posY/2 + sn.height;
			}else {
				node.size.height = sn.posX/2 + sn.posY;
				node.descent = sn.posY;
			}
			break;
		}
		case 5:{
			// Kind 7 supplies sn.width (its height) and offsetX (its width); kind 6 supplies
			// sn.height and offsetY.
			SizeF2 plus = measure(targetFont, canvas, "+");
			CellFormat sn = (CellFormat)node;
			for(Object entry : node.getChildren()) {
				BaseEntry child = (BaseEntry)entry;
				if(child.kind == 7) {
					sn.width = child.size.height;
					sn.offsetX = child.size.width;
				} else if(child.kind == 6) {
					sn.height = child.size.height;
					sn.offsetY = child.size.width;
				}
			}
			
			// Modes 0 and 2 stack the parts: width is the wider part plus a side margin, and
			// height is the sum of both heights.
			if(sn.mode == 0 || sn.mode == 2) {
				node.size.width = Math.max(sn.offsetX, sn.offsetY);
				
				//两侧留出加号宽度的一部分
				float ratio;
				// The margin is a share of the "+" width: 0.5 at fraction depth 0 or 1, 0.3 at
				// depth 2, 0.15 deeper, and 0.3 inside any script. With "+" 10 wide at depth 1,
				// scale is 5.
				if(script <= 0) {
					if(display == 0 || display == 1) ratio = 0.5f;
					else if(display == 2) ratio = 0.3f;
					else ratio = 0.15f;
				} else {
					ratio = 0.3f;
				}
				sn.scale = plus.width * ratio;
				
				node.size.width += sn.scale;
				node.size.height = sn.width + sn.height;
				
				node.ascent = sn.height;
				node.descent = sn.width;
			} else if(sn.mode == 1) {
				node.size.width = sn.offsetX + sn.offsetY;
				node.size.height = Math.max(sn.width, sn.height);
				
				//加上斜线的宽度
				SizeF2 sz = measure(targetFont, canvas, "/");
				node.size.width += sz.width;
				
				node.ascent = node.size.height / 2;
				node.descent = node.ascent;
			} else if(sn.mode == 3) {
				node.size.width = sn.offsetX + sn.offsetY;
				node.size.height = sn.width + sn.height;
				
				//加上斜线一半的宽度
				SizeF2 sz = measure(targetFont, canvas, "/");
				node.size.width += sz.width / 2;
				
				node.ascent = sn.height;
				node.descent = sn.width;
			}
			break;
		}
		case 13: {
			// Kind 13 is a radical. skewY (half the "+" width) is the sign width and scaleY (an
			// eighth of its height) is the gap above the radicand. For example, a "+" 8 wide and
			// 16 high gives 4 and 2.
			FlaggedStyle sn = (FlaggedStyle)node;
			SizeF2 plus = measure(targetFont, canvas, "+");
			sn.skewY = plus.width / 2;
			sn.scaleY = plus.height / 8;
			for(Object entry : node.getChildren()) {
				BaseEntry child = (BaseEntry)entry;
				
				// The radicand (kind 3) supplies scaleX (height), translateX (width, later the
				// overbar length), translateY (ascent) and rotation (descent).
				if(child.kind == 3) {
					node.size.width += child.size.width;
					sn.scaleX = child.size.height;
					sn.translateX = child.size.width;
					sn.translateY = child.ascent;
					sn.rotation = child.descent;
					node.ascent = sn.translateY;
				} else if(child.kind == 17 && !sn.enabled) {
					node.size.width += child.size.width;
					sn.pivotX = child.size.height;
					sn.pivotY = child.size.width;
					sn.skewX = child.ascent;
				}
			}

			// With enabled set, the size is sign plus radicand, and the descent is twice the gap
			// plus the radicand descent.
			if(sn.enabled) {
				node.size.width += sn.skewY;
				node.size.height = sn.scaleX + sn.scaleY;
				node.descent = sn.scaleY * 2 + sn.rotation;
			} else {
				node.size.width += sn.skewY / 2;
				
				// With a degree, the taller of radicand and degree sets the height, with half (or
				// three quarters of the radicand) of the other added.
				if(sn.scaleX >= sn.pivotX) {
					node.size.height = sn.scaleX + sn.pivotX/2;
					node.descent = sn.pivotX/2 + sn.rotation;
				}else {
					node.size.height = sn.scaleX * 0.75f + sn.pivotX;
					node.descent = sn.pivotX;
				}
			}
			break;
		}
		case 10: {
			// Children are summed first; then the width adds both delimiters and one separator
			// between each pair of children. For example, 3 children get 2 separators.
			accumulateSize(node);
			RegexGroup sn = (RegexGroup)node;
			
			//加上左右定界符的宽度
			SizeF2 open = measure(targetFont, canvas, sn.openDelim);
			node.size.width += open.width;
			SizeF2 close = measure(targetFont, canvas, sn.closeDelim);
			node.size.width += close.width;
			
			//多个子项之间加上分隔符的宽度
			int count = node.getChildren().size();
			if(count > 1) {
				SizeF2 sep = measure(targetFont, canvas, sn.separator);
				node.size.width += sep.width * (count - 1);
			}
			break;
		}
		case 11:{
			measure(targetFont, canvas, "+");
			
			BigOperator sn = (BigOperator)node;
			
			// The symbol font is 1.8× (large) or 2× at depth 0/0, and 0.75× inside scripts. Inside
			// fractions at script depth 0 it keeps the base size. layoutNode repeats this rule
			// when drawing.
			float fontSize = targetFont.getSize();
			if(script == 0 && display == 0) {
				fontSize *= sn.large? 1.8f: 2.0f;
			} else if(script > 0) {
				fontSize *= 0.75f;
			}
			
			Font f2 = new Font(targetFont.family, fontSize, targetFont.getStyle());
			SizeF2 sz = measure(f2, canvas, sn.symbol);
			// The symbol width also serves as its vertical extent (symbolAdvance) in the height
			// formulas below.
			sn.symbolWidth = sn.symbolAdvance = sz.width;
			
			for(Object entry : node.getChildren()) {
				BaseEntry child = (BaseEntry)entry;
				// Kind 3 is the body, kind 4 the upper limit and kind 12 the lower limit.
				if(child.kind == 3) {
					sn.bodyWidth = child.size.width;
					sn.bodyHeight = child.size.height;
					sn.bodyAscent = child.ascent;
					sn.bodyDescent = child.descent;
				} else if(child.kind == 4) {
					sn.upperWidth = child.size.width;
					sn.upperHeight = child.size.height;
				} else if(child.kind == 12) {
					sn.lowerWidth = child.size.width;
					sn.lowerHeight = child.size.height;
				}
			}
			
			//上下限被隐藏时不计入尺寸
			if(sn.hideLower) {sn.lowerWidth = 0; sn.lowerHeight = 0;}
			if(sn.hideUpper) {sn.upperWidth = 0; sn.upperHeight = 0;}
			
			// Stacked limits: spacing is a tenth of the symbol width. For example, symbol 20 wide
			// with limits 12 and 10 high gives spacing 2 and totalHeight 42.
			if(sn.limitMode != 1 && script <= 0 && display <= 0) {
				//上下限放在符号的正上方和正下方
				sn.spacing = sz.width / 10;
				sn.totalWidth = Math.max(Math.max(sn.upperWidth,sn.lowerWidth), sn.symbolWidth);
				sn.totalHeight = sn.upperHeight + sn.lowerHeight + sn.symbolAdvance;
				
				sn.ascent = Math.max(sn.symbolAdvance/2 + sn.lowerHeight, sn.bodyAscent);
				sn.descent = Math.max(sn.symbolAdvance/2 + sn.upperHeight, sn.bodyDescent);
			} else {
				//上下限放在符号右侧：运算符中间的空隙 + 符号宽度
				float widest = Math.max(sn.upperWidth,sn.lowerWidth);
				sn.spacing = sz.width / 10;
				sn.totalWidth = widest + sn.symbolWidth + sn.spacing;
				
				float half = sn.symbolAdvance/2;
				float upper = Math.max(half, sn.upperHeight);
				float lower = Math.max(half, sn.lowerHeight);
				sn.totalHeight = upper + lower;
				
				sn.ascent = Math.max(lower, sn.bodyAscent);
				sn.descent = Math.max(upper, sn.bodyDescent);
			}
			
			// The operator block comes first and the body follows, so the widths add and the
			// taller of the two sets the height.
			node.size.width = sn.totalWidth + sn.bodyWidth;
			node.size.height = Math.max(sn.totalHeight, sn.bodyHeight);
			break;
		}
		case 15:{
			// Kind 15 is a base (kind 3) with a subscript (kind 12); the descent comes straight
			// from the base.
			SubscriptNode sn = (SubscriptNode)node;
			for(Object entry : node.getChildren()) {
				BaseEntry child = (BaseEntry)entry;
				node.size.width += child.size.width;
				
				if(child.kind == 3) {
					sn.baseHeight = child.size.height;
					sn.baseAscent = child.ascent;
					node.descent = sn.baseDescent = child.descent;
				} else if(child.kind == 12) {
					sn.subHeight = child.size.height;
					sn.subDescent = child.descent;
				}
			}
			
			// For example, base 20 high with ascent 12 and subscript 10 high give height 25 and
			// ascent 17.
			if(sn.baseHeight >= sn.subHeight) {
				node.size.height = sn.baseHeight + sn.subHeight / 2;
				node.ascent = sn.subHeight / 2 + sn.baseAscent;
			}else {
				node.size.height = sn.baseHeight / 2 + sn.subHeight;
				node.ascent = sn.subHeight;
			}
			break;
		}
		case 16:{
			// Kind 16 puts a superscript and a subscript after the base, so its width is the base
			// width plus the wider script.
			SubSupNode sn = (SubSupNode)node;
			for(Object entry : node.getChildren()) {
				BaseEntry child = (BaseEntry)entry;
				if(child.kind == 3) {
					sn.baseHeight = child.size.height;
					sn.baseWidth = child.size.width;
					sn.baseDescent = child.descent;
					node.ascent = child.ascent;
				} else if(child.kind == 4) {
					sn.supHeight = child.size.height;
					sn.supWidth = child.size.width;
					sn.supAscent = child.ascent;
				} else if(child.kind == 12) {
					sn.subWidth = child.size.width;
					sn.subDescent = child.descent;
				}
			}
			
			node.size.width = Math.max(sn.supWidth, sn.subWidth) + sn.baseWidth;
			// The height and descent come from the base and superscript heights only, with half of
			// the shorter one added.
			if(sn.baseHeight >= sn.supHeight) {
				node.size.height = sn.supHeight / 2 + sn.baseHeight;
				node.descent = sn.supHeight / 2 + sn.baseDescent;
			}else {
				node.size.height = sn.baseHeight / 2 + sn.supHeight;
				node.descent = sn.supHeight;
			}
			break;
		}
				
		default:{
			accumulateSize(node);
		}
		
		}
	}
	
	//将子节点的宽度相加，计算出父节点的高度(取最大值)，计算基线（取最大值）
	public static void accumulateSize(BaseEntry node) {
		for(Object entry : node.getChildren()) {
			BaseEntry child = (BaseEntry)entry;
			node.size.width += child.size.width;
			node.size.height = Math.max(node.size.height, child.size.height);
			
			if(22 != child.kind) {
				node.ascent = Math.max(node.ascent, child.ascent);
				node.descent = Math.max(node.descent, child.descent);
			} else {
				// Text items carry no ascent or descent of their own, so each counts half its
				// height both ways. For example, an item 14 high gives 7 and 7.
				node.ascent = Math.max(node.ascent, child.size.height/2);
				node.descent = Math.max(node.descent, child.size.height/2);
			}
		}
		
		// For kinds 6 and 7 the height is rebuilt as ascent plus descent, so it matches the
		// vertical offsets used by layoutNode.
		if(node.kind == 6 ||
		   node.kind == 7) {
			node.size.height = node.ascent + node.descent;
		}
	}
	
	/**
	 * 根据自身设置或者根据作用域寻找字体样式，然后从样式中取出字体。
	 * 如果作用域没有字体样式那么就返回一个默认字体。
	 */
	public static Font fontOf(BaseEntry node) {
		ThemedFont s = findStyle(node);
		if(s != null) return fontFor(s);
		
		return new Font("Cambria Math",11,0);
	}
	
	/**
	 * 从节点自身查找字体样式，找不到则从父节点查找，
	 * 都没有则返回null。
	 */
	public static ThemedFont findStyle(BaseEntry node) {
		// The lookup climbs parent links and stops with null at the first parent that is not a
		// BaseEntry.
		if(node.font != null) return node.getFont();
		
		if(node.parent == null) return null;
		if(node.parent instanceof BaseEntry) {
			return findStyle((BaseEntry)node.parent);
		}else {
			return null;
		}
	}
	
	/**
	 * divider小于gap时调整光标的X位置
	 */
	public final void widenCursor(float divider,float gap) {
		if(divider < gap) {
			cursor.x = gk1.centred(gap,divider,2.0f,cursor.x);
		}
	}
	
	/**
	 * 排版进行入口
	 */
	public final void layoutRoot(AbstractCanvas canvas,LinkedPiece node,int script,int display) {
		context.alignment = 0;
		context.lineAlignment = 1;
		
		// The whole row must be measured here before drawing, because layoutNode reads the size,
		// ascent and descent of every node.
		layoutRow(canvas, node, script, display);
		// The baseline starts at the row's descent, and x keeps this instance's current value (0
		// for a new instance).
		cursor.y = node.descent;
		
		int index = 0;
		for (Object entry : node.getChildren()) {
			layoutNode(canvas, (BaseEntry)entry, index++, script, display);
		}
	}
	
	//把根排版为行
	public static void layoutRow(AbstractCanvas canvas,LinkedPiece node,int script,int display) {
		for (Object entry : node.getChildren()) {
			// Each child is laid out at the same depths; the row then aggregates the results with
			// accumulateSize.
			MathLayout.layout(canvas, (BaseEntry)entry, script, display);
		}
		
		accumulateSize(node);
	}

	//绘制节点并且把光标移动到其后
	public final void layoutNode(AbstractCanvas canvas,BaseEntry node,int index,int script,int display) {
		// The cursor is saved here and restored after the children are drawn, so shifts made for
		// scripts or delimiters never leak to siblings.
		float lastX = cursor.x;
		float lastY = cursor.y;
		
		boolean advance = true,stretching = false;
		float closingWidth = 0,stretchRatio = 0;
		
		BaseEntry parentNode = (BaseEntry)node.parent;
		
		Font font = fontOf(node);
		ThemedFont style = findStyle(node);
		// The color comes from the inherited style when there is one, otherwise from the node's
		// own font, and is resolved against the node's workbook.
		Color2 color = (style != null ? style : node.getFont()).getColor().resolveColor(node.workbook);
		
		if(node.kind == 3) {
			//分组中的后续项前先绘制分隔符
			if(parentNode.kind == 10 && index > 0) {
				Font f2 = fontOf(parentNode);
				RegexGroup pn = (RegexGroup)parentNode;
				SizeF2 sz = measure(f2, canvas, pn.separator);
				canvas.drawTextStyled(pn.separator, f2, new ChartPainter(color), cursor, context);
				cursor.x += sz.width;
			}
		} else if(node.kind == 4) {
			//上标向上偏移
			if(parentNode.kind == 2) {
				ShapeBounds2 pn = (ShapeBounds2)parentNode;
				float y = cursor.y;
				// Superscript over a base of kind 2. For example, with y 100, base ascent 12, base
				// descent 4 and superscript ascent 8: shifted is 100, and 108 ≥ 106, so y becomes
				// 94.
				float shifted = pn.angle / 2 + (y - pn.height);
				cursor.y = shifted + pn.angle >= pn.width / 2 + y ? pn.height / 2 + (y - pn.angle) : shifted;
			} else if(parentNode.kind == 11) {
				BigOperator pn = (BigOperator)parentNode;
				float half = pn.symbolAdvance / 2;
				// Side limits move up by the larger of the limit ascent and half the symbol;
				// stacked limits are centred and lifted clear of the symbol plus spacing.
				if(pn.limitMode == 1 || script > 1 || display > 0) {
					cursor.y -= Math.max(node.ascent, half);
				} else {
					widenCursor(node.size.width, pn.totalWidth);
					cursor.y = cursor.y - half - node.ascent - pn.spacing;
				}
			} else if(parentNode.kind == 16) {
				cursor.y -= ((SubSupNode)parentNode).supAscent;
			} else if(parentNode.kind != 14) {
				// Kind 14 parents keep the superscript on the baseline; other parents not handled
				// above lift it by a third of its height.
				cursor.y -= node.size.height / 3;
			}
		} else if(node.kind == 6) {
			CellFormat pn = (CellFormat)parentNode;
			if(pn.mode == 0 || pn.mode == 2) {
				// In a stacked fraction, kind 6 moves down by its descent and is centred over the
				// fraction width.
				cursor.y += node.descent;
				widenCursor(node.size.width, parentNode.size.width);
			} else if(pn.mode == 3) {
				cursor.y += node.descent;
			}
		} else if(node.kind == 7) {
			CellFormat pn = (CellFormat)parentNode;
			if(pn.mode == 0 || pn.mode == 2) {
				cursor.y -= node.ascent;
				widenCursor(node.size.width, parentNode.size.width);
				// Kind 7 is drawn above and does not advance x, so kind 6 starts from the same x.
				advance = false;
			} else if(pn.mode == 3) {
				cursor.y -= node.ascent;
			}
		} else if(node.kind == 17) {
			//根号的次数放在根号左上方
			FlaggedStyle pn = (FlaggedStyle)parentNode;
			float y = cursor.y;
			// The degree sits at half its ascent above the radicand descent. When the degree is
			// taller than the radicand, it is clamped to clear half the radicand ascent.
			float indexY = pn.skewX / 2 + (y - pn.rotation);
			if(pn.pivotX > pn.scaleX) {
				float half = pn.translateY / 2;
				if(indexY + pn.skewX >= y - half) {
					indexY = y - pn.skewX - half;
				}
			}
			cursor.y = indexY;
		} else if(node.kind == 10) {
			RegexGroup pn = (RegexGroup)node;
			SizeF2 sz = measure(font, canvas, pn.openDelim);
			float height = node.size.height;
			stretchRatio = height / sz.height;
			// Stretch only when the content is more than 1 taller than the delimiter and the ratio
			// exceeds 1.1. For example, content 44 high over a delimiter 20 high gives a ratio of
			// 2.2 and a scale of 2.42.
			if(height - sz.height > 1 && stretchRatio > 1.1f) {
				//纵向拉伸定界符以覆盖内容的高度
				float scale = stretchRatio * 1.1f;
				// The vertical scale applies only between saveState and restoreState. Dividing y
				// by the scale places the glyph at the unscaled position, while x needs no change
				// because the x scale is 1.
				canvas.saveState();
				
				Matrix2 mat = new Matrix2();
				mat.setScale(1.0f, scale);
				canvas.applyTransform(mat);
				
				float y = cursor.y;
				if(node.ascent > node.descent) y = gk1.centred(node.ascent, node.descent, 2.0f, y);
				else if(node.descent > node.ascent) y = a_2.centred(node.descent, node.ascent, 2.0f, y);
				y /= scale;
				
				canvas.drawTextAtSize(pn.openDelim, font, new ChartPainter(color), cursor.x, y, context);
				cursor.x += sz.width;
				
				canvas.restoreState();
				stretching = true;
			} else {
				canvas.drawTextStyled(pn.openDelim, font, new ChartPainter(color), cursor, context);
				cursor.x += sz.width;
			}
			// The closing width is measured now because the closing delimiter is drawn after the
			// children.
			closingWidth = measure(font, canvas, pn.closeDelim).width;
		} else if(node.kind == 11) {
			BigOperator pn = (BigOperator)node;
			
			if(!"".equals(pn.symbol)) {
				float fontSize = font.getSize();
				if(script == 0 && display == 0) {
					fontSize *= pn.large? 1.8f: 2.0f;
				} else if(script > 0) {
					fontSize *= 0.75f;
				}
				
				Font f2 = new Font(font.family, fontSize, font.getStyle());
				// With stacked limits the symbol is centred and nudged left by twice the spacing,
				// then x returns to savedX so the limits and body are placed from the block start.
				if(pn.limitMode != 1 && script <= 0 && display <= 0) {
					//上下限在符号上下方时，符号居中绘制后光标回到原位
					float savedX = cursor.x;
					
					widenCursor(pn.symbolWidth,pn.totalWidth);
					cursor.x -= pn.spacing * 2;
					
					canvas.drawTextStyled(pn.symbol, f2, new ChartPainter(color), cursor, context);
					cursor.x = savedX;
				} else {
					canvas.drawTextStyled(pn.symbol, f2, new ChartPainter(color), cursor, context);
					cursor.x = cursor.x + pn.symbolWidth + pn.spacing;
				}
			}
		} else if(node.kind == 12) {
			//下标向下偏移
			if(parentNode.kind == 11) {
				BigOperator pn = (BigOperator)parentNode;
				float half = pn.symbolAdvance / 2;
				// Stacked lower limit: it goes below the symbol by half its extent, then 1.5 times
				// the limit descent, then the spacing.
				if(pn.limitMode != 1 && script <= 1 && display <= 0) {
					widenCursor(node.size.width, pn.totalWidth);
					cursor.y = node.descent * 1.5f + (cursor.y + half);
					cursor.y += pn.spacing;
				} else {
					cursor.y += Math.max(node.descent, half);
				}
			} else if(parentNode.kind == 15) {
				SubscriptNode pn = (SubscriptNode)parentNode;
				float y = cursor.y;
				// For example, with y 100, base ascent 12, subscript descent 4 and base descent 6:
				// lowered is 110, and 106 > 97, so 110 is kept.
				float lowered = y + pn.baseAscent - pn.subDescent / 2;
				cursor.y = lowered - pn.subDescent <= y - pn.baseDescent / 2 ? y + pn.subDescent - pn.baseAscent / 2 : lowered;
			} else if(parentNode.kind == 16) {
				cursor.y += ((SubSupNode)parentNode).subDescent;
			} else if(parentNode.kind != 14) {
				cursor.y += node.size.height / 3;
			}
			
			// Only under kind 15 does a subscript advance x; otherwise the enclosing node's own
			// advance moves past it.
			advance = parentNode.kind == 15;
		}

		int index2 = 0;
		for(Object entry : node.getChildren()) {
			BaseEntry child = (BaseEntry)entry;
			
			if(child.kind == 0) {
				// A nested row is drawn by a fresh MathLayout, which starts from its own cursor.
				new MathLayout().layoutRoot(canvas, (LinkedPiece)child, script, display);
			} else if(child.kind == 12 || child.kind == 17) {
				layoutNode(canvas, child, index2, script + 1, display);
			} else if(child.kind == 22) {
				ItemNode text = (ItemNode)child;
				BaseEntry textParent = (BaseEntry)text.parent;
				// This repeats layout's font choice and script scaling, so the drawn size matches
				// the measured size.
				ThemedFont pn = text.getCachedNode()!= null? 
						text.getCachedNode():
						findStyle(textParent);
				
				Font itemFont = fontFor(pn);
				String fontFamily = itemFont.family;
				float fontSize = itemFont.getSize();
				
				//根据上下标的层级决定字号
				float mul = 1.0f;
				if(script > 0) {
					if(script == 0) mul = 1.0f;
					else if(script == 1) mul = 0.75f;
					else if(script >= 2) mul = 0.5625F;
				}
				fontSize *= mul;
				
				int fontStyle = itemFont.getStyle();
				Font font2 = new Font(fontFamily,fontSize,fontStyle);
				Color2 color2 = pn.getColor().resolveColor(text.workbook);
				
				String textStr = text.label;
				SizeF2 sz = text.size;
				
				if(script == 0) {
					//将项目按运算符分割绘制，运算符两侧按记录留出间隙
					int partSize = text.items.size() - 1;
					if(partSize > -1) {
						SizeF2 sz2 = measure(font2, canvas, "+");
						float x = sz2.width * 0.35f;
						
						int fullCodePoints = textStr.length();
						
						FileHeader part = (FileHeader)text.items.get(0);
						int offset = part.position;
						String prevChunk = textStr.substring(0, offset);
						if(prevChunk.length() > 0) {
							SizeF2 sz3 = measure(font2, canvas, prevChunk);
							
							canvas.drawTextStyled(prevChunk, font2, new ChartPainter(color2), cursor, context);
							cursor.x += sz3.width;
						}
						
						if(part.size == 1) cursor.x += x;
						prevChunk = textStr.substring(offset, offset + 1);
						canvas.drawTextStyled(prevChunk, font2, new ChartPainter(color2), cursor, context);
						cursor.x += sz2.width;
						if(part.flags == 1) cursor.x += x;
						
						if(partSize == 0) {
							if(fullCodePoints > offset + 1) {
								prevChunk = textStr.substring(offset + 1, fullCodePoints);
								SizeF2 sz3 = measure(font2, canvas, prevChunk);
								
								canvas.drawTextStyled(prevChunk, font2, new ChartPainter(color2), cursor, context);
								cursor.x += sz3.width;
							}
						} else {
							// The loop draws each middle operator with the chunk before it. The
							// last operator and the trailing chunk are drawn after the loop.
							int ci = 1;
							while(ci < partSize) {
								part = (FileHeader)text.items.get(ci);
								int next = part.position;
								prevChunk = textStr.substring(offset + 1, next);
								if(prevChunk.length() > 0) {
									SizeF2 sz3 = measure(font2, canvas, prevChunk);
									
									canvas.drawTextStyled(prevChunk, font2, new ChartPainter(color2), cursor, context);
									cursor.x += sz3.width;
								}
								
								prevChunk = textStr.substring(next, next + 1);
								if(part.size == 1) cursor.x += x;
								canvas.drawTextStyled(prevChunk, font2, new ChartPainter(color2), cursor, context);
								cursor.x += sz2.width;
								if(part.flags == 1) cursor.x += x;
								
								offset = next;
								ci ++;
							}
							
							part = (FileHeader)text.items.get(partSize);
							int next = part.position;
							prevChunk = textStr.substring(offset + 1, next);
							if(prevChunk.length() > 0) {
								SizeF2 sz3 = measure(font2, canvas, prevChunk);
								
								canvas.drawTextStyled(prevChunk, font2, new ChartPainter(color2), cursor, context);
								cursor.x += sz3.width;
							}
							
							prevChunk = textStr.substring(next, next + 1);
							if(part.size == 1) cursor.x += x;
							canvas.drawTextStyled(prevChunk, font2, new ChartPainter(color2), cursor, context);
							cursor.x += sz2.width;
							if(part.flags == 1) cursor.x += x;
							
							prevChunk = textStr.substring(next + 1, fullCodePoints);
							if(prevChunk.length() > 0) {
								SizeF2 sz3 = measure(font2, canvas, prevChunk);
								
								canvas.drawTextStyled(prevChunk, font2, new ChartPainter(color2), cursor, context);
								cursor.x += sz3.width;
							}
						}
					} else {
						//直接绘制
						canvas.drawTextStyled(textStr, font2, new ChartPainter(color2), cursor, context);
						cursor.x += sz.width;
					}
				} else {
					canvas.drawTextStyled(textStr, font2, new ChartPainter(color2), cursor, context);
					cursor.x += sz.width;
				}
			} else if(child.kind == 4) {
				layoutNode(canvas, child, index2, script + 1, display);
			} else if(child.kind == 5) {
				layoutNode(canvas, child, index2, script, display + 1);
			} else {
				layoutNode(canvas, child, index2, script, display);
			}
			
			index2 ++;
		}
		
		//绘制闭合符
		if(node.kind == 10) {
			RegexGroup pn = (RegexGroup)node;
			if(stretching) {
				// The same scale as for the opening delimiter is rebuilt from stretchRatio, so
				// both delimiters match.
				float scale = stretchRatio * 1.1f;
				canvas.saveState();
				
				Matrix2 mat = new Matrix2();
				mat.setScale(1.0f, scale);
				canvas.applyTransform(mat);
				
				float y = cursor.y;
				if(node.ascent > node.descent) y = gk1.centred(node.ascent, node.descent, 2.0f, y);
				else if(node.descent > node.ascent) y = a_2.centred(node.descent, node.ascent, 2.0f, y);
				y /= scale;
				
				canvas.drawTextAtSize(pn.closeDelim,font,new ChartPainter(color), cursor.x, y, context);
				cursor.x += closingWidth;
				
				canvas.restoreState();
			}else {
				canvas.drawTextStyled(pn.closeDelim,font,new ChartPainter(color), cursor, context);
				cursor.x += closingWidth;
			}
		}
		
		//恢复光标后按节点类型移动到节点之后
		cursor.x = lastX;
		cursor.y = lastY;
		
		if(node.kind == 4) {
			if(parentNode.kind == 11) {
				BigOperator pn = (BigOperator)parentNode;
				// This places x after the operator block: side limits subtract the symbol width,
				// and stacked limits take the full block width.
				if(pn.limitMode == 1 || script > 1 || display > 0) {
					cursor.x = lastX + pn.totalWidth - pn.symbolWidth;
				} else {
					cursor.x = lastX + pn.totalWidth;
				}
			}
		} else if(node.kind == 5) {
			CellFormat pn = (CellFormat)node;
			// Only mode 0 draws a bar. Pen width is the font size / 25.4, times 1.65 for bold:
			// 11pt gives about 0.433. With width 40 and scale 5, the bar runs from x+2.75 to x+39.
			if(pn.mode == 0) {
				//绘制分数线
				Brush pen = new Brush(color);
				float s = font.getSize();
				s = s / 25.4f;
				if(font.isBold()) s *= 1.65f;
				pen.pen.width = s;
				
				canvas.drawLine(pen, 0.55f * pn.scale + cursor.x, cursor.y, cursor.x + node.size.width - pn.scale * 0.2f, cursor.y);
			}
			cursor.x = cursor.x + node.size.width;
		} else if(node.kind == 7) {
			int mode = ((CellFormat)parentNode).mode;
			// In modes 1 and 3 the slash follows kind 7 directly, and x ends after it.
			if(mode == 1 || mode == 3) {
				//绘制斜线
				cursor.x = lastX + node.size.width;
				SizeF2 sz = measure(font, canvas, "/");
				canvas.drawTextStyled("/", font, new ChartPainter(color), cursor, context);
				cursor.x += sz.width;
			}
		} else if(node.kind == 17) {
			FlaggedStyle pn = (FlaggedStyle)parentNode;
			float y = cursor.y;
			// The sign height is the radicand height plus the gap, and the sign top sits the
			// radicand descent plus the gap above the baseline.
			float height = pn.scaleX + pn.scaleY;
			cursor.y = y - pn.rotation - pn.scaleY;
			
			if(pn.enabled) {
				cursor.x = cursor.x + pn.skewY;
			} else {
				// With a degree, the sign starts after the degree width plus half the sign width;
				// without one, it starts one sign width in.
				cursor.x = pn.skewY / 2 + (cursor.x + pn.pivotY);
			}
			
			drawRadical(canvas, color, cursor, pn.translateX, height, pn.skewY);
			cursor.y = y;
		} else if(advance) {
			cursor.x = lastX + node.size.width;
		}
		
	}
	
	/**
	 * Returns 1 for '+' or '-' and 0 for any other character.
	 */
	public static int isOperator(char c) {
		switch (c) {
		case '+':
		case '-':
			return 1;
		default:
			return 0;
		}
	}

	/** Lays out and draws an equation row (layoutRoot), as a text box draws its equation run. */
	public final void draw(AbstractCanvas canvas, LinkedPiece node, int script, int display) {
		layoutRoot(canvas, node, script, display);
	}
}
