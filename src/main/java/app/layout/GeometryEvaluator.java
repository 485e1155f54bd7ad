/*
 * Evaluates a table of formula operations into numbers and uses them to build one Path2 per path
 * pattern, scaled into a given box. select switches an instance between its own tables (mode 0)
 * and a shared table found in FormulaTable.tables. When it does, the instance gets fresh PathPoint
 * objects made from the shared points. buildPaths seeds eleven built-in values from the box size
 * and resolves the operations in repeated passes, because one operation may read a later one. It
 * then walks each pattern's primitive codes, taking operands in order from the pattern's values.
 * ReadDouble and ReadValue decode each long reference into a point value, a computed value or a
 * literal.
 */
package app.layout;

import androidx.activity.e0;
import app.drawing.Path2;
import app.graphics.Point3;

/**
 * Stores and interprets custom formula tables.
 */
public final class GeometryEvaluator
{
    // References above this base index the point table.
    private static final long POINT_BASE = 27273042316900L;
    // References below this base index the evaluated formula values.
    private static final long VALUE_BASE = -27273042329600L;
    // One unit of formula angles (1/60000 degree) in radians.
    private static final double ANGLE_UNIT = 2.9088820866572157e-07;

    /**
     * Point values reached through references above POINT_BASE; ReadDouble and ReadValue always
     * read this instance's array, not the parent's, so after select it holds this instance's own
     * point objects.
     */
    public PathPoint[] pois;
    /**
     * Formula operations; operation i fills slot 11 + i of the value array built in buildPaths.
     */
    public PathOp[] ops;
    /**
     * Path patterns; buildPaths returns one path per pattern, in the same order.
     */
    public PathPattern[] shapes;
    /**
     * Shared evaluator found by select; buildPaths takes ops and shapes from it whenever mode is
     * not 0.
     */
    public GeometryEvaluator parent;
    /**
     * 0 means this instance's own tables are used; the no-argument constructor sets -1, and select
     * stores any other value as a key into FormulaTable.tables.
     */
    public int mode;

    /**
     * Starts with no tables and mode -1. Since buildPaths reads parent whenever mode is not 0,
     * select must first be called with a mode other than 0 and -1 that has an entry in
     * FormulaTable.tables.
     */
    public GeometryEvaluator()
    {
        mode = -1;
        parent = null;
    }

    /**
     * Uses the given tables directly with mode 0; the two e0 arguments are not stored.
     */
    public GeometryEvaluator(
        PathPoint[] customPois,
        PathOp[] customOps,
        PathPattern[] shapes,
        e0 ignoredFirst,
        e0 ignoredSecond)
    {
        this.parent = null;
        this.pois = customPois;
        this.ops = customOps;
        this.shapes = shapes;
        this.mode = 0;
    }

    public final void select(int mode)
    {
        // Selecting the current mode or 0 is a no-op, so once another mode is chosen, select
        // cannot return the instance to its own tables.
        if ((this.mode != mode) && (mode != 0))
        {
            // Leaving mode 0 drops the instance's own tables, since from then on buildPaths reads
            // ops and shapes from parent.
            if (this.mode == 0)
            {
                pois = null;
                ops = null;
                shapes = null;
            }
            this.mode = mode;
            parent = (GeometryEvaluator)FormulaTable.tables.get(mode);
            // On a missing key, mode has already changed and parent is null, while pois keeps what
            // it held before (null if the instance just left mode 0).
            if (parent == null)
            {
                return;
            }

            PathPoint[] ps = parent.pois;
            // Each shared point is passed to the PathPoint constructor, so this instance gets its
            // own point objects.
            PathPoint[] pc = new PathPoint[ps.length];
            for (int i = 0; (i < ps.length); i++)
            {
                pc[i] = new PathPoint(ps[i]);
            }

            pois = pc;
        }
    }

