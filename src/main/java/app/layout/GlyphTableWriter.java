/*
 * Serializes a worksheet's drawing shapes into binary drawing, OBJ and text records on a ByteSink.
 * The constructor builds tableBytes, with one entry for each connector and each other counted
 * shape kind, and write() appends it after every shape. write() first folds custom geometry, text,
 * fill and line settings into each shape's property tables. It then walks the top-level shapes:
 * groups go through writeGroup, plain shapes through writeShape, and form controls get one or more
 * anchors taken from a cell range, a table header row or the active cell. writeShape pushes each
 * group's frame onto pendingComposites, and writeGroup pops it once that group's children are
 * written.
 */
package app.layout;

import app.chart3.CellAddressFormatter;
import app.text.StringUtil;
import app.bytes.LittleEndian;
import app.geometry.PathFactory;
import app.billing.AttributeStore;
import app.io.ByteSink;
import app.props.PropertyChain;
import app.util.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Writes the OBJ record data and the sub-level of binary data records
 */
public final class GlyphTableWriter {

  // Writer for the shapes of type 5, created on first use
  public TableContext instructionWriter;

  // Current worksheet context
  public final Workbook2 fontContext;
  /**
   * Supplies the merged cell ranges used to skip rows for range-bound controls, and its index and
   * layers when the TableContext for type 5 shapes is created.
   */
  public final Worksheet fontData;

  // Shapes to write
  public final DrawingList glyphs;

  // Output writer
  public final ByteSink out;

  // Holds the bounds of the groups that are being written
  public final ArrayList pendingComposites;

  // Connector rule data, written after all shapes
  public byte[] tableBytes;

  /**
   * Constructor
   */
  public GlyphTableWriter(Workbook2 fontContext, Worksheet fontData, DrawingList glyphs, ByteSink out) {

    this.fontContext = fontContext;
    this.fontData = fontData;
    this.glyphs = glyphs;
    this.out = out;

    // Acts as a stack of group frames: writeShape pushes one for each group it writes, and
    // writeGroup pops it after the group's children.
    this.pendingComposites = new ArrayList();

    // The first pass sizes the table. Each counted shape adds 16 or 32 bytes to instLength and one
    // to t. Kind 20 without effects, and every kind not listed, add nothing. The loop below writes
    // into an array sized here, so it must pick the same shapes with the same sizes.
    int instLength = 0;
    Iterator i = this.glyphs.iterator();
    int t = 0;
    while (i.hasNext()) {
      final DrawingShape2 sptModify = (DrawingShape2) i.next();

      switch (sptModify.getShapeKind()) {
      case 19:
        instLength += 16;
        break;
      case 20:
        // The continue skips the t++ below as well, so an unlinked kind-20 shape leaves both the
        // byte count and the entry count unchanged.
        if (sptModify.effects == null)
          continue;

        instLength += 32;
        break;
      case 19 + 64:
      case 42 + 64:
        instLength += 16;
        break;
      case 32:
      case 33:
      case 34:
      case 35:
      case 36:
      case 37:
      case 38:
      case 39:
      case 40:
        instLength += 32;
        break;
      case 41:
      case 42:
      case 43:
      case 44:
      case 45:
      case 46:
      case 47:
      case 48:
      case 49:
      case 50:
      case 51:
      case 52:
      case 61:
      case 62:
      case 63:
      case 77:
      case 78:
      case 79:
      case 80:
      case 81:
      case 178:
      case 179:
      case 180:
      case 181:
        instLength += 16;
        break;
      default: // other shapes are not counted
        continue;
      }
      // Reached only through a break, so t counts just the shapes that received bytes.
      t++;
    }

    // With no counted shapes, tableBytes stays null and write() emits no table record at all.
    if (instLength == 0)
      return;

    // The array holds an 8-byte header plus the entries. For example, two linked connectors and
    // one kind-19 shape give 32 + 32 + 16 = 80, so the array is 88 bytes.
    this.tableBytes = new byte[8 + instLength];
    // The entry count is packed above a low nibble of 15, as the little-endian value t << 4 | 15.
    // For t = 3, byte 0 is 0x3F and byte 1 is 0. For t = 20, byte 0 is 0x4F and byte 1 is 1.
    tableBytes[0] = (byte) ((t & 15) << 4 | 15);
    tableBytes[1] = (byte) (t >> 4 & 255);

    tableBytes[2] = (byte) 5;
    tableBytes[3] = (byte) -16;

    // Bytes 4 to 7 hold the body length only, without the 8-byte header.
    System.arraycopy(LittleEndian.intToBytes(instLength), 0, this.tableBytes, 4, 4);

    // Written when a connector is not attached at both ends
    final byte[] guidelineMinMax = new byte[] { (byte) -1, (byte) -1, (byte) -1, (byte) -1, (byte) -1, (byte) -1, (byte) -1, (byte) -1 };
    // instPos starts just past the header and must step by the same entry sizes the sizing loop
    // used.
    int instPos = 8;
    for (int gl = 0; gl < glyphs.size(); gl++) {
      final DrawingShape2 currGlyph = glyphs.get(gl);

      switch (currGlyph.getShapeKind()) {
      default:
        continue;
      // A 16-byte entry: an 8-byte header with type bytes at offsets 2 and 3 and the value 8 at
      // offset 4, then the shape id at offset 8.
      case 19:
        this.tableBytes[instPos + 2] = (byte) 20;
        this.tableBytes[instPos + 3] = (byte) -16;
        this.tableBytes[instPos + 4] = (byte) 8;

        System.arraycopy(LittleEndian.intToBytes(currGlyph.shapeData.header.shapeId), 0, this.tableBytes, instPos + 8, 4);
        // instPos takes the helper's result as the start of the next entry. The sizing loop
        // allotted 16 bytes for this one.
        instPos = androidx.datastore.preferences.protobuf.i_2.copyBytes(instPos, 12, LittleEndian.intToBytes(currGlyph.shapeData.header.shapeId), 0, this.tableBytes, 4, instPos, 16);
        break;
      case 20:
      case 32:
      case 33:
      case 34:
      case 35:
      case 36:
      case 37:
      case 38:
      case 39:
      case 40:
        // This mirrors the continue in the sizing loop, so an unlinked kind-20 shape gets no entry
        // and instPos does not move.
        if (currGlyph.getShapeKind() == 20 && currGlyph.effects == null)
          break;

        // connector rule
        this.tableBytes[instPos] = (byte) 1;
        // The connector entry header sets a flag byte of 1 at offset 0, two type bytes, and 24 at
        // offset 4, which is the size of the body that follows.
        this.tableBytes[instPos + 2] = (byte) 18;
        this.tableBytes[instPos + 3] = (byte) -16;
        this.tableBytes[instPos + 4] = (byte) 24;

        // The body layout is: the connector's id at 0 and 12, the start and end shape ids at 4 and
        // 8, and the start and end sites at 16 and 20.
        instPos += 8;
        final ComponentRef effRef = currGlyph.effects;
        System.arraycopy(LittleEndian.intToBytes(currGlyph.shapeData.header.shapeId), 0, this.tableBytes, instPos, 4);
        System.arraycopy(LittleEndian.intToBytes(currGlyph.shapeData.header.shapeId), 0, this.tableBytes, instPos + 12, 4);

        // Both ends must be attached, meaning neither index is -1. startShape and endShape are
        // positions in glyphs, turned into shape ids; for example, startShape 2 writes the id of
        // glyphs.get(2). Otherwise bytes 16 to 23 are all 0xFF and bytes 4 to 11 keep their zero
        // fill.
        if (effRef != null && effRef.startShape != -1 && effRef.endShape != -1) {
          System.arraycopy(LittleEndian.intToBytes(glyphs.get(effRef.startShape).shapeData.header.shapeId), 0, this.tableBytes, instPos + 4, 4);
          System.arraycopy(LittleEndian.intToBytes(glyphs.get(effRef.endShape).shapeData.header.shapeId), 0, this.tableBytes, instPos + 8, 4);
          System.arraycopy(LittleEndian.intToBytes(effRef.startSite), 0, this.tableBytes, instPos + 16, 4);
          System.arraycopy(LittleEndian.intToBytes(effRef.endSite), 0, this.tableBytes, instPos + 20, 4);
        }
        else
          System.arraycopy(guidelineMinMax, 0, this.tableBytes, instPos + 16, 8);

        // The 8 header bytes plus 24 body bytes give the 32 bytes the sizing loop reserved.
        instPos += 24;
        break;
      case 178:
      case 179:
      case 180:
      case 181:
      case 19 + 64:
      case 42 + 64:
      case 41:
      case 42:
      case 43:
      case 44:
      case 45:
      case 46:
      case 47:
      case 48:
      case 49:
      case 50:
      case 51:
      case 52:
      case 61:
      case 62:
      case 63:
      case 77:
      case 78:
      case 79:
      case 80:
      case 81:
        // This has the same 16-byte layout as kind 19, with 23 as the first type byte.
        this.tableBytes[instPos + 2] = (byte) 23;
        this.tableBytes[instPos + 3] = (byte) -16;
        this.tableBytes[instPos + 4] = (byte) 8;

        System.arraycopy(LittleEndian.intToBytes(currGlyph.shapeData.header.shapeId), 0, this.tableBytes, instPos + 8, 4);
        instPos = androidx.datastore.preferences.protobuf.i_2.copyBytes(instPos, 12, LittleEndian.intToBytes(currGlyph.shapeData.header.shapeId), 0, this.tableBytes, 4, instPos, 16);
        break;
      }
    }
  }

