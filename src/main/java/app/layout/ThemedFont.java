/*
 * Holds a text run's font style on top of TextStyle3: font names per script slot in fontEntries,
 * language ids packed in fontFlags, the text fill in fontRef and an outline in outlineRef.
 * resolveFontName uses the language to pick slot 0 or 1. It looks for that slot in this style,
 * then in the style of the owning shape's first paragraph. It replaces theme tags with the theme's
 * minor or major fonts, and otherwise falls back to script, language or workbook default fonts.
 * getColour reads the fill's solid colour or its last coloured gradient stop, and uses the shape's
 * label colour when there is no fill. copyFrom deep-copies entries, colour and fill, also between
 * workbooks.
 */
package app.layout;

import app.text.FontTypes;
import java.util.Iterator;
import theme.FontSet;
import app.lookup.EnumMaps;

public final class ThemedFont extends TextStyle3 {
   /**
    * The index of a name here picks the theme font: 0 to 2 are the minor set's latin, east Asian
    * and complex script fonts, and 3 to 5 are the major set's.
    */
   public static final EnumMaps THEME_FONT_TAGS = new EnumMaps("+mn-lt", "+mn-ea", "+mn-cs", "+mj-lt", "+mj-ea", "+mj-cs");
   /**
    * Named entries keyed by code; resolveFontName reads codes 0 and 1, and both name setters write
    * the same name to both.
    */
   public SpanFactory fontEntries;
   public Colour props;
   /**
    * Text fill; stays null until ensureFontRef, setColour or getFill creates it, and while it is
    * null getColour uses color or the shape's label colour.
    */
   public Owner fontRef;
   public int fontFamily = 0;
   // low 16 bits: language id, high 16 bits: fallback language id
   public int fontFlags;
   public int fontCharset = 0;

   public ThemedFont(Workbook2 workbook, Object owner) {
      super(workbook, owner, true);
      // Workbooks that use theme fonts start every new style at size 11.
      if (this.workbook.settings.usesThemeFonts()) {
         this.setSize(11.0D);
      }

   }

   @Override
   public final void setDefaultFontName(String name) {
      // Clearing first removes every other code, so only slots 0 and 1 remain, both holding the
      // same name.
      this.ensureEntries().clear();
      this.ensureEntries().create(0).name = name;
      this.ensureEntries().create(1).name = name;
   }