    public final Path2[] buildPaths(
        float x0,
        float y0,
        float w,
        float h)
    {
        GeometryEvaluator fpt = ((mode != 0) ? parent : this);
        PathPattern[] mes = fpt.shapes;
        if (mes.length == 0)
        {
            // No shapes yields an empty array.
            return new Path2[0];
        }

        Path2[] paths = new Path2[mes.length];
        byte[][] flagRef = new byte[1][];
        double[][] valRef = new double[1][];
        fpt = ((mode != 0) ? parent : this);

        PathOp[] valOps = fpt.ops;
        // Slots 0 to 10 hold built-in values; slot 11 + i receives the result of operation i.
        valRef[0] = new double[11 + valOps.length];
        flagRef[0] = new byte[11 + valOps.length];
        // Slots 7 to 10 carry the flag bits 1, 4, 2 and 8. A formula result ORs in the flags of
        // the slots it reads, so each result records which of these four slots it depends on,
        // directly or through other results.
        flagRef[0][7] = 1;
        flagRef[0][8] = 4;
        flagRef[0][9] = 2;
        flagRef[0][10] = 8;
        // Bit 0x10 marks a slot as resolved; every built-in slot is resolved before the first
        // pass.
        for (int i = 0; (i < 11); i++)
        {
            flagRef[0][i] |= 0x10;
        }
        // Worked example with w = 200 and h = 100: slots 0 to 10 become 21600000, 200, 100, 100,
        // 200, 100, 50, 0, 0, 200, 100.
        valRef[0][0] = 21600000;
        valRef[0][1] = w;
        valRef[0][2] = h;
        valRef[0][3] = (w > h) ? h : w;
        valRef[0][4] = (w > h) ? w : h;
        valRef[0][5] = w / 2f;
        valRef[0][6] = h / 2f;
        valRef[0][7] = 0;
        valRef[0][8] = 0;
        valRef[0][9] = valRef[0][1];
        valRef[0][10] = valRef[0][2];
        // Evaluate the formulas pass by pass; a formula whose inputs are
        // not final yet is retried from the first unresolved index.
        int udx = 0, lnc = 1;
        // lnc counts results found in the last pass. The loop ends when a pass finds none, or when
        // every slot is resolved, since old then stays at the array length. Example: if slot 11
        // reads slot 12, the first pass skips 11, resolves 12 and sets old to 11; the second pass
        // resolves 11. Slots in a reference cycle stay unresolved.
        while ((lnc > 0) && (udx < valRef[0].length))
        {
            // old tracks the lowest index left unresolved in this pass and becomes the start of
            // the next pass.
            int old = valRef[0].length;
            udx = Math.max(udx, 11);
            lnc = 0;
            for (int i = udx; (i < valRef[0].length); i++)
            {
                if ((flagRef[0][i] & 0x10) == 0x10)
                {
                    continue;
                }

                PathOp co = valOps[i - 11];
                byte[] v1 = new byte[1];
                byte[] v2 = new byte[1];
                byte[] v3 = new byte[1];
                double r1 = ReadDouble(valRef[0],
                    flagRef[0], co.refA, v1);
                byte o1 = v1[0];
                double r2 = ReadDouble(valRef[0],
                    flagRef[0], co.refB, v2);
                byte o2 = v2[0];
                double r3 = ReadDouble(valRef[0],
                    flagRef[0], co.refC, v3);
                byte o3 = v3[0];
                // NaN from ReadDouble means an input slot is not resolved yet, so the formula
                // waits for a later pass.
                if (Double.isNaN(r1) ||
                    Double.isNaN(r2) ||
                    Double.isNaN(r3))
                {
                    if (i < old)
                    {
                        old = i;
                    }
                }
                else
                {
                    // Kinds 0 to 16 select the operation; an unknown kind leaves the slot at 0 but
                    // still marks it resolved.
                    switch (co.kin)
                    {
                        case 0:
                            // Scales r1 by r2 / r3, e.g. 5, 4 and 2 give 10; r3 of 0 yields
                            // infinity or NaN rather than an exception.
                            valRef[0][i] = (r1 * r2) / r3;
                            break;
                        case 1:
                            valRef[0][i] = r1 + r2 - r3;
                            break;
                        case 2:
                            valRef[0][i] = (r1 + r2) / r3;
                            break;
                        case 3:
                            // Picks r2 when r1 is positive, otherwise r3, so r1 = 0 picks r3.
                            valRef[0][i] = (r1 > 0) ? r2 : r3;
                            break;
                        case 4:
                            valRef[0][i] = Math.abs(r1);
                            break;
                        case 5:
                            // Angle of the vector (r1, r2) in formula angle units, e.g. r1 = r2 =
                            // 1 gives 45 degrees, which is 2700000.
                            valRef[0][i] = Math.atan2(r2, r1) / ANGLE_UNIT;
                            break;
                        case 6:
                            // Scales r1 by the cosine of the angle of the vector (r2, r3).
                            valRef[0][i] = Math.cos(Math.atan2(r3, r2)) * r1;
                            break;
                        case 7:
                            // Here r2 is an angle in formula units, converted to radians.
                            valRef[0][i] = Math.cos(r2 * ANGLE_UNIT) * r1;
                            break;
                        case 8:
                            valRef[0][i] = Math.max(r1, r2);
                            break;
                        case 9:
                            valRef[0][i] = Math.min(r1, r2);
                            break;
                        case 10:
                            // Length of the vector (r1, r2, r3), e.g. 3, 4 and 0 give 5.
                            valRef[0][i] = Math.sqrt((r3 * r3) + ((r2 * r2) + (r1 * r1)));
                            break;
                        case 11:
                            // Clamps r2 into the range r1 to r3 when r1 <= r3: r1 = 0, r2 = 150
                            // and r3 = 100 give 100, and r2 = -5 gives 0.
                            valRef[0][i] = (r1 > r2) ? r1 : ((r2 > r3) ? r3 : r2);
                            break;
                        case 12:
                            valRef[0][i] = Math.sin(Math.atan2(r3, r2)) * r1;
                            break;
                        case 13:
                            valRef[0][i] = Math.sin(r2 * ANGLE_UNIT) * r1;
                            break;
                        case 14:
                            valRef[0][i] = Math.sqrt(r1);
                            break;
                        case 15:
                            valRef[0][i] = Math.tan(r2 * ANGLE_UNIT) * r1;
                            break;
                        case 16:
                            valRef[0][i] = r1;
                            break;
                        default:
                            break;
                    }

                    // Marks the slot resolved and merges the input flags, so bits from slots 7 to
                    // 10 spread to every dependent result.
                    flagRef[0][i] = (byte)(0x10 | o1 | o2 | o3);
                    lnc++;
                }
            }
            udx = old;
        }
        byte[] flags = flagRef[0];
        double[] values = valRef[0];
        for (int dx = 0; (dx < mes.length); dx++)
        {
            PathPattern me = mes[dx];
            Path2 gp = new Path2();
            // A pattern width or height of 0 or less means coordinates are used unscaled.
            // Otherwise a coordinate is multiplied by w / width, e.g. width 21600 and w = 216 give
            // a factor of 0.01.
            long mx = (me.width > 0) ? me.width : 1;
            long my = (me.height > 0) ? me.height : 1;
            float mxr = (me.width > 0) ? (w / mx) : 1;
            float myr = (me.height > 0) ? (h / my) : 1;
            // Current point, where the next line, arc or curve starts; it begins at 0, 0 and is
            // not offset by x0, y0.
            float spX = 0;
            float spY = 0;
            // Cursor into the pattern's values. Each primitive consumes its operands in order: 2
            // for move and line, 4 for arc and quadratic, 6 for cubic, none for close.
            int lzCount = 0;
            for (int sc = 0; (sc < me.primitives.length); sc++)
            {
                switch (me.primitives[sc])
                {
                    case 0:
                        gp.closeFigure();
                        break;
                    case 1:
                    {
                        // move to
                        gp.startFigure();
                        // ReadFloat does not check the resolved bit, and a slot is written only
                        // when it is resolved, so an unresolved slot reads as 0.
                        float mx1 = (ReadFloat(values, flags,
                            me.values[lzCount++]) * mxr) + x0;
                        float my1 = (ReadFloat(values, flags,
                            me.values[lzCount++]) * myr) + y0;
                        spX = mx1;
                        spY = my1;
                        break;
                    }
                    case 2:
                    {
                        // line to
                        float mx1 = (ReadFloat(values, flags,
                            me.values[lzCount++]) * mxr) + x0;
                        float my1 = (ReadFloat(values, flags,
                            me.values[lzCount++]) * myr) + y0;
                        gp.addLine(spX, spY, mx1, my1);
                        spX = mx1;
                        spY = my1;
                        break;
                    }
                    case 3:
                    {
                        // elliptic arc: radii, start angle and sweep angle
                        float vr = ReadFloat(values, flags,
                            me.values[lzCount++]) * mxr;
                        float hr = ReadFloat(values, flags,
                            me.values[lzCount++]) * myr;
                        float oa = ReadValue(values, flags,
                            me.values[lzCount++], new byte[1]) / 60000f;
                        float ob = ReadValue(values, flags,
                            me.values[lzCount++], new byte[1]) / 60000f;
                        if (0f == hr)
                        {
                            // A zero y radius is replaced so the radius formula below does not
                            // divide by zero through it.
                            hr = 0.5f;
                        }
                        if (Math.abs(hr) + Math.abs(vr) < 0.005)
                        {
                            // An arc with almost no radius adds nothing; its four operands are
                            // already consumed, so later primitives read the right values.
                            continue;
                        }
                        double startRad = oa / 180f * Math.PI;
                        double ratio = mxr / myr;
                        // Non-uniform scaling changes the angles on the ellipse.
                        if ((ratio < 0.9999) || (ratio > 1.0001))
                        {
                            double endRad = (oa + ob) / 180f * Math.PI;
                            // Maps the start and end angles through the scaling, e.g. mxr = 2, myr
                            // = 1 and a 45 degree start give about 26.57 degrees.
                            startRad = Math.atan2(Math.sin(startRad) * myr,
                                Math.cos(startRad) * mxr);
                            oa = (float)(startRad * 180.0 / Math.PI);
                            float sweep = (float)(Math.atan2(Math.sin(endRad) * myr,
                                mxr * Math.cos(endRad)) * 180.0 / Math.PI) - oa;
                            // Keeps the new sweep in the direction of the requested one by adding
                            // or removing a full turn.
                            if ((ob < 0f) && (sweep > 0f))
                            {
                                sweep -= 360f;
                            }
                            else if ((ob > 0f) && (sweep < 0f))
                            {
                                sweep += 360f;
                            }
                            ob = sweep;
                        }
                        double cos = Math.cos(startRad);
                        double sin = Math.sin(startRad);
                        // Distance from the ellipse center to its point at startRad. The center is
                        // the current point minus this distance along the angle, and addArc takes
                        // the bounding box's top-left and size. Example: radii 10 and 10 with a 0
                        // degree start put the center 10 left of the current point and the box 20
                        // left of it.
                        double radius = Math.sqrt(1.0 /
                            (sin * sin / hr / hr + cos * cos / vr / vr));
                        gp.addArc((float)(spX - cos * radius) - vr,
                            (float)(spY - sin * radius) - hr,
                            vr * 2f, hr * 2f, oa, ob);
                        // The current point moves to the last point the path holds, or to 0, 0
                        // when it holds fewer than two.
                        if (gp.getPointCount() < 2)
                        {
                            spX = 0;
                            spY = 0;
                        }
                        else
                        {
                            Point3 last = gp.getPathPoints()[gp.getPointCount() - 1];
                            spX = last.x;
                            spY = last.y;
                        }
                        break;
                    }
                    case 4:
                    {
                        // quadratic curve, drawn as a cubic Bezier
                        float mx1i = (ReadFloat(values, flags,
                            me.values[lzCount++]) * mxr) + x0;
                        float my1i = (ReadFloat(values, flags,
                            me.values[lzCount++]) * myr) + y0;
                        float mx3 = (ReadFloat(values, flags,
                            me.values[lzCount++]) * mxr) + x0;
                        float my3 = (ReadFloat(values, flags,
                            me.values[lzCount++]) * myr) + y0;
                        // The cubic control points lie two thirds of the way from each end toward
                        // the quadratic control point; e.g. start 0,0, control 30,0 and end 30,30
                        // give 20,0 and 30,10.
                        float mx1 = ((mx1i - spX) * 2f / 3f) + spX;
                        float my1 = ((my1i - spY) * 2f / 3f) + spY;
                        float mx2 = ((mx1i - mx3) * 2f / 3f) + mx3;
                        float my2 = ((my1i - my3) * 2f / 3f) + my3;
                        gp.addBezier(spX, spY, mx1, my1, mx2, my2, mx3, my3);
                        spX = mx3;
                        spY = my3;
                        break;
                    }
                    case 5:
                    {
                        // cubic Bezier curve
                        float mx1 = (ReadFloat(values, flags,
                            me.values[lzCount++]) * mxr) + x0;
                        float my1 = (ReadFloat(values, flags,
                            me.values[lzCount++]) * myr) + y0;
                        float mx2 = (ReadFloat(values, flags,
                            me.values[lzCount++]) * mxr) + x0;
                        float my2 = (ReadFloat(values, flags,
                            me.values[lzCount++]) * myr) + y0;
                        float mx3 = (ReadFloat(values, flags,
                            me.values[lzCount++]) * mxr) + x0;
                        float my3 = (ReadFloat(values, flags,
                            me.values[lzCount++]) * myr) + y0;
                        gp.addBezier(spX, spY, mx1, my1, mx2, my2, mx3, my3);
                        spX = mx3;
                        spY = my3;
                        break;
                    }
                    // Unknown codes add nothing and consume no operands.
                    default:
                        break;
                }
            }
            paths[dx] = gp;
        }

        return paths;
    }

