package app.layout;

import app.chart3.CellAddressFormatter;
import app.codec.ByteTextCodec;
import app.util.ListUtil;
import java.util.ArrayList;

public abstract class FormulaToken2 {
   public int type = 0;
   public Worksheet sheet;
   public int row = 0;
   public short column = 0;
   public Object value;
   public boolean multiCell = false;
   public boolean relative = false;

   public FormulaToken2() {
   }

   public final void set(int kind, Object token) {
      switch(kind) {
      case 1:
         this.setCell((BaseShape)token);
         return;
      case 2:
         StreamHeader header = (StreamHeader)token;
         this.setName();
         this.value = header;
         return;
      case 3:
         HintInstructions hints = (HintInstructions)token;
         this.setBool();
         this.value = hints;
         return;
      case 4:
         DrawingShape2 drawing = (DrawingShape2)token;
         this.setRef();
         this.value = drawing;
         return;
      case 5:
      case 10:
      default:
         this.reset();
         this.type = kind;
         this.value = token;
         return;
      case 6:
         this.setFormatRule((FormatRule)token);
         return;
      case 7:
         this.setLayer((Layer)token);
         return;
      case 8:
         EncodedRecord record = (EncodedRecord)token;
         this.setFunction();
         this.value = record;
         return;
      case 9:
         NameReference reference = (NameReference)token;
         this.setPredicate();
         this.value = reference;
         return;
      case 11:
         RenderCommand command = (RenderCommand)token;
         this.setNamedFunction();
         this.value = command;
         return;
      case 12:
         LabelBinding binding = (LabelBinding)token;
         this.setExtra();
         this.value = binding;
         return;
      }
   }

   public void setExtra() {
      this.reset();
      this.type = 12;
   }

   public abstract int getCount();

   public final void errorFromString(String text) {
      this.errorFrom(new StringBuilder(text));
   }

   public void errorFrom(StringBuilder builder) {
      this.appendTokenText(builder);
      throw new ErrorCodeException(ListUtil.toText(builder), 5);
   }

   public final void setFormatRule(FormatRule rule) {
      if(this.type != 6) {
         this.markArea();
      }

      this.value = rule;
   }

   public final void setLayer(Layer layer) {
      if(this.type != 7) {
         this.markArray();
      }

      this.value = layer;
   }

   public final void copyFrom(FormulaToken2 other) {
      this.sheet = other.sheet;
      this.type = other.type;
      this.value = other.value;
      this.row = other.row;
      this.column = other.column;
      this.multiCell = other.multiCell;
   }

   public void setCell(BaseShape shape) {
      this.markCell();
      this.value = shape;
      this.row = shape.row;
      this.column = shape.col;
   }

   public abstract Workbook2 getSheets();

   public final void appendTokenText(StringBuilder builder) {
      builder.append(ByteTextCodec.decode(new byte[0]));
      this.appendDescription(builder);
      builder.append(')');
   }

   /** errorWrapString under the name the decompiler calls. */
   public final void reportError(String text) {
      errorWrapString(text);
   }

   public final void errorWrapString(String text) {
      this.errorWrap(new StringBuilder(text));
   }

   public void errorWrap(StringBuilder builder) {
      builder.append('(');
      this.appendDescription(builder);
      builder.append(')');
      throw new ErrorCodeException(ListUtil.toText(builder), 5);
   }

   public abstract boolean isArray();

   public void reset() {
      this.type = 0;
      this.value = null;
      this.multiCell = false;
   }

   public void appendWrapped(StringBuilder builder) {
      builder.append('(');
      this.appendDescription(builder);
      builder.append(')');
   }

   public final String wrapText(String text) {
      StringBuilder builder = new StringBuilder(text);
      this.appendWrapped(builder);
      return ListUtil.toText(builder);
   }

