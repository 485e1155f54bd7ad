/*
 * Narrows a search interval held in a segment object until it is small enough or the reader
 * reports a final result, then reports where input should continue. updateSegment must set
 * currentSegment before search, because search casts and reads it. search clears it whenever the
 * search ends, so the next updateSegment call builds a new one. Every exit goes through
 * finishSeek, whose 0 or 1 tells the caller whether a new position was written.
 */
package app.layout;

import java.util.ArrayList;

public class SeekExtractor {
    public final Object bounds;
    public final Object extractor;
    public int targetPosition;
    public Object currentSegment;

    /**
     * Returns 0 when position already equals the input's d value; otherwise it writes position
     * into seekPosition.a and returns 1.
     */
    public static final int finishSeek(com.google.android.gms.internal.ads.t0_2 input, long position,
            com.google.android.gms.internal.ads.n1_2 seekPosition) {
        if (position == input.d) {
            return 0;
        }

        seekPosition.a = position;
        return 1;
    }

    public final int search(com.google.android.gms.internal.ads.t0_2 input,
            com.google.android.gms.internal.ads.n1_2 seekPosition) {
        while (true) {
            com.google.android.gms.internal.ads.o0_2 segment = (com.google.android.gms.internal.ads.o0_2) this.currentSegment;
            com.google.android.gms.internal.ads.zi.u4(segment);
            long lower = segment.f;
            long upper = segment.g;
            long next = segment.h;
            long threshold = this.targetPosition;
            Object reader = this.extractor;
            // The search stops once the gap between the values read from f and g is at most
            // targetPosition: with 1000 and 1500 and a targetPosition of 600, it finishes at 1000.
            if (upper - lower <= threshold) {
                this.currentSegment = null;
                ((com.google.android.gms.internal.ads.r0_2) reader).b();
                return finishSeek(input, lower, seekPosition);
            }

            // skip forward only within a bounded distance
            long skip = next - input.d;
            // A negative skip, or one above 262144, is not advanced over. The segment is kept, so
            // a later search call resumes the loop from it.
            if (skip < 0L || skip > 262144L) {
                return finishSeek(input, next, seekPosition);
            }

            input.i((int) skip);
            input.f = 0;
            com.google.android.gms.internal.ads.q0_2 result = ((com.google.android.gms.internal.ads.r0_2) reader).a(input, segment.b);
            int type = result.a;
            if (type == -3) {
                this.currentSegment = null;
                ((com.google.android.gms.internal.ads.r0_2) reader).b();
                return finishSeek(input, next, seekPosition);
            }

            long time = result.b;
            long position = result.c;
            // Result -2 replaces the d and f side and -1 replaces the e and g side, each
            // recomputing h through o0_2.a before the loop repeats. Any other type besides -3 ends
            // the search at the returned position.
            if (type == -2) {
                segment.d = time;
                segment.f = position;
                segment.h = com.google.android.gms.internal.ads.o0_2.a(segment.b, time, segment.e, position, segment.g, segment.c);
            } else if (type == -1) {
                segment.e = time;
                segment.g = position;
                segment.h = com.google.android.gms.internal.ads.o0_2.a(segment.b, segment.d, time, segment.f, position, segment.c);
            } else {
                long remaining = position - input.d;
                if (remaining >= 0L && remaining <= 262144L) {
                    input.i((int) remaining);
                }

                this.currentSegment = null;
                ((com.google.android.gms.internal.ads.r0_2) reader).b();
                return finishSeek(input, position, seekPosition);
            }
        }
    }

    /**
     * Reuses the current segment when its a value matches position, so repeated calls with one
     * position keep the narrowed interval.
     */
    public final void updateSegment(long position) {
        com.google.android.gms.internal.ads.o0_2 segment = (com.google.android.gms.internal.ads.o0_2) currentSegment;
        if (segment != null && segment.a == position) {
            return;
        }

        com.google.android.gms.internal.ads.n0_2 source = (com.google.android.gms.internal.ads.n0_2) bounds;
        currentSegment = new com.google.android.gms.internal.ads.o0_2(position, source.a.c(position), source.c, source.d, source.e, source.f);
    }

    public SeekExtractor() {
        bounds = new ArrayList<>();
        extractor = new ArrayList<>();
        targetPosition = 0;
        currentSegment = null;
    }

    public SeekExtractor(com.google.android.gms.internal.ads.p0_2 params,
                         com.google.android.gms.internal.ads.r0_2 extractor,
                         long span, long lowerValue, long upperValue, long lowerOffset,
                         long upperOffset, int targetPosition) {
        this.extractor = extractor;
        this.targetPosition = targetPosition;
        this.bounds = new com.google.android.gms.internal.ads.n0_2(
                params, span, lowerValue, upperValue, lowerOffset, upperOffset);
    }
}