    /**
     * Same as ReadValue but discards the flags.
     */
    public final float ReadFloat(double[] values, byte[] flags, long val)
    {
        byte[] f = new byte[1];
        return ReadValue(values, flags, val, f);
    }

    /**
     * Decodes a reference. Above POINT_BASE, POINT_BASE + 1 is pois[0]; below VALUE_BASE,
     * VALUE_BASE - 1 is slot 0 and VALUE_BASE - 12 is slot 11; anything else is the literal
     * number. For slots it returns NaN until the slot's 0x10 bit is set, which buildPaths uses to
     * defer a formula, and otherwise reports the slot's flags through flag.
     */
    public final double ReadDouble(double[] values, byte[] flags, long val,
        byte[] flag)
    {
        flag[0] = 0;
        if (val > POINT_BASE)
        {
            return pois[(int)(val - POINT_BASE - 1)].value;
        }
        else if (val < VALUE_BASE)
        {
            int idx = (int)(VALUE_BASE - val - 1);
            byte fl = flags[idx];
            if ((fl & 0x10) == 0x10)
            {
                flag[0] = fl;
                return values[idx];
            }
            return Double.NaN;
        }
        return (double)val;
    }

    public final float ReadValue(double[] values, byte[] flags, long val,
        byte[] flag)
    {
        flag[0] = 0;
        if (val > POINT_BASE)
        {
            return pois[(int)(val - POINT_BASE - 1)].value;
        }
        else if (val < VALUE_BASE)
        {
            int idx = (int)(VALUE_BASE - val - 1);
            byte fl = flags[idx];
            flag[0] = fl;
            return (float)values[idx];
        }

        return (float)val;
    }
}