  /**
   * Writes the drawing records of all shapes
   */
  public final void write() {

    // The first pass only edits property tables; no records are written yet. Every shape is
    // complete before the second pass serializes its tables in writeShape.
    final DrawingList glyphs = this.glyphs;
    Iterator i = glyphs.iterator();
    while (i.hasNext()) {
      final ChunkBuffer rb = ((DrawingShape2) i.next()).shapeData;

      // The chunk's context is cast back to a shape and used for all the property work below.
      final DrawingShape2 sptModify = (DrawingShape2) rb.context;

      // 1. Write the custom geometry
      final Formula formAuto = sptModify.layoutHelper;
      // Custom geometry is handled only for shape kind 0 whose formula reports custom and whose
      // guide list exists.
      if (sptModify.getShapeKind() == 0 && formAuto != null && formAuto.isCustom()) {
        final GuideList af = ((GuideEvaluator) formAuto).guideList;
        if (af != null) {
          // Bounds are computed first, because af.width and af.height are read right after.
          af.computeBounds();

          // geometry bounds
          final AttributeStore x = PropertyChain.put(0, PropertyChain.put(0, rb.getExifIfd(), 320, 0, rb), 321, 0, rb);
          final AttributeStore x_ = PropertyChain.put((int) af.width, x, 322, 0, rb);
          PropertyChain.put((int) af.height, x_, 323, 0, rb).put4(324, 0, 4);

          // collect the path vertices
          final ArrayList extColours = new ArrayList();

          // Vertices are collected from every segment of every path. Type 0 contributes point 1,
          // type 1 contributes points 1, 2 and 3, and type 2 contributes point 0 only when it is
          // the path's first segment. Every other type contributes none.
          for (int a2 = 0; a2 < af.size(); a2++) {
            final RecordCollector cyc = af.get(a2);
            for (int a3 = 0; a3 < cyc.segments.size(); a3++) {
              final SizedBuffer obg = cyc.segments.items.get(a3);

              final ObjectPair oci;
              switch (obg.type) {
              case 0:
                oci = obg.points.getItemAt(1);
                break;
              case 1:
                ListUtil.add(obg.points.getItemAt(1), extColours);
                ListUtil.add(obg.points.getItemAt(2), extColours);
                oci = obg.points.getItemAt(3);
                break;
              case 2:
                if (a3 != 0)
                  continue;

                oci = obg.points.getItemAt(0);
                break;
              default:
                continue;
              }
              ObjectPair exCol = oci;
              ListUtil.add(exCol, extColours);
            }
          }

          // With no vertices, no vertex property is written, but segment info still is.
          if (extColours.size() > 0) {
            // Each vertex takes 4 bytes in compact form and 8 otherwise, after a 6-byte header.
            // For example, 3 non-compact vertices give 6 + 24 = 30 bytes.
            byte[] extData;
            if (af.compact)
              extData = new byte[6 + extColours.size() * 4];
            else
              extData = new byte[6 + extColours.size() * 8];

            // The vertex count goes into both the first and the second 2-byte header fields.
            System.arraycopy(LittleEndian.intToBytes(extColours.size()), 0, extData, 0, 2);
            System.arraycopy(LittleEndian.intToBytes(extColours.size()), 0, extData, 2, 2);

            int position;
            // Compact form marks the element size with two fixed bytes; the other form stores 8 as
            // the element size.
            if (af.compact) {
              extData[4] = -16;
              extData[5] = -1;
              position = 6;
            }
            else {
              System.arraycopy(LittleEndian.intToBytes(8), 0, extData, 4, 2);
              position = 6;
            }

            // X is written before Y, each 2 bytes wide in compact form and 4 bytes otherwise.
            for (int a2 = 0; a2 < extColours.size(); a2++) {
              final ObjectPair exCol = (ObjectPair) extColours.get(a2);
              if (af.compact) {
                System.arraycopy(LittleEndian.intToBytes(exCol.getX()), 0, extData, position, 2);
                position = androidx.datastore.preferences.protobuf.i_2.copyBytes(position, 2, LittleEndian.intToBytes(exCol.getY()), 0, extData, 2, position, 4);
              }
              else {
                System.arraycopy(LittleEndian.intToBytes(exCol.getX()), 0, extData, position, 4);
                position = androidx.datastore.preferences.protobuf.i_2.copyBytes(position, 4, LittleEndian.intToBytes(exCol.getY()), 0, extData, 4, position, 8);
              }
            }

            rb.getExifIfd().putBytes(49477, 5, extData);
          }

          // segment info
          final byte[] shadGrad = new byte[af.getSegmentInfoSize() + 6];
          // Each entry is 2 bytes, so the count is half the size. For example, a size of 10 gives
          // 5 entries and a 16-byte buffer.
          final int shadocc = af.getSegmentInfoSize() / 2;

          System.arraycopy(LittleEndian.intToBytes(shadocc), 0, shadGrad, 0, 2);
          System.arraycopy(LittleEndian.intToBytes(shadocc), 0, shadGrad, 2, 2);
          System.arraycopy(LittleEndian.intToBytes(2), 0, shadGrad, 4, 2);

          int position = 6;
          for (int a2 = 0; a2 < af.size(); a2++) {
            final RecordCollector cyc = af.get(a2);
            for (int a3 = 0; a3 < cyc.segments.size(); a3++) {
              final SizedBuffer obg = cyc.segments.items.get(a3);

              // Types 0 to 4 keep their own number and any other type becomes 5.
              int oci = 5;
              switch (obg.type) {
              case 0:
                oci = 0;
                break;
              case 1:
                oci = 1;
                break;
              case 2:
                oci = 2;
                break;
              case 3:
                oci = 3;
                break;
              case 4:
                oci = 4;
                break;
              }
              // Each entry is the type shifted left by 13, plus 1 for types 0, 1 and 3. A type-1
              // segment gives (1 << 13) + 1 = 8193, and a type-2 segment gives 16384.
              System.arraycopy(LittleEndian.intToBytes((oci << 13) + ((obg.type == 0 || obg.type == 1 || obg.type == 3) ? 1 : 0)), 0, shadGrad, position, 2);
              position += 2;
              // A type-2 segment can add two more fixed entries: one when its path's maxIterations
              // is 4, another when the path is not enabled.
              if (obg.type == 2) {
                if (cyc.maxIterations == 4)
                {
                  shadGrad[position] = 0;
                  position++;
                  shadGrad[position] = -86;
                  position++;
                }
                if (!cyc.enabled)
                {
                  shadGrad[position] = 0;
                  position++;
                  shadGrad[position] = -85;
                  position++;
                }
              }
            }
          }

          rb.getExifIfd().putBytes(49478, 5, shadGrad);
        }
      }

      // 2. Apply text properties
      if (sptModify.textBody != null) {
        // Text settings are written as bits of property 191, with the margins stored separately.
        final LayoutState2 tprParams = sptModify.textBody.getStyleInfo();
        boolean param = tprParams.getFlag(128, false);
        final ChunkBuffer textData = sptModify.shapeData;
        // Style flag 128 sets bit 1, and auto margin sets bit 3.
        textData.getExifIfd().setFlag(191, 1, param);

        param = tprParams.isAutoMargin();
        textData.getExifIfd().setFlag(191, 3, param);

        // The four margins are stored only when auto margin is off, so an auto-margin shape keeps
        // whatever values its table already had.
        if (!tprParams.isAutoMargin()) {
          int smtm = tprParams.topMargin;
          textData.getExifIfd().put4(129, 0, smtm);

          smtm = tprParams.bottomMargin;
          textData.getExifIfd().put4(131, 0, smtm);

          smtm = tprParams.leftMargin;
          textData.getExifIfd().put4(130, 0, smtm);

          smtm = tprParams.rightMargin;
          textData.getExifIfd().put4(132, 0, smtm);
        }

        // Bit 2 is written only when flag 512 is present, and it holds the inverse of that flag.
        if (tprParams.hasFlag(512)) {
          param = !tprParams.getFlag(512, false);
          textData.getExifIfd().setFlag(191, 2, param);
        }
      }

      // The fill is rewritten only when there is no text body or its style has no background.
      if (sptModify.textBody == null || sptModify.textBody.getStyleInfo().background == null) {
        final StyleSettings fs = sptModify.getStyleFor(1, true);
        if (fs != null) {
          // Ids 384 to 447 are cleared before writing, so no fill property from an earlier fill
          // type survives. The 0xffff mask leaves this range unchanged, so all 64 ids are removed.
          AttributeStore tprProps = rb.getExifIfd();
          // remove existing fill properties
          for (int propIndex = 384; (0xffff & propIndex) <= 447; propIndex++)
            ((HashMap) tprProps.values).remove(Integer.valueOf(propIndex));

          // The style writer works on the same property table as rb, so the direct puts and the
          // writer's calls land in one place.
          final ShapeStyleWriter fpw = new ShapeStyleWriter(sptModify, rb.getExifIfd(), sptModify.container.workbook.palette);

          // Solid fill always stores 385. The fill colour is added only for types other than 4, 8
          // and 24 that carry a secondary format payload.
          if (fs.getFillType() == 0) {
            // SOLID COLOR FILL
            rb.getExifIfd().put4(385, 0, 134217793);
            final int gs = sptModify.getType();
            if (gs != 4 && gs != 8 && gs != 24 && (sptModify.extraFormat != null && sptModify.extraFormat.minor != null)) {
              fpw.setFillType(0);
              fpw.setFillColor(((Colour) sptModify.extraFormat.minor.payload).toColor(sptModify.container.workbook.palette));
            }
          }
          else if (fs.getFillType() == 1) // NO FILL
            rb.getExifIfd().put4(447, 0, 1048576);
          else if (fs.getFillType() == 2)
          {
            // Only fill types 0, 1, 2, 3, 4 and 5 are handled; any other fill type leaves the
            // cleared range empty.
            fpw.setFillType(0);
            fpw.setFillColor(fs.getColor());

            // The stored value is one minus getAlpha, so 0.25 becomes 0.75.
            double alpha = 1 - fs.getAlpha();
            fpw.properties.putFloat(386, (float) alpha);
          }
          else if (fs.getFillType() == 5) // TEXTURE
          {
            // When the texture name cannot be encoded, nothing is written and the fill range stays
            // empty.
            final byte[] pix = ShapeStyleWriter.encodeImageName(fs.getTexture().mode);
            if (pix != null) {
              fpw.setFillType(1);
              // 16774 and 49542 are kept mutually exclusive: texture and embedded picture bytes
              // remove 16774, while a picture block index removes 49542.
              fpw.properties.removeProperty(16774);
              fpw.properties.putBytes(49542, 4, pix);

              fpw.setFillColor(fs.getTexture().getForegroundColor());

              double alpha = 1 - Colour.alphaOf(fs.getTexture().secondaryPaint);
              fpw.properties.putFloat(386, (float) alpha);

              Color2 oc = fs.getTexture().getBackgroundColor();
              fpw.properties.putColor(387, 1, oc);

              alpha = 1 - Colour.alphaOf(fs.getTexture().primaryPaint);
              fpw.properties.putFloat(388, (float) alpha);
            }
          }
          else if (fs.getFillType() == 4) { // PICTURE
            // Format 24 selects fill type 3; every other format selects fill type 2.
            final ImageState pfd = fs.getPicture();
            fpw.setFillType(pfd.formatId == 24 ? 3 : 2);
            // The block index is stored one-based, so block 0 is written as 1. Embedded bytes are
            // used only when there is no block index.
            if (pfd.blockIndex != -1) {
              final int pictureIndex = pfd.blockIndex + 1;
              fpw.properties.removeProperty(49542);
              fpw.properties.put4(16774, 0, pictureIndex);
            }
            else if (pfd.getImage() != null) {
              final byte[] pictureDataBytes = pfd.getImage().toBytes();
              fpw.properties.removeProperty(16774);
              fpw.properties.putBytes(49542, 4, pictureDataBytes);
            }

            // The helper is given (100 - maxSize / 1000) / 100, and one minus its result is
            // stored. For example, maxSize 25000 passes 0.75 to the helper.
            final double alpha = 1 - com.google.android.gms.internal.measurement.oa_2.roundHalfEven((100 - pfd.maxSize / 1000) / 100d, 2);
            fpw.properties.putFloat(386, (float) alpha);
          }
          else if (fs.getFillType() == 3) { // GRADIENT
            // The first stop supplies the main colour and opacity, and the last stop supplies the
            // second colour and its opacity.
            final GradientState gfd = fs.getGradient();
            final Workbook gradientWb = gfd.workbook;
            final KindHolder gt = new KindHolder(gfd);

            // Shade colours are stored only when the holder produced them.
            if (gt.shadeColors != null)
              fpw.properties.putBytes(49559, 4, gt.shadeColors);

            fpw.setFillType(4);

            TimerState gs = gfd.stops.getStop(0);
            fpw.setFillColor(gs.data.toColor(gradientWb));

            double alpha = 1 - Colour.alphaOf(gs.data);
            fpw.properties.putFloat(386, (float) alpha);

            gs = gt.getLastStop();
            Color2 oc = gs.data.toColor(gradientWb);
            fpw.properties.putColor(387, 1, oc);

            alpha = 1 - Colour.alphaOf(gs.data);
            fpw.properties.putFloat(388, (float) alpha);

            final float angle = (float) (gt.getAngle());
            fpw.properties.putFloat(395, angle);

            // The focus is divided by 100 and then scaled back with half added before truncation,
            // so a focus of 50 gives 50.5 and is stored as 50.
            float focus = gt.getFocus() / 100f;
            fpw.properties.put4(396, 0, (int) (focus * 100f + 0.5));

            // Only the non-zero edges of the target rectangle are written, each as its own float
            // property from 397 to 400.
            final double[] dTile = gt.getToRect();
            if (dTile[0] != 0) {
              float t1 = (float) dTile[0];
              fpw.properties.putFloat(397, t1);
            }
            if (dTile[1] != 0) {
              float t2 = (float) dTile[1];
              fpw.properties.putFloat(398, t2);
            }
            if (dTile[2] != 0) {
              float t3 = (float) dTile[2];
              fpw.properties.putFloat(399, t3);
            }
            if (dTile[3] != 0) {
              float t4 = (float) dTile[3];
              fpw.properties.putFloat(400, t4);
            }

            // A shaded gradient adds one fixed value under 412.
            if (gt.shaded) fpw.properties.put4(412, 0, 1073741827);
          }
        }
      }

      // 3. Apply line properties
      if (!sptModify.lineFromStyle || (sptModify.lineProperties != null && sptModify.lineProperties.format != null)) {
        final StyleEmitter lpw = new StyleEmitter(0, sptModify);
        final Owner tprLP = sptModify.getLineProperties();

        // The check is repeated on the emitter's target together with the line properties object's
        // own format.
        if (!((DrawingShape2) lpw.target).lineFromStyle || tprLP.format != null) {
          final LineSettings ls = tprLP.getEffectiveFormat();

          // The line bit is set on first; only the no-line case turns it off again.
          lpw.getProperties().setFlag(511, 3, true);
          switch (ls.getFillType()) {
          case 1: // NO LINE
            lpw.getProperties().setFlag(511, 3, false);
            break;
          case 2: {
            final Color2 color = ls.getPattern().getColor();
            lpw.getProperties().putColor(448, 1, color);
            lpw.getProperties().setFlag(511, 3, true);

            // As with fills, the stored opacity is one minus the pattern's alpha.
            final double alpha = 1 - ls.getPattern().getAlpha();
            lpw.getProperties().putFloat(449, (float) alpha);
            break;
          }
          case 5: {
            final Color2 color = ls.getTexture().getForegroundColor();
            lpw.getProperties().putColor(448, 1, color);
            lpw.getProperties().setFlag(511, 3, true);

            double alpha = 1 - Colour.opacityOf(ls.getTexture().secondaryPaint);
            lpw.getProperties().putFloat(449, (float) alpha);

            final Color2 bcPic = ls.getTexture().getBackgroundColor();
            lpw.getProperties().putColor(450, 1, bcPic);
            break;
          }
          case 3: { // GRADIENT
            if (ls.getFillType() != 3)
              throw new ErrorCodeException("Gradient option is not set.", 7);
            // The gradient is prepared before its stop count is checked, and a line gradient with
            // no stops throws with code 7.
            final GradientState gs = ls.getGradient();
            gs.prepare(gs.workbook);
            if (gs.stops.size() == 0)
              throw new ErrorCodeException("The gradient color 1 is not set.", 7);

            Color2 oc;
            final GradientState gs1 = ls.getGradient();
            if (gs1.stops != null && gs1.stops.size() != 0) {
              final Workbook gradientWb = gs1.workbook;
              gs1.prepare(gradientWb);
              final GradientState.Style gei = gs1.style;

              // index of the stop whose colour is used for the line, -1 if none
              int stopIndex = -1;
              // A non-type-3 gradient picks stop 0 for variants 1 and 3 and stop 1 for variants 2
              // and 4. Any other variant leaves -1, which gives an empty colour. Type 3 always
              // uses stop 0.
              if (gei.type != 3) {
                switch (gei.variant) {
                case 1:
                case 3:
                  stopIndex = 0;
                  break;
                case 2:
                case 4:
                  stopIndex = 1;
                  break;
                }
              }
              else
                stopIndex = 0;

              if (stopIndex == -1)
                oc = new Color2();
              else {
                final Colour c = gs1.stops.getStop(stopIndex).data;
                // The colour is resolved against a chart only when the gradient's source is a
                // drawable or a shape that lives in a chart; otherwise the chart stays null.
                final Object source = gs1.getSource();
                Chart chart = null;
                if (source != null) {
                  if (source instanceof Drawable2)
                    chart = ((Drawable2) source).owner;
                  else if (source instanceof DrawingShape2) {
                    final DrawingShape2 owner = (DrawingShape2) source;
                    if (owner.isInChart())
                      chart = (Chart) owner.container.chart;
                  }
                }
                oc = c.resolveColor(gradientWb, chart);
              }
            }
            else
              oc = new Color2();

            lpw.getProperties().putColor(448, 1, oc);
            lpw.getProperties().setFlag(511, 3, true);
            break;
          }
          }

          // LINE STYLE
          if (ls.isSet(1)) {
            // Compound types 1 to 4 are stored in reverse order (1 as 4, 2 as 3, 3 as 2, 4 as 1).
            // Type 0, or any other value, removes 461 instead.
            final int lst = ls.getCompoundType();
            int lsType = 0;
            switch (lst) {
            case 0:
              break;
            case 1:
              lsType = 4;
              break;
            case 2:
              lsType = 3;
              break;
            case 3:
              lsType = 2;
              break;
            case 4:
              lsType = 1;
              break;
            }
            if (lsType == 0)
              lpw.getProperties().removeProperty(461);
            else
              lpw.getProperties().put4(461, 0, lsType);
          }

          if (ls.isSet(0)) {
            // LINE WIDTH
            final double lw = ls.getWidth();
            // For example, 1.5 points becomes 1.5 × 12700 + 0.5 = 19050.5, which truncates to
            // 19050.
            lpw.getProperties().put4(459, 0, (int) (lw * 12700.0 + 0.5)); // convert points to EMU
          }

          if (ls.isSet(2)) {
            // Dash types map as 0→6, 1→8, 2→10, 3→7, 4→9, 5→2 and 7→2. Any other value removes
            // 462. Property 471 is removed first, so only type 5 leaves it set, at 1.
            final int ds = ls.getDashType();
            lpw.getProperties().removeProperty(471);
            int ldm = 0;
            switch (ds) {
            case 0:
              ldm = 6;
              break;
            case 1:
              ldm = 8;
              break;
            case 2:
              ldm = 10;
              break;
            case 3:
              ldm = 7;
              break;
            case 4:
              ldm = 9;
              break;
            case 5:
            {
              lpw.getProperties().put4(471, 0, 1);
              ldm = 2;
            }
              break;
            case 7:
              ldm = 2;
              break;
            }
            if (ldm == 0)
              lpw.getProperties().removeProperty(462);
            else
              lpw.getProperties().put4(462, 0, ldm);
          }

          // Arrow type, length and width are each written only when their own flag is set. The
          // start arrow uses ids 464, 467 and 466, and the end arrow uses 465, 469 and 468.
          if (ls.isSet(5)) {
            final int jt = ls.getBeginArrowType();
            lpw.getProperties().put4(464, 0, jt);
          }

          if (ls.isSet(6)) {
            final int mlc = ls.getBeginArrowLength();
            lpw.getProperties().put4(467, 0, mlc);
            final int ect = ls.getBeginArrowWidth();
            lpw.getProperties().put4(466, 0, ect);
          }

          if (ls.isSet(8)) {
            final int at = ls.getEndArrowType();
            lpw.getProperties().put4(465, 0, at);
          }

          if (ls.isSet(9)) {
            final int aw = ls.getEndArrowLength();
            lpw.getProperties().put4(469, 0, aw);
            final int al = ls.getEndArrowWidth();
            lpw.getProperties().put4(468, 0, al);
          }
        }
      } // END LINE PROPERTIES

      // The chunk is marked prepared only after geometry, text, fill and line edits are all done.
      rb.setPrepared(true);
    }

    // Write the shapes; group children are written with their group
    i = glyphs.iterator();
    // Only the first top-level shape carries the drawing header; every later one is written
    // without it.
    boolean firstGlyph = true;
    while (i.hasNext()) {
      final DrawingShape2 sptModify = (DrawingShape2) i.next();

      // Children are skipped here because writeGroup writes them right after their group.
      if (sptModify.isChild())
        continue;

      if (sptModify.isGroup())
        writeGroup((CompositeGlyph) sptModify, firstGlyph);
      else if (sptModify.isFormControl())
        {
          // A form control gets one anchor record and one OBJ record per position, and the drawing
          // header goes only into the first anchor.
          final RecordBuffer rb = new RecordBuffer(this);
          int addLen;
          if (firstGlyph) {
            rb.writeDrawingHeader(glyphs, sptModify);
            addLen = 80;
          }
          else
            addLen = 0;

          final LazyStringEntry i0 = (LazyStringEntry) sptModify;
          final Object sd = i0.value;
          final ChunkBuffer rbi = i0.shapeData;

          // A range-bound control gets an anchor in each row of its range, in the range's first
          // column.
          if (sd instanceof CellRecord) {
            final CellRecord objPic = (CellRecord) sd;

            final CellRange2 r = objPic.range;

            final int col = r.minColumn;
            int row = r.minRow;
            final PacketWriter2 ms = new PacketWriter2(0);
            int objId = sptModify.id;
            int nextRow;
            // Rows inside a merged area that covers the column are collapsed into one anchor. For
            // example, rows 2 to 6 with rows 3 and 4 merged give anchors at rows 2, 3, 5 and 6.
            for (; row <= objPic.range.maxRow; row = nextRow) {
              nextRow = row + 1;
              // skip the rows of a merged area
              final MergedRangeList rr = this.fontData.cells.mergedRanges;
              for (int a2 = 0; a2 < rr.size(); a2++) {
                final CellRange2 rsm = rr.get(a2);

                // The first merged range that holds the cell decides where the next anchor goes:
                // just past the merge, but never beyond the control's last row plus one.
                if ((col & 65535) >= rsm.minColumn && (col & 65535) <= rsm.maxColumn && row >= rsm.minRow && row <= rsm.maxRow) {
                  if (rsm.maxRow >= objPic.range.maxRow)
                    nextRow = objPic.range.maxRow + 1;
                  else
                    nextRow = rsm.maxRow + 1;
                  break;
                }
              }

              // Each anchor takes the next shape id in turn.
              rbi.header.shapeId++;
              rb.writeCellAnchor(i0, addLen, col, row, nextRow);
              rb.writeTo(out);

              objId++;
              // objId is raised before init gets objId - 1, so the OBJ records use id, id + 1, and
              // so on.
              ms.init(objId - 1, sptModify);
              ms.writeTo(out);

              // Row 255 ends the loop even when the range goes on.
              if (row == 255)
                break;
              addLen = 0;
            }
          }
          else if (sd instanceof SheetModel) {
            // A table-bound control gets one anchor per row field, all in the table's header row.
            final SheetModel c2c = (SheetModel) sd;

            // The buttons stand in the table's header row, kept to 8 bits, so row 256 wraps to 0.
            final byte rowEnd2 = (byte) c2c.firstHeaderRow;

            final PacketWriter2 ms = new PacketWriter2(0);
            int objId = sptModify.id;

            final ShapeNodeList f = c2c.pivotModel.rowLevels;
            for (int a2 = 0; a2 < f.getCount(); a2++) {
              // One anchor is written per row field, in the columns just left of the first data
              // column. For example, 3 row fields with the data from column 9 give columns 6, 7 and 8.
              final int col = c2c.firstDataCol - (f.getCount() - a2);

              rbi.header.shapeId++;
              final int row = rowEnd2 & 255;
              // The end row wraps through a byte, so a start row of 255 would give 0; the loop
              // stops after row 255 anyway.
              rb.writeCellAnchor(i0, addLen, col, row, (byte) (row + 1) & 255);
              rb.writeTo(out);

              objId++;
              ms.init(objId - 1, sptModify);
              ms.writeTo(out);

              if (row == 255)
                break;
              addLen = 0;
            }
          }
          else if (sd instanceof RectRegion) {
            // The active cell's name is parsed into row and column, and the anchor is placed on
            // that single cell.
            final String oldCref = i0.container.sheetContext.getActiveCellName();
            final int[] r = new int[1];
            final int[] c = new int[1];
            CellAddressFormatter.parseReference(oldCref, r, c);

            final int c2c = c[0] & 255;
            final int rowpx2 = r[0];

            rb.writeAnchor(addLen, i0);

            // The last 24 bytes written by writeAnchor are patched in place. Column c goes at 0
            // and c + 1 at 8, the value 1 at 11, row r at 4 and r + 1 at 12. Row 4, column 2 gives
            // columns 2 and 3 and rows 4 and 5.
            final int pos = rb.length - 24;
            rb.buffer[pos] = (byte) (c2c);
            rb.buffer[pos + 8] = (byte) ((c2c & 255) + 1);
            rb.buffer[pos + 11] = (byte) 1;

            final int intValue = rowpx2;
            System.arraycopy(LittleEndian.intToBytes(intValue), 0, rb.buffer, pos + 4, 2);

            final int intValue2 = rowpx2 + 1;
            System.arraycopy(LittleEndian.intToBytes(intValue2), 0, rb.buffer, pos + 12, 2);

            rb.writeTo(out);

            final PacketWriter2 ms = new PacketWriter2(0);
            ms.init(sptModify.id, sptModify);
            ms.writeTo(out);
          }
        }
      else { // all other drawings
        // All other shapes, including ones that are not groups or form controls, go through
        // writeShape.
        writeShape(sptModify, firstGlyph);
      }

      // The flag is cleared after any top-level shape, including a group or a control.
      firstGlyph = false;
    }

    final byte[] tableBytes = this.tableBytes;
    if (tableBytes != null) {
      // A table that fits in one record is written with id 60 and its length.
      if (tableBytes.length <= 8224) {
        out.writeShort(60);
        out.writeShort(tableBytes.length);
        out.writeBytes(tableBytes);
      }
      else // record is bigger than 8224, so break it up
      {
        // A larger table is sent in 8224-byte pieces with the remainder last. For example, 20000
        // bytes give pieces of 8224, 8224 and 3552.
        final RecordBuffer rb = new RecordBuffer(this);

        int position = 0;
        while (true) {
          if (tableBytes.length - position <= 8224) {
            rb.length = tableBytes.length - position;
            rb.buffer = new byte[rb.length];
            System.arraycopy(tableBytes, position, rb.buffer, 0, rb.length);
            rb.writeTo(out);
            break;
          }

          rb.length = 8224;
          rb.buffer = new byte[8224];
          System.arraycopy(tableBytes, position, rb.buffer, 0, 8224);
          rb.writeTo(out);

          position += 8224;
        } // end while
      }
    }
  }