   public final String resolveFontName(int fallbackLanguage) {
      ChartStyle chartStyle = this.workbook.settings.buffer;
      // Example: fontFlags 0x04090411 gives language 0x0411 = 1041 here, and getFontName passes
      // 0x0409 as the fallback; a zero low half defers to the caller's fallbackLanguage.
      int languageId = this.fontFlags & '\uffff';
      if (languageId == 0) {
         languageId = fallbackLanguage;
      }

      // Stays true unless a minor theme tag matches; getScriptFont uses it to choose the major or
      // minor set.
      boolean major = true;
      // East Asian languages use entry 1, all others entry 0
      byte entryCode = 0;
      // Language 1041 sets entryCode 1; any id not listed, such as 1033, keeps 0.
      if (languageId != 0) {
         switch(languageId) {
         case 4:
         case 17:
         case 18:
         case 1041:
         case 1042:
         case 1028:
         case 2052:
         case 3076:
         case 4100:
         case 5124:
         case 31748:
            entryCode = 1;
         default:
            break;
         }
      }

      // The first entry with a matching code wins; no match leaves entry null.
      NamedEntry entry = null;
      if (this.fontEntries != null) {
         Iterator iterator = this.fontEntries.items.iterator();

         while(iterator.hasNext()) {
            NamedEntry candidate = (NamedEntry)iterator.next();
            if (candidate.getCode() == entryCode) {
               entry = candidate;
               break;
            }
         }
      }

      // fall back to the style of the owner's first paragraph
      if (entry == null && this.source instanceof DrawingShape2) {
         SheetCell firstParagraph = null;
         ItemList paragraphs = ((DrawingShape2)this.source).getTextBody().getParagraphs();
         if (paragraphs != null && paragraphs.size() > 0) {
            firstParagraph = (SheetCell)paragraphs.items.get(0);
         }

         if (firstParagraph != null) {
            TextStyle3 style = firstParagraph.style;
            // Only a ThemedFont style carries entries, so any other paragraph style is ignored
            // here.
            if (style != null && style instanceof ThemedFont && ((ThemedFont)style).fontEntries != null) {
               Iterator styleIterator = ((ThemedFont)style).fontEntries.items.iterator();

               while(styleIterator.hasNext()) {
                  NamedEntry candidate = (NamedEntry)styleIterator.next();
                  if (candidate.getCode() == entryCode) {
                     entry = candidate;
                     break;
                  }
               }
            }
         }
      }

      String fontName = null;
      if (entry != null) {
         fontName = entry.name;
         // Without a theme font scheme, the stored name is returned unchanged if it is non-empty,
         // even when it is a tag.
         if (chartStyle != null && chartStyle.fonts != null) {
            // theme font references are replaced by the theme's minor or major fonts
            boolean themeTag = true;
            switch(THEME_FONT_TAGS.indexOf(fontName)) {
            case 0:
               fontName = (String)((FontSet)chartStyle.fonts.minorFonts).latin;
               major = false;
               break;
            case 1:
               fontName = (String)((FontSet)chartStyle.fonts.minorFonts).eastAsian;
               major = false;
               break;
            case 2:
               fontName = (String)((FontSet)chartStyle.fonts.minorFonts).complexScript;
               major = false;
               break;
            case 3:
               fontName = (String)((FontSet)chartStyle.fonts.majorFonts).latin;
               break;
            case 4:
               fontName = (String)((FontSet)chartStyle.fonts.majorFonts).eastAsian;
               break;
            case 5:
               fontName = (String)((FontSet)chartStyle.fonts.majorFonts).complexScript;
               break;
            default:
               themeTag = false;
            }

            // A tag that maps to an empty theme name retries with the fallback language's script
            // font, keeping the minor or major choice; with fallbackLanguage 0 the empty name
            // falls through to the defaults below.
            if (themeTag && fallbackLanguage != 0 && ("".equals(fontName) || fontName == null)) {
               fontName = chartStyle.fonts.getScriptFont(fallbackLanguage, major);
            }
         }
      }

      if (fontName != null && !"".equals(fontName)) {
         return fontName;
      } else {
         DrawingShape2 shape = null;
         if (this.source instanceof DrawingShape2) {
            shape = (DrawingShape2)this.source;
         }

         // Theme defaults apply to theme-font workbooks, or to a shape that is not a chart child
         // and has shape data; anything else gets the font of the workbook's default style.
         if (this.workbook.settings.usesThemeFonts() || shape != null && !shape.isChartChild() && shape.shapeData.getData() != null) {
            // The order is: the language's minor script font, then a fixed name when the shape's
            // text needs a fallback font, then the language font for the renderer code.
            if (languageId != 0) {
               fontName = chartStyle.fonts.getScriptFont(languageId, false);
            }

            if (fontName == null || "".equals(fontName)) {
               if (this.source != null && this.source instanceof DrawingShape2 && FontTypes.needsFallbackFont(((DrawingShape2)this.source).getText())) {
                  fontName = "Arial";
               } else {
                  fontName = chartStyle.fonts.getLanguageFont(this.workbook.settings.settings.renderer.code, false);
               }
            }

            // If every step above gives null or an empty name, a fixed default name is returned.
            return fontName != null && !"".equals(fontName) ? fontName : "Calibri";
         } else {
            return this.workbook.getDefaultStyle().getFont().fontName;
         }
      }
   }

   @Override
   public final void setFontName(int script, String name, boolean apply) {
      // Unlike setDefaultFontName, this records change 13 and refreshes, and only with apply set
      // does it also pass script to applyScript.
      SpanFactory entries = this.ensureEntries();
      entries.clear();
      entries.create(0).name = name;
      entries.create(1).name = name;
      this.markChanged(13);
      this.refresh();
      if (apply) {
         this.applyScript(script);
      }

   }

   public final Owner ensureFontRef() {
      if (this.fontRef == null) {
         // The colour is read before fontRef is assigned, so getColour still takes its no-fill
         // path and the new solid fill starts with the colour currently shown.
         Colour colour = this.getColour();
         this.fontRef = new Owner(this.workbook.settings, this);
         this.fontRef.setMode(2);
         this.fontRef.getFormat().getSolidState().fillPaint = colour;
      }

      return this.fontRef;
   }