   public final void appendDescription(StringBuilder builder) {
      Chart chart;
      if(this.type == 1) {
         builder.append(ByteTextCodec.decode(new byte[0]));
         if(this.sheet != null) {
            builder.append(this.sheet.name);
            builder.append('!');
            CellAddressFormatter.appendAddress(this.row, this.column, builder);
         } else {
            CellAddressFormatter.appendAddress(this.row, this.column, builder);
         }
      } else {
         CellRange2 range;
         if(this.type == 6) {
            builder.append(ByteTextCodec.decode(new byte[0]));
            if(this.value == null) {
               if(this.sheet != null) {
                  builder.append("");
                  builder.append(this.sheet.name);
               }
            } else {
               FormatRule rule = (FormatRule)this.value;
               builder.append("");
               builder.append(rule.format.context.name);
               Table format = rule.format;
               if(format.ranges.size() > 0) {
                  builder.append('!');
                  range = (CellRange2)format.ranges.get(0);
                  CellAddressFormatter.appendAddress(range.minRow, range.minColumn, builder);
                  if(!range.isSingleCell()) {
                     builder.append(':');
                     int maxRow = range.maxRow;
                     int maxColumn = range.maxColumn;
                     CellAddressFormatter.appendAddress(maxRow, maxColumn, builder);
                  }
               }
            }
         } else if(this.type == 7) {
            builder.append(ByteTextCodec.decode(new byte[0]));
            if(this.value == null) {
               if(this.sheet != null) {
                  builder.append("");
                  builder.append(this.sheet.name);
               }
            } else {
               Layer layer = (Layer)this.value;
               builder.append("");
               builder.append(layer.owner.sheet.name);
               ArrayList ranges = layer.ranges;
               if(ranges.size() > 0) {
                  range = (CellRange2)ranges.get(0);
                  builder.append('!');
                  CellAddressFormatter.appendAddress(range.minRow, range.minColumn, builder);
                  if(!range.isSingleCell()) {
                     builder.append(':');
                     int maxRow = range.maxRow;
                     int maxColumn = range.maxColumn;
                     CellAddressFormatter.appendAddress(maxRow, maxColumn, builder);
                  }
               }
            }
         } else if(this.type == 4) {
            builder.append(ByteTextCodec.decode(new byte[0]));
            DrawingShape2 drawing = (DrawingShape2)this.value;
            builder.append(drawing.container.sheetContext.name);
            builder.append('!');
            int endX = drawing.getEndX();
            int originX = drawing.getOriginX();
            CellAddressFormatter.appendAddress(endX, originX, builder);
         } else if(this.type != 3) {
            if(this.type == 2) {
               builder.append(ByteTextCodec.decode(new byte[0]));
               StreamHeader header = (StreamHeader)this.value;
               if(header.offset > 0) {
                  if((header.flags & 255 & '\u0001') != 0) {
                     builder.append('[').append(header.offset - 1).append(']');
                  } else {
                     builder.append(this.getSheets().getSheet(header.offset - 1).name);
                  }

                  builder.append('!').append(header.text);
               } else {
                  builder.append(header.text);
                  if(this.sheet != null) {
                     builder.append(" for sheet ");
                     builder.append(this.sheet.name);
                  }
               }
            } else if(this.type == 9) {
               NameReference reference = (NameReference)this.value;
               builder.append(ByteTextCodec.decode(new byte[0]));
               builder.append((String)null);
               builder.append(']');
               if(this.sheet != null) {
                  builder.append("");
                  builder.append(this.sheet.name);
               }
            } else if(this.type == 8) {
               EncodedRecord record = (EncodedRecord)this.value;
               builder.append(ByteTextCodec.decode(new byte[0]));
               builder.append(record.getType());
               builder.append("; Source=[");
               String[] sources;
               if((sources = record.names()) != null && sources.length > 0) {
                  String[] items = sources;
                  int count = sources.length;

                  for(int i = 0; i < count; ++i) {
                     String source = items[i];
                     builder.append(source);
                     builder.append(',');
                  }

                  builder.setCharAt(builder.length() - 1, ']');
               } else {
                  builder.append(']');
               }

               builder.append(']');
               if(this.sheet != null) {
                  builder.append("");
                  builder.append(this.sheet.name);
               }
            } else if(this.type == 11) {
               RenderCommand command = (RenderCommand)this.value;
               builder.append(ByteTextCodec.decode(new byte[0]));
               builder.append(command.getType());
               builder.append("; Source=[");
               String[] sources;
               if((sources = command.getNames()) != null && sources.length > 0) {
                  String[] items = sources;
                  int count = sources.length;

                  for(int i = 0; i < count; ++i) {
                     String source = items[i];
                     builder.append(source);
                     builder.append(',');
                  }

                  builder.setCharAt(builder.length() - 1, ']');
               } else {
                  builder.append(']');
               }

               builder.append(']');
               if(this.sheet != null) {
                  builder.append("");
                  builder.append(this.sheet.name);
               }
            } else {
               builder.append(ByteTextCodec.decode(new byte[0]));
               if(this.sheet != null) {
                  builder.append(this.sheet.name);
                  builder.append('!');
                  CellAddressFormatter.appendAddress(this.row, this.column, builder);
               } else {
                  CellAddressFormatter.appendAddress(this.row, this.column, builder);
               }
            }
         } else {
            builder.append(ByteTextCodec.decode(new byte[0]));
            if(this.value == null) {
               if(this.sheet != null) {
                  builder.append("");
                  builder.append(this.sheet.name);
               }
            } else {
               chart = ((HintInstructions)this.value).chart;
               if(chart == null) {
                  if(this.sheet != null) {
                     builder.append("");
                     builder.append(this.sheet.name);
                  }
               } else {
                  builder.append("");
                  builder.append(chart.worksheet.name);
                  builder.append('!');
                  int endX = chart.drawing.getEndX();
                  int originX = chart.drawing.getOriginX();
                  CellAddressFormatter.appendAddress(endX, originX, builder);
               }
            }
         }
      }

   }

   public void markCell() {
      this.reset();
      this.type = 1;
   }

   public void setName() {
      this.reset();
      this.type = 2;
      this.multiCell = true;
      this.row = 0;
      this.column = 0;
   }

   public void markArea() {
      this.reset();
      this.type = 6;
      this.multiCell = true;
   }

   public void markArray() {
      this.reset();
      this.type = 7;
      this.multiCell = true;
   }

   public void setBool() {
      this.reset();
      this.type = 3;
      this.row = 0;
      this.column = 0;
   }

   public void setFunction() {
      this.reset();
      this.type = 8;
      this.row = 0;
      this.column = 0;
   }

   public void setNamedFunction() {
      this.reset();
      this.type = 11;
      this.row = 0;
      this.column = 0;
   }

   public void setPredicate() {
      this.reset();
      this.type = 9;
      this.row = 0;
      this.column = 0;
   }

   public void setRef() {
      this.reset();
      this.type = 4;
      this.row = 0;
      this.column = 0;
   }
}