  /**
   * Writes the drawing, OBJ and text records of one shape
   */
  public final void writeShape(DrawingShape2 glyph, boolean first)
  {
    // The first shape gets the drawing header, whose 80 bytes come before this shape's own data.
    final RecordBuffer rb = new RecordBuffer(this);
    int addLen;
    if (first) {
      rb.writeDrawingHeader(this.glyphs, glyph);
      addLen = 80;
    }
    else
      addLen = 0;

    final ArrayList composites = this.pendingComposites;
    // When the header call left no buffer, one is sized from the shape's record length and writing
    // starts at offset 0.
    if (rb.buffer == null) {
      rb.length = glyph.getRecordLength();

      // A shape with text gets 8 bytes less here, because its text box record is written
      // separately later.
      if (glyph.hasText())
        rb.length -= 8;
      rb.buffer = new byte[rb.length];
      addLen = 0;
    }

    CompositeGlyph block = null;
    // Write the group container header (if applicable)
    if (glyph.isGroup()) {
      // The group container header has fixed type bytes and the group's total length at offset 4.
      rb.buffer[addLen + 0] = (byte) 15;
      rb.buffer[addLen + 2] = (byte) 3;
      rb.buffer[addLen + 3] = (byte) -16;
      block = (CompositeGlyph) glyph;

      addLen = androidx.datastore.preferences.protobuf.i_2.copyBytes(addLen, 4, LittleEndian.intToBytes(block.getGroupLength()), 0, rb.buffer, 4, addLen, 8);

      // The group's frame is pushed here and popped by writeGroup once its children are written.
      ListUtil.add(block.geometry, composites);
    }

    // Write the shape container header
    final byte[] b = rb.buffer;
    final ChunkBuffer o = glyph.shapeData;
    final int p = addLen;
    // The shape container header starts where the group header ended, or at addLen when there is
    // no group, with its length at offset 4.
    b[p + 0] = (byte) 15;
    b[p + 2] = (byte) 4;
    b[p + 3] = (byte) -16;

    addLen = androidx.datastore.preferences.protobuf.i_2.copyBytes(p, 4, LittleEndian.intToBytes(o.getContainerLength()), 0, b, 4, p, 8);

    // Group bounds
    final DrawingShape2 drawing = (DrawingShape2) o.context;
    // A group also stores its frame as four 4-byte values, first to fourth, after an 8-byte header
    // that gives 16 as the body size.
    if (drawing.isGroup()) {
      b[addLen + 0] = (byte) 1;
      b[addLen + 2] = (byte) 9;
      b[addLen + 3] = (byte) -16;

      b[addLen + 4] = (byte) 16;
      addLen += 8;

      System.arraycopy(LittleEndian.intToBytes(block.geometry.first), 0, b, addLen, 4);
      System.arraycopy(LittleEndian.intToBytes(block.geometry.second), 0, b, addLen + 4, 4);
      System.arraycopy(LittleEndian.intToBytes(block.geometry.third), 0, b, addLen + 8, 4);
      addLen = androidx.datastore.preferences.protobuf.i_2.copyBytes(addLen, 12, LittleEndian.intToBytes(block.geometry.fourth), 0, b, 4, addLen, 16);
    }

    // Shape id and flags
    final ChunkSettings addDFF = o.header;
    if (addDFF != null) {
      // The shape type is shifted left by 4 and ORed with 2 before the type bytes and the 8-byte
      // size. For example, shape type 1 becomes 18. The shape id and flags follow.
      b[PathFactory.writeVarint(addDFF.shapeType << 4 | 2, 0, b, addLen, 2, addLen, 2)] = (byte) 10;
      b[addLen + 3] = (byte) -16;

      b[addLen + 4] = (byte) 8;
      addLen += 8;
      System.arraycopy(LittleEndian.intToBytes(addDFF.shapeId), 0, b, addLen, 4);
      addLen = androidx.datastore.preferences.protobuf.i_2.copyBytes(addLen, 4, LittleEndian.intToBytes(addDFF.flags), 0, b, 4, addLen, 8);
    }

    // Property tables
    if (o.exifIfd != null)
      addLen += o.getExifIfd().writeTo(drawing, b, addLen, false);

    // The primary table is written with false, and the secondary table with true, but only when it
    // holds values.
    final AttributeStore property = o.xmpIfd;
    if (property != null && ((HashMap) property.values).size() > 0)
      addLen += o.xmpIfd.writeTo(drawing, b, addLen, true);

    // Additional records
    final ArrayList extraChunkData = o.extraChunks;
    // Extra chunks are copied verbatim and in order after the property tables.
    if (extraChunkData != null) {
      for (Iterator i1 = extraChunkData.iterator(); i1.hasNext();) {
        final byte[] prop = (byte[]) i1.next();
        System.arraycopy(prop, 0, b, addLen, prop.length);
        addLen += prop.length;
      }
    }

    // A child is anchored in its group's coordinates rather than on sheet cells.
    if (glyph.isChild()) {
      // anchor inside the group
      final CompositeGlyph.Frame firstComp = (CompositeGlyph.Frame) composites.get((glyph.isGroup() ? composites.size() - 2 : composites.size() - 1));
      final LayoutRect img_size = o.getIccProfile();

      rb.buffer[addLen + 2] = (byte) 15;
      rb.buffer[addLen + 3] = (byte) -16;

      rb.buffer[addLen + 4] = (byte) 16;
      addLen += 8;

      int x1;
      int y1;
      int x2;
      int y2;

      // The right and bottom edges are derived, so left 100 and width 50 give x2 = 150.
      x1 = img_size.getLeft();
      y1 = img_size.getTop();
      x2 = img_size.getWidth() + x1;
      y2 = img_size.getHeight() + y1;

      final InfoChunk cl = img_size.info;
      // When an info chunk exists, its box replaces the profile's box completely.
      if (cl != null) {
        x1 = cl.left;
        y1 = cl.top;
        x2 = cl.width + x1;
        y2 = cl.height + y1;
      }

      // Each call's result becomes the offset for the next one, so the order is left, top, right,
      // bottom.
      x1 = PathFactory.writeVarint(x1, 0, rb.buffer, addLen, 4, addLen, 4);
      y1 = PathFactory.writeVarint(y1, 0, rb.buffer, x1, 4, x1, 4);
      x2 = PathFactory.writeVarint(x2, 0, rb.buffer, y1, 4, y1, 4);
      y2 = PathFactory.writeVarint(y2, 0, rb.buffer, x2, 4, x2, 4);

      // Type bytes at +2 and +3 follow the anchor values.
      rb.buffer[y2 + 2] = (byte) 17;
      rb.buffer[y2 + 3] = (byte) -16;
    }
    else {
      // anchor on the sheet
      rb.buffer[addLen + 2] = (byte) 16;
      rb.buffer[addLen + 3] = (byte) -16;

      rb.buffer[addLen + 4] = (byte) 18;
      addLen += 8;

      // Anchor mode 0 stores 3 and mode 1 stores 2. Otherwise a fixed anchor stores 1, and
      // anything else leaves the byte at 0.
      int shapeTypeNumber = o.getIccProfile().mode;
      if (shapeTypeNumber == 0)
        rb.buffer[addLen] = (byte) 3;
      else if (shapeTypeNumber == 1)
        rb.buffer[addLen] = (byte) 2;
      else if (o.getIccProfile().fixed) {
        rb.buffer[addLen] = (byte) 1;
      }

      // keep a copy of the anchor, it is restored once the position is written
      final LayoutRect img2 = new LayoutRect(o);
      img2.copyFrom(o.getIccProfile());

      // The mode switch happens before the chart bounds or cell positions are read, and addLen
      // then skips the 2 bytes just written.
      glyph.setAnchorMode(2);
      addLen += 2;

      if (glyph.isInChart())
        {
          // The bounds are read as x1, x2, y1, y2, each rounded by adding 0.5 and truncating. For
          // example, 10.4 becomes 10 and 10.5 becomes 11.
          final double[] dTile = glyph.getChartBounds();

          int x1 = (int) (dTile[0] + .5);
          x1 = PathFactory.writeVarint(x1, 0, rb.buffer, addLen, 4, addLen, 4);
          int x2 = (int) (dTile[1] + .5);
          x2 = PathFactory.writeVarint(x2, 0, rb.buffer, x1, 4, x1, 4);
          int y1 = (int) (dTile[2] + .5);
          y1 = PathFactory.writeVarint(y1, 0, rb.buffer, x2, 4, x2, 4);
          int y2 = (int) (dTile[3] + .5);
          y2 = PathFactory.writeVarint(y2, 0, rb.buffer, y1, 4, y1, 4);
          addLen = y2;
        }
      else {
        // Each corner takes 4 bytes: a 2-byte cell index, then a 2-byte offset from the scaling
        // helpers.
        int pidAligned = o.getIccProfile().left;
        final double[] dTile = glyph.getStartColumn();
        int twipValue = ListUtil.scaleCoordinate(glyph, (int) dTile[0], dTile[1]);

        // A column above 255 is replaced by a fixed four-byte value; the same value appears for
        // the right column below.
        if (pidAligned > 255)
        {
          rb.buffer[addLen + 0] = (byte) 255;
          rb.buffer[addLen + 1] = (byte) 0;
          rb.buffer[addLen + 2] = (byte) 0;
          rb.buffer[addLen + 3] = (byte) 4;
        }
        else
        {
          System.arraycopy(LittleEndian.intToBytes(pidAligned), 0, rb.buffer, addLen, 2);
          System.arraycopy(LittleEndian.intToBytes(twipValue), 0, rb.buffer, addLen + 2, 2);
        }
        addLen += 4;

        pidAligned = o.getIccProfile().top;
        final double[] extent = glyph.getStartRow();
        int twipSize = ListUtil.scaleExtent(glyph, (int) extent[0], extent[1]);

        // A row above 65535 is replaced by its own fixed four-byte value, for both the top and the
        // bottom row.
        if (pidAligned > 65535) {
          rb.buffer[addLen + 0] = (byte) 255;
          rb.buffer[addLen + 1] = (byte) 255;
          rb.buffer[addLen + 2] = (byte) 0;
          rb.buffer[addLen + 3] = (byte) 1;
        }
        else
        {
          System.arraycopy(LittleEndian.intToBytes(pidAligned), 0, rb.buffer, addLen, 2);
          System.arraycopy(LittleEndian.intToBytes(twipSize), 0, rb.buffer, addLen + 2, 2);
        }
        addLen += 4;

        // The end column's offset is computed only when the column is in range.
        pidAligned = o.getIccProfile().right;
        if (pidAligned > 255) {
          rb.buffer[addLen + 0] = (byte) 255;
          rb.buffer[addLen + 1] = (byte) 0;
          rb.buffer[addLen + 2] = (byte) 0;
          rb.buffer[addLen + 3] = (byte) 4;
        }
        else {
          final double[] dTile2 = glyph.getEndColumn();
          int twipValue2 = ListUtil.scaleCoordinate(glyph, (int) dTile2[0], dTile2[1]);
          System.arraycopy(LittleEndian.intToBytes(pidAligned), 0, rb.buffer, addLen, 2);
          System.arraycopy(LittleEndian.intToBytes(twipValue2), 0, rb.buffer, addLen + 2, 2);
        }
        addLen += 4;

        pidAligned = o.getIccProfile().bottom;
        if (pidAligned > 65535) {
          rb.buffer[addLen + 0] = (byte) 255;
          rb.buffer[addLen + 1] = (byte) 255;
          rb.buffer[addLen + 2] = 0;
          rb.buffer[addLen + 3] = 1;
        }
        else
        {
          final double[] dTile2 = glyph.getEndRow();
          int twipSize2 = ListUtil.scaleExtent(glyph, (int) dTile2[0], dTile2[1]);

          System.arraycopy(LittleEndian.intToBytes(pidAligned), 0, rb.buffer, addLen, 2);
          System.arraycopy(LittleEndian.intToBytes(twipSize2), 0, rb.buffer, addLen + 2, 2);
        }
        addLen += 4;
      }

      // The profile is restored from img2 after the mode switch and the position reads.
      o.getIccProfile().copyFrom(img2);

      rb.buffer[addLen + 2] = (byte) 17;
      rb.buffer[addLen + 3] = (byte) -16;
    }
    // flush record to stream
    rb.writeTo(this.out);

    // Write the OBJ record
    final PacketWriter2 ms = new PacketWriter2(0);
    // The OBJ record layout depends on the object type; unlisted types go to the default branch.
    final int objType = glyph.getType();
    switch (objType)
    {
      case 20:
      {
        // A non-fixed type-20 shape builds its record here; a fixed one falls through to
        // writeSubRecords.
        if (!glyph.shapeData.getIccProfile().fixed)
        {
          final LazyStringEntry iti = (LazyStringEntry) glyph;
          // The length starts at 70 and grows by each sub-record, by the macro plus 11, and by the
          // link plus 7.
          ms.length = 70;
          // formula sub-records
          if(iti.objData.subRecords != null && iti.objData.subRecords.size() > 0)
          {
            for (byte[] fmlaD : (ArrayList<byte[]>) iti.objData.subRecords)
            {
              ms.length += (short) fmlaD.length;
            }
          }
          // macro
          final byte[] macro = iti.macroFormula;
          if(macro != null)
          {
            ms.length += (short) (macro.length + 11);
          }
          // list data
          final byte[] link = iti.alternatePayload;
          int recordDataLength;
          // The item count comes from the strings array when there is one, otherwise from the list
          // range's count, and is 0 without a range.
          if(link != null)
          {
            if (iti.strings != null)
            {
              recordDataLength = iti.strings.length;
            }
            else
            {
              CellRange source = iti.getListRange();
              if (source != null)
                recordDataLength = source.getCount();
              else
                recordDataLength = 0;
            }
            ms.length += (short) (link.length + 7);
          }
          else
          {
            recordDataLength = 0;
          }
          // add the items while the record stays within 8224 bytes
          if(iti.strings != null)
          {
            // Items are added in order until one would push the length past 8224. For example, a
            // length of 8000 with items of 150 and 100 accepts 8150 and stops at 8250.
            for (int i = 0; i < iti.strings.length; i++)
            {
              final short itemLength = (short) androidx.appcompat.widget.a_2.textRecordSize(iti.strings[i], 2, 3);
              final int newSize = ms.length + itemLength;
              if (newSize > 8224)
                break;
              ms.length = (short) newSize;
            }
          }
          ms.body = new byte[ms.length];
          ms.writeCommon(iti);
          ms.writeFlags(0, 8);

          // After the common part, starting at offset 46, come the first sub-record whose first
          // byte is 4, then the macro, then the first sub-record whose first byte is not 4, then
          // the list data.
          int OBJ_position = 46;
          // the first sub-record of kind 4
          if(iti.objData.subRecords != null && iti.objData.subRecords.size() > 0)
          {
            Iterator it = iti.objData.subRecords.iterator();
            byte[] fmla = null;
            while(it.hasNext() && fmla == null)
            {
              fmla = (byte[])it.next();
              if (fmla[0] == 4)
              {
                break;
              }
              else
              {
                fmla = null;
              }
            }
            if (fmla != null)
            {
              System.arraycopy(fmla, 0, ms.body, OBJ_position, fmla.length);
              // The position is set rather than added to, which gives the same result because it
              // was still 46.
              OBJ_position = (short) fmla.length + 46;
            }
          }
          if (macro != null)
          {
            OBJ_position += ms.writeMacro(OBJ_position, macro);
          }
          // the first sub-record of another kind
          if(iti.objData.subRecords != null && iti.objData.subRecords.size() > 0)
          {
            Iterator it = iti.objData.subRecords.iterator();
            byte[] fmla = null;
            while(it.hasNext() && fmla == null)
            {
              fmla = (byte[])it.next();
              if (fmla[0] != 4)
              {
                break;
              }
              else
              {
                fmla = null;
              }
            }
            if (fmla != null)
            {
              System.arraycopy(fmla, 0, ms.body, OBJ_position, fmla.length);
              OBJ_position += (short) fmla.length;
            }
          }
          // A list that is not resolved passes -1 instead of its string index.
          ms.writeList(OBJ_position, link, recordDataLength, !iti.resolved ? -1 : iti.stringIndex, iti.isLocked(), (byte) 0, iti.kind, null, iti.strings);
          break;
        }
        ms.writeSubRecords(glyph);
        break;
      }
      case 11:
      {
        final CellFormulaResolver box = (CellFormulaResolver) glyph;
        // The base length comes from the helper; the macro and every sub-record add to it.
        short s = ms.length = (short) android.support.v4.media.a_2.sum(ms.length, 22, 4, 28);
        final int checkState = box.resultValue;
        final byte[] macro = box.macroFormula;
        if (macro != null)
          ms.length = (short) (s + (short) (macro.length + 11));
        if (box.objData.subRecords != null && box.objData.subRecords.size() > 0)
        {
          for (byte[] fmla : (ArrayList<byte[]>) box.objData.subRecords)
            ms.length += (short) fmla.length;
        }
        ms.body = new byte[ms.length];
        ms.writeCommon(box);
        byte[] data = ms.body;
        data[22] = 10;
        data[24] = 12;
        // The check state is kept in state because it is written again in the later block.
        final byte state = data[26] = (byte) checkState;
        if (macro != null)
        {
          data[28] = 12;
          data[30] = -55;
          data[31] = 1;
        }
        // Without a macro, the sub-records start at 38.
        int position = 38;
        if (macro != null)
          position = ms.writeControlMacro(38, macro) + 38;
        // the first sub-record starting with 4, 0
        if (box.objData.subRecords != null && box.objData.subRecords.size() > 0)
        {
          for (byte[] fmla : (ArrayList<byte[]>) box.objData.subRecords)
          {
            if (fmla[0] == 4 && fmla[1] == 0)
            {
              System.arraycopy(fmla, 0, ms.body, position, fmla.length);
              position += (short) fmla.length;
              break;
            }
          }
        }
        data = ms.body;
        // After the sub-record that starts with 4, 0 comes a block with type 18 and size 8,
        // holding the state and the lock byte, 2 when locked and 3 otherwise.
        data[position] = 18;
        data[position + 2] = 8;
        position += 4;
        data[position] = state;
        if (box.isLocked())
          ms.body[position + 6] = 2;
        else
          ms.body[position + 6] = 3;
        position += 8;
        // the first sub-record of another kind
        if (box.objData.subRecords != null && box.objData.subRecords.size() > 0)
        {
          for (byte[] fmla : (ArrayList<byte[]>) box.objData.subRecords)
          {
            if (fmla[0] == 4 && fmla[1] == 0)
              continue;
            System.arraycopy(fmla, 0, ms.body, position, fmla.length);
            break;
          }
        }
        break;
      }
      case 12:
      {
        // The base length is 72, with a fixed block up to offset 46 and body writing from 48.
        final BinaryDataRecord option = (BinaryDataRecord) glyph;
        short s = ms.length = (short) 72;
        final byte[] macro = option.macroFormula;
        if (macro != null)
          ms.length = (short) (s + (short) (macro.length + 11));
        if (option.objData.subRecords != null && option.objData.subRecords.size() > 0)
        {
          for (byte[] fmla : (ArrayList<byte[]>) option.objData.subRecords)
            ms.length += (short) fmla.length;
        }
        ms.body = new byte[ms.length];
        ms.writeCommon(option);
        byte[] data = ms.body;
        data[22] = 10;
        data[24] = 12;
        // The changed flag sets byte 26, chooses the fixed pair at 42 and 43, and sets the state
        // byte in the block after the macro.
        final boolean checked = option.changed;
        if (checked)
          data[26] = 1;
        if (macro != null)
        {
          data[28] = 12;
          data[30] = 108;
          data[31] = 1;
        }
        data[36] = 3;
        data[38] = 11;
        data[40] = 6;
        if (checked)
        {
          data[42] = 88;
          data[43] = 14;
        }
        else
        {
          data[42] = -16;
          data[43] = 37;
        }
        data[44] = -54;
        data[45] = 1;
        data[46] = 1;
        int position = 48;
        if (macro != null)
          position = 48 + ms.writeControlMacro(48, macro);
        data = ms.body;
        data[position] = 18;
        data[position + 2] = 8;
        position += 4;
        if (option.changed)
          data[position] = 1;
        if (option.isLocked())
          ms.body[position + 6] = 2;
        else
          ms.body[position + 6] = 3;
        position += 8;
        data = ms.body;
        // A block with type 17 and size 4 follows, then every sub-record in order.
        data[position] = 17;
        data[position + 2] = 4;
        position += 4;
        data[position + 2] = 1;
        position += 4;
        if (option.objData.subRecords != null && option.objData.subRecords.size() > 0)
        {
          for (byte[] fmla : (ArrayList<byte[]>) option.objData.subRecords)
          {
            System.arraycopy(fmla, 0, ms.body, position, fmla.length);
            position += (short) fmla.length;
          }
        }
        break;
      }
      case 16:
      case 17:
      {
        // The base length is 50. A scroll bar (type 17) and a spinner (type 16) share a layout:
        // five 2-byte values from offset 30, the direction at 40, and a lock byte of 1 when locked
        // and 9 otherwise.
        short s = ms.length = (short) 50;
        final byte[] macro = glyph.macroFormula;
        if (macro != null)
          ms.length = (short) (s + (short) (macro.length + 11));
        final byte[] extra = glyph.objData.extraData;
        if (extra != null)
          ms.length += (short) extra.length;
        ms.body = new byte[ms.length];
        ms.writeCommon(glyph);
        if (glyph.getType() == 17)
        {
          final ScrollSettings bar = (ScrollSettings) glyph;
          ms.body[22] = 12;
          ms.body[24] = 20;
          System.arraycopy(LittleEndian.intToBytes(bar.position), 0, ms.body, 30, 2);
          System.arraycopy(LittleEndian.intToBytes(bar.minimum), 0, ms.body, 32, 2);
          System.arraycopy(LittleEndian.intToBytes(bar.maximum), 0, ms.body, 34, 2);
          System.arraycopy(LittleEndian.intToBytes(bar.minStep), 0, ms.body, 36, 2);
          System.arraycopy(LittleEndian.intToBytes(bar.pageStep), 0, ms.body, 38, 2);
          if (bar.horizontal)
            ms.body[40] = 1;
          ms.body[42] = 16;
          if (bar.isLocked())
            ms.body[44] = 1;
          else
            ms.body[44] = 9;
        }
        else
        {
          final OutlineElement spinner = (OutlineElement) glyph;
          ms.body[22] = 12;
          ms.body[24] = 20;
          System.arraycopy(LittleEndian.intToBytes(spinner.value), 0, ms.body, 30, 2);
          System.arraycopy(LittleEndian.intToBytes(spinner.minimum), 0, ms.body, 32, 2);
          System.arraycopy(LittleEndian.intToBytes(spinner.maximum), 0, ms.body, 34, 2);
          System.arraycopy(LittleEndian.intToBytes(spinner.step), 0, ms.body, 36, 2);
          System.arraycopy(LittleEndian.intToBytes(spinner.pageStep), 0, ms.body, 38, 2);
          if (spinner.horizontal)
            ms.body[40] = 1;
          ms.body[42] = 16;
          if (spinner.isLocked())
            ms.body[44] = 1;
          else
            ms.body[44] = 9;
        }
        // The macro starts at 46, and the extra data follows it, or starts at 46 when there is no
        // macro.
        final int position = macro != null ? ms.writeMacro(46, macro) + 46 : 46;
        if (extra != null)
          System.arraycopy(extra, 0, ms.body, position, extra.length);
        break;
      }
      case 18:
      {
        // The base length is 60, plus the sub-records, the macro plus 11, and the link plus 7.
        final ListSelection list = (ListSelection) glyph;
        ms.length = (short) 60;
        if (list.objData.subRecords != null && list.objData.subRecords.size() > 0)
        {
          for (byte[] fmla : (ArrayList<byte[]>) list.objData.subRecords)
            ms.length += (short) fmla.length;
        }
        final byte[] macro = list.macroFormula;
        if (macro != null)
          ms.length += (short) (macro.length + 11);
        final byte[] link = list.alternatePayload;
        int recordDataLength;
        if (link != null)
        {
          recordDataLength = list.getItemDataLength();
          short s = ms.length += (short) (link.length + 7);
          // Item data bytes are reserved only when the selection mode is not 0.
          if (list.selectionMode != 0)
            ms.length = (short) (s + (short) recordDataLength);
        }
        else
          recordDataLength = 0;
        ms.body = new byte[ms.length];
        ms.writeCommon(list);
        final int value = list.anchorIndex;
        final int minimum = list.visibleCount;
        final int maximum = list.selectionLimit;
        final int increment = list.minSelection;
        final int pageSize = list.maxSelection;
        final boolean locked = list.isLocked();
        ms.body[22] = 12;
        ms.body[24] = 20;
        System.arraycopy(LittleEndian.intToBytes(value), 0, ms.body, 30, 2);
        System.arraycopy(LittleEndian.intToBytes(minimum), 0, ms.body, 32, 2);
        System.arraycopy(LittleEndian.intToBytes(maximum), 0, ms.body, 34, 2);
        System.arraycopy(LittleEndian.intToBytes(increment), 0, ms.body, 36, 2);
        System.arraycopy(LittleEndian.intToBytes(pageSize), 0, ms.body, 38, 2);
        ms.body[42] = 16;
        if (locked)
          ms.body[44] = 1;
        else
          ms.body[44] = 9;
        // The list data starts after the macro, or at 46, and carries the selection mode and
        // selected indices.
        ms.writeList(macro != null ? ms.writeMacro(46, macro) + 46 : 46, link, recordDataLength, list.getFirstSelected(), list.isLocked(), (byte) list.selectionMode, -1, list.selectedIndices, null);
        break;
      }
      default: {
        // A chart object with a chart is written whole by writeChart. Without a chart it falls
        // through to the sub-record path, where the sub-records may still be written.
        if (objType == 24)
        {
          final EmbeddedObject chart = (EmbeddedObject) glyph;
          if (chart.hasChart())
          {
            ms.writeChart(chart);
            break;
          }
        }
        else if (objType == 8)
        {
          // pictures are written like the plain shapes
          final ImageElement button = (ImageElement) glyph;
        }

        // Write the sub-records (if applicable)
        if(glyph.objData.subRecords == null || glyph.objData.subRecords.size() == 0)
        {
          // Without sub-records, the length is 26 plus a type-specific part: 6 for a group, 10 for
          // a connection with byte 30 set when unlocked, or the size of the extra data.
          ms.length = 26;
          switch (glyph.getType())
          {
          case 0:  // group
            {
              final CompositeGlyph cp = (CompositeGlyph) glyph;

              ms.length += 6;
              ms.body = new byte[ms.length];
              ms.writeCommon(cp);

              ms.body[22] = 6;
              ms.body[24] = 2;
              break;
            }
          case 19:
            {
              final DrawingShape2 shp = (ConnectionElement) glyph;

              ms.length += 10;
              ms.body = new byte[ms.length];
              ms.writeCommon(shp);
              ms.body[22] = 15;
              ms.body[24] = 6;  // reclen

              if (!shp.isLocked())
                ms.body[30] = 1;
              break;
            }
          case 24:
            {
              final EmbeddedObject cp = (EmbeddedObject) glyph;
              ms.writeChart(cp);
              break;
            }
          default : {
            // The extra data is placed right after the 22-byte common part.
            final byte[] extra = glyph.objData.extraData;
            if (extra != null)
              ms.length += (short) extra.length;
            ms.body = new byte[ms.length];
            ms.writeCommon(glyph);
            if (extra != null)
              System.arraycopy(extra, 0, ms.body, 22, extra.length);
          }
          break;
          }
        }
        else
        {
          // When sub-records exist, they replace every type-specific layout above.
          ms.writeSubRecords(glyph);
        }
      }
    }

    ms.writeTo(out);

    // Write the text records
    if (glyph.hasText() || glyph.getType() == 5) {
      final PieceTable ttb;
      // The text body is chosen by type. Types 30, 2, 3 and 4 return with no text records when the
      // shape has no text body, and any unlisted type returns too.
      switch (glyph.getType()) {
        case 11:
          ttb = ((CellFormulaResolver) glyph).getTextBody();
          break;
        case 12:
          ttb = ((BinaryDataRecord) glyph).getTextBody();
          break;
        case 14:
          ttb = ((ShapeTextElement) glyph).getTextBody();
          break;
        case 19:
          ttb = ((ConnectionElement) glyph).getTextBody();
          break;
        case 25:
          ttb = ((DetailPanel) glyph).getTextBody();
          break;
        case 30:
          if (glyph.textBody == null)
            return;
          ttb = ((BasicElement) glyph).getTextBody();
          break;
        case 2:
          if (glyph.textBody == null)
            return;
          ttb = ((PictureElement) glyph).getTextBody();
          break;
        case 3:
          if (glyph.textBody == null)
            return;
          ttb = ((ConnectorElement) glyph).getTextBody();
          break;
        case 4:
          if (glyph.textBody == null)
            return;
          ttb = ((FreeformElement) glyph).getTextBody();
          break;
        case 5:
          // One TableContext is created on first use and reused for every later type-5 shape;
          // these shapes get no text box record.
          if (this.instructionWriter == null) {
            this.instructionWriter = new TableContext(this.fontContext, this.fontData.index, this.fontData.layers, out);
          }
          this.instructionWriter.write(((ViewHolder) glyph).chart);
          return;
        case 6:
          ttb = ((ChildLayer) glyph).getTextBody();
          break;
        case 7:
          ttb = ((CellStreamReader) glyph).getTextBody();
          break;
        default:
          return;
      }

      // An 8-byte text box header record with fixed type bytes and no body comes before the text
      // object record.
      final RecordBuffer rb_textbox = new RecordBuffer(this);
      rb_textbox.length = 8;
      rb_textbox.buffer = new byte[8];
      rb_textbox.buffer[2] = (byte) 13;
      rb_textbox.buffer[3] = (byte) 0xF0;
      rb_textbox.writeTo(this.out);

      BaseLink mb = new EncodedRecord2(4);

      int length = 0;
      // Empty text counts as length 0; otherwise the length is cut to 16 bits.
      if(StringUtil.isEmptyText(ttb.text)) {
        length = 0;
      } else {
        length = ttb.text.length() & 65535;
      }
      final int rh = ttb.getDefaultFontIndex();
      final LayoutState2 ale = ttb.getStyleInfo();

      boolean writetextdataproperty = false;
      int curtype;
      // Only types 1, 2, 3, 4, 6, 9 and 30 carry the macro; the fall-through into default changes
      // nothing.
      if (glyph.macroFormula != null)
      {
        curtype = glyph.getType();
        switch (curtype)
        {
          case 1:
          case 2:
          case 3:
          case 4:
          case 6:
          case 9:
          case 30:
            writetextdataproperty = true;
          default:
            break;
        }
      }
      if (writetextdataproperty)
      {
        // The macro area is padded to an even size. For example, a 7-byte macro gives 13, which is
        // padded to 14, and its last byte is a copy of macro byte 3, so an odd-sized macro must
        // have at least 4 bytes.
        int ssm = glyph.macroFormula.length + 6;
        final boolean odd = (ssm % 2) != 0;
        if (odd)
        {
          ssm++;
        }
        mb.data = new byte[mb.length += (short) ssm];
        System.arraycopy(LittleEndian.intToBytes(ssm), 0, mb.data, 16, 2);
        System.arraycopy(LittleEndian.intToBytes(glyph.macroFormula.length), 0, mb.data, 18, 2);
        System.arraycopy(LittleEndian.intToBytes(174200844), 0, mb.data, 20, 4);
        System.arraycopy(glyph.macroFormula, 0, mb.data, 24, glyph.macroFormula.length);
        if (odd)
        {
          mb.data[mb.data.length - 1] = glyph.macroFormula[3];
        }
      }
      // The orientation bits are ORed into byte 0, and unlisted values use 0x2, the same as 7. For
      // example, orientation 1 with vertical anchor 0 gives 0x04 | 0x30 = 0x34.
      switch (glyph.getTextBody().getOrientation())
      {
        case 1:
          mb.data[0] |= (byte) 0x4;
          break;
        case 6:
          mb.data[0] |= (byte) 0x8;
          break;
        case 3:
          mb.data[0] |= (byte) 0xE;
          break;
        case 7:
          mb.data[0] |= (byte) 0x2;
          break;
        case 8:
          mb.data[0] |= (byte) 0x6;
          break;
        default:
          mb.data[0] |= (byte) 0x2;
      }
      switch (ale.getVerticalAnchor())
      {
        case 0:
          mb.data[0] |= (byte) 0x30;
          break;
        case 9:
          mb.data[0] |= (byte) 0x10;
          break;
        case 3:
          mb.data[0] |= (byte) 0x70;
          break;
        case 6:
          mb.data[0] |= (byte) 0x40;
          break;
        case 1:
          mb.data[0] |= (byte) 0x20;
          break;
        default:
          mb.data[0] |= (byte) 0x10;
      }
      // Alignments 0, 3 and 1 store 3, 1 and 2; any other value leaves byte 2 unchanged.
      switch (ale.getHorizontalAlignment())
      {
        case 0:
          mb.data[2] = (byte) 0x3;
          break;
        case 3:
          mb.data[2] = (byte) 0x1;
          break;
        case 1:
          mb.data[2] = (byte) 0x2;
          break;
      }
      // When style flag 2 is off, byte 1 is cleared.
      if (!ale.getFlag(2, false))
      {
        mb.data[1] = (byte) 0;
      }
      // For empty text, the length, a run size of zero and the default font index are written, and
      // list stays null; the body is skipped later because the length is 0.
      int text_length = (length & 65535);
      final ArrayList list;
      if(text_length == 0)
      {
        System.arraycopy(LittleEndian.intToBytes(length), 0, mb.data, 10, 2);
        System.arraycopy(LittleEndian.intToBytes(0), 0, mb.data, 12, 2);
        System.arraycopy(LittleEndian.intToBytes(rh), 0, mb.data, 14, 2);
        list = null;
      }
      else
      {
        list = new ArrayList();
        ArrayList rs2;
        // With a style reference, the runs are normalized and rebuilt. Empty runs are dropped, and
        // a line break that ends a plain run just before a kind-1 run is split into its own run.
        if(glyph.hasStyleReference() && glyph.extraFormat != null && glyph.extraFormat.label != null)
        {
          ttb.normalizeRuns();
          final int runCount = ttb.getRunCount();
          rs2 = new ArrayList(runCount);
          for (int r = 0; r < ttb.getRunCount(); r++)
          {
            final CellBase run = ttb.getRun(r);
            // For example, a kind-0 run at 0 of length 5 ending in a newline, followed by a kind-1
            // run at 5, becomes a run at 0 of length 4 plus a one-character run at 4 in the extra
            // format's style.
            if (r != 0 && run.getKind() == 1)
            {
              final CellBase prev = ttb.getRun(r - 1);
              // split the line break off the previous run
              if (prev.getKind() == 0 && prev.length > 1 && ttb.text.charAt(run.offset - 1) == '\n')
              {
                final CellBase head = new CellBase(prev.offset, prev.length - 1, glyph.container.workbook, ttb);
                head.defaultHeight = prev.defaultHeight;
                head.style = prev.style;
                rs2.remove(rs2.size() - 1);
                ListUtil.add(head, rs2);
                final CellBase lineBreak = new CellBase(prev.offset + prev.length - 1, 1, glyph.container.workbook, ttb);
                lineBreak.style = glyph.extraFormat.style;
                ListUtil.add(lineBreak, rs2);
              }
            }
            if (run.length != 0)
            {
              ListUtil.add(run, rs2);
            }
          }
        }
        else
        {
          rs2 = ttb.getRuns(false, false);
        }
        // With no runs, the list holds a default-font run at 0 plus the final entry, two in all.
        if (rs2.size() == 0)
        {
          ChildRange rt2 = new ChildRange();
          rt2.position = 0;
          rt2.fontIndex = rh;
          ListUtil.add(rt2, list);
        }
        else
        {
          // The run list is rebuilt so that gaps get the default font. For example, text of length
          // 10 with a styled run over 0 to 3 and a plain run over 6 to 9 gives entries at 0
          // (imported font), 4, 6 and 10 (default font).
          int len = 0;
          for (Iterator i3 = rs2.iterator(); i3.hasNext(); )
          {
            CellBase rt = (CellBase) i3.next();

            // A run wholly covered by the text already handled is skipped. A partial overlap adds
            // a default-font entry at len and then moves len to the run's end.
            if (rt.offset < len)
            {
              if (rt.offset + rt.length <= len)
              {
                continue;
              }
              ChildRange rt2 = new ChildRange();
              rt2.position = len;
              rt2.fontIndex = rh;
              ListUtil.add(rt2, list);
            }
            else
            {
              if (rt.offset > len)
              {
                ChildRange rt2 = new ChildRange();
                rt2.position = len;
                rt2.fontIndex = rh;
                ListUtil.add(rt2, list);
              }
              ChildRange rt2 = new ChildRange();
              rt2.position = rt.offset;
              if (rt.style == null)
              {
                rt2.fontIndex = rh;
              }
              else
              {
                rt2.fontIndex = ttb.context.importFont(rt.style);
              }
              ListUtil.add(rt2, list);
            }
            len = rt.offset + rt.length;
          }
          // Text left after the last run gets a default-font entry.
          if (len < text_length)
          {
            ChildRange rt2 = new ChildRange();
            rt2.position = len;
            rt2.fontIndex = rh;
            ListUtil.add(rt2, list);
          }
        }
        {
          // A closing entry at the text length, using the default font, is always added.
          ChildRange rt2 = new ChildRange();
          rt2.position = text_length;
          rt2.fontIndex = rh;
          ListUtil.add(rt2, list);
        }
        System.arraycopy(LittleEndian.intToBytes(length), 0, mb.data, 10, 2);
        // Each run entry is 8 bytes, so four entries store 32.
        System.arraycopy(LittleEndian.intToBytes(list.size() * 8), 0, mb.data, 12, 2);
      }

      mb.writeTo(out);
      if (length != 0)
      {
        BaseLink mo = new CommentRecord();

        String _str = ttb.text;
        final ByteEncoder get = ByteEncoder.getInstance();
        // The check reads the encoded bytes in pairs and treats the second byte of each pair as
        // the high byte. When every high byte is zero, only the low bytes are kept, one per
        // character.
        byte[] bytes = get.encode(_str);
        // true when every character fits in one byte
        boolean Unicode = true;
        for (int i = 0; i < bytes.length / 2; i++)
        {
          if (bytes[i * 2 + 1] != 0)
          {
            Unicode = false;
            break;
          }
        }
        if (Unicode)
        {
          byte[] unicodebytes = new byte[_str.length()];
          for (int i = 0; i < _str.length(); i++)
          {
            unicodebytes[i] = bytes[i * 2];
          }
          bytes = unicodebytes;
        }
        int to = 0;
        int leftt;
        // The first byte of each record is a flag: 0 for one byte per character, 1 otherwise.
        // Records are capped at 8224 bytes, and wide text uses 8223 so each record holds an even
        // number of bytes. For example, 10000 one-byte characters give records of 8224 and 1778
        // bytes.
        while ((leftt = bytes.length - to + 1) > 8224)
        {
          if (Unicode)
          {
            mo.length = 8224;
            mo.data = new byte[mo.length];
            mo.data[0] = (byte) 0x0;
          }
          else
          {
            mo.length = 8223;
            mo.data = new byte[mo.length];
            mo.data[0] = (byte) 0x1;
          }
          System.arraycopy(bytes, to, mo.data, 1, mo.length - 1);
          to += mo.length - 1;
          // send record
          mo.writeTo(out);
        }
        mo.length = (short) (leftt);
        mo.data = new byte[mo.length];
        if (Unicode)
        {
          mo.data[0] = (byte) 0x0;
        }
        else
        {
          mo.data[0] = (byte) 0x1;
        }
        System.arraycopy(bytes, to, mo.data, 1, mo.length - 1);
        mo.writeTo(out);

        // font runs
        mo.length = (short) (list.size() * 8);
        // Runs are written in list order, 8 bytes each, with the position at offset 0 and the font
        // index passed for offset 2.
        mo.data = new byte[mo.length];
        to = 0;
        for (Iterator i = list.iterator(); i.hasNext(); )
        {
          ChildRange rt = (ChildRange) i.next();

          System.arraycopy(LittleEndian.intToBytes(rt.position), 0, mo.data, to, 2);
          to = androidx.datastore.preferences.protobuf.i_2.copyBytes(to, 2, LittleEndian.intToBytes(rt.fontIndex), 0, mo.data, 2, to, 8);
        }
        mo.writeTo(out);
      }
    }
  }

  /**
   * Writes the composite glyph.
   */
  public final void writeGroup(CompositeGlyph composite, boolean first) {
    {
      // The group itself is written first, pushing its frame, and it carries the drawing header
      // only when it is the first top-level shape.
      this.writeShape(composite, first);
    }

    // Write each child
    for (final DrawingShape2 glyph : composite.children == null ? new DrawingShape2[0] : composite.getChildren()) {
      if (glyph.isGroup())
        writeGroup((CompositeGlyph) glyph, false);
      else
        writeShape(glyph, false);
    }

    // End the composite object
    final ArrayList composites = this.pendingComposites;
    // Popping here, after all children, keeps the group's frame available to every nested
    // writeShape call.
    composites.remove(composites.size() - 1);
  }
}