   @Override
   public final void copyFrom(TextStyle3 source, SheetCopier copier) {
      super.copyFrom(source, copier);
      if (source instanceof ThemedFont) {
         ThemedFont other = (ThemedFont)source;
         this.fontFamily = other.fontFamily;
         this.fontFlags = other.fontFlags;
         this.fontCharset = other.fontCharset;
         // Entries are rebuilt rather than shared: each source entry is re-created by its code and
         // its fields copied, and a null from create skips that entry.
         if (other.fontEntries != null) {
            this.fontEntries = new SpanFactory();
            Iterator iterator = other.fontEntries.iterator();

            while(iterator.hasNext()) {
               NamedEntry sourceEntry = (NamedEntry)iterator.next();
               NamedEntry copy = this.fontEntries.create(sourceEntry.getCode());
               if (copy != null) {
                  copy.name = sourceEntry.name;
                  copy.kind = sourceEntry.kind;
                  copy.version = sourceEntry.version;
                  copy.description = sourceEntry.description;
               }
            }
         }

         if (other.props != null) {
            this.props = new Colour(true);
            Colour sourceProps = other.props;
            Workbook2 sourceWorkbook = other.workbook;
            boolean sameWorkbook = sourceWorkbook == this.workbook;
            // Across workbooks, a type 3 colour is resolved against the source workbook's settings
            // and stored with type 2; within one workbook, rgb and flags are copied unchanged.
            if (sourceProps.getType() == 3 && !sameWorkbook) {
               this.props.set(2, sourceProps.resolve(sourceWorkbook.settings));
            } else {
               this.props.rgb = sourceProps.rgb;
               this.props.flags = sourceProps.flags;
            }

            if (sourceProps.effects != null) {
               this.props.effects = new PageBreakList(2);
               this.props.effects.copyFrom(sourceProps.effects);
            } else {
               this.props.effects = null;
            }

            this.props.empty = sourceProps.empty;
         }

         Owner sourceRef = other.fontRef;
         // An existing fontRef is reused and overwritten, and a source without a fill clears ours.
         if (sourceRef != null) {
            if (this.fontRef == null) {
               this.fontRef = new Owner(this.workbook.settings, this);
            }
            this.fontRef.copyFrom(sourceRef, copier);
         } else {
            this.fontRef = null;
         }
      } else {
         // A non-themed source passes only its resolved font name, which is written to both slots.
         this.setDefaultFontName(source.getFontName());
      }

   }

   /** The kind of the text's fill (fontRef's mode: 2 solid, 3 gradient); 0 while the text has none. */
   public final int getMode() {
      return this.fontRef == null ? 0 : this.fontRef.getMode();
   }

   @Override
   public final Colour getColour() {
      Colour result = this.color;
      // With no fill, an explicit property 19 returns color; otherwise the shape's label payload
      // is copied into a new Colour, so callers never hold the shape's own instance; failing both,
      // color is returned.
      if (this.fontRef == null) {
         boolean explicitColour = this.hasProperty(19);
         if (explicitColour) {
            return result;
         }

         if (this.source != null && this.source instanceof DrawingShape2) {
            VersionSpec format = ((DrawingShape2)this.source).extraFormat;
            if (format != null) {
               AdCallback callback = format.label;
               if (callback != null) {
                  Colour source = (Colour)callback.payload;
                  result = new Colour(true);
                  result.copyFrom(source);
                  return result;
               }
            }
         }
      } else if (this.fontRef.getMode() == 2) {
         result = this.fontRef.getFormat().getSolidState().fillPaint;
      } else if (this.fontRef.getMode() == 3) {
         GradientState gradient = this.fontRef.getFormat().getGradient();

         // last gradient stop that has a colour
         for(int i = gradient.stops.size() - 1; i >= 0; --i) {
            Colour stopColour = gradient.stops.get(i).data;
            if (stopColour != null) {
               result = stopColour;
               break;
            }
         }
      }

      return result;
   }

   @Override
   public final String getFontName() {
      // Shifting and then masking keeps only the upper half, even when fontFlags is negative.
      return this.resolveFontName(this.fontFlags >> 16 & '\uffff');
   }

   public final SpanFactory ensureEntries() {
      if (this.fontEntries == null) {
         this.fontEntries = new SpanFactory();
      }

      return this.fontEntries;
   }

   @Override
   public final void setColour(Colour colour) {
      // An auto colour switches the fill to mode 0 and leaves the old paint in place; any other
      // colour sets a solid fill.
      if (colour.isAuto()) {
         this.ensureFontRef().setMode(0);
      } else {
         this.ensureFontRef().setMode(2);
         this.fontRef.getFormat().getSolidState().fillPaint = colour;
      }

   }

   /** The text's outline (a line format: none until a reader sets one), made on first use. */
   public Owner outlineRef;

   /** The text's fill and outline, as the drawing conversion reads them (getFill, getLine). */
   public final ThemedFont getShapeProperties() {
      return this;
   }

   /** The text's fill (fontRef's). */
   public final StyleSettings getFill() {
      // Creates the fill on first use through ensureFontRef, seeded with the current colour.
      return ensureFontRef().getFormat();
   }

   /** The text's outline. */
   public final StyleSettings getLine() {
      // Created on first use; unlike fontRef, it gets no mode or colour here.
      if (this.outlineRef == null) {
         this.outlineRef = new Owner(this.workbook.settings, this);
      }
      return this.outlineRef.getFormat();
   }
}
