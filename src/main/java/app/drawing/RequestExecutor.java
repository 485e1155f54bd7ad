/*
 * One class whose untyped context and handler fields take a different role for each constructor,
 * and each method casts them to the types it expects. So a method only works on an instance built
 * by its matching constructor. createMarkerFile needs a file name and a store, S needs a listener,
 * and r needs the ru0 holder. c needs a request performer and a buffer pool, and onPacket needs a
 * shape list and a format cache. c runs a blocking request loop: it adds conditional headers from
 * the cache entry, sends the request, merges cached headers on 304, reads the body through a
 * pooled buffer, and turns failures into either another pass or a thrown error.
 */
package app.drawing;

import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import app.chart3.ChartHelper;

import com.google.android.gms.internal.ads.ac_2;
import com.google.android.gms.internal.ads.bc_2;
import com.google.android.gms.internal.ads.fb_2;
import com.google.android.gms.internal.ads.fc_2;
import com.google.android.gms.internal.ads.fz;
import com.google.android.gms.internal.ads.gb_2;
import com.google.android.gms.internal.ads.gc_2;
import com.google.android.gms.internal.ads.i00;
import com.google.android.gms.internal.ads.ip;
import com.google.android.gms.internal.ads.kb_2;
import com.google.android.gms.internal.ads.lr;
import com.google.android.gms.internal.ads.mb_2;
import com.google.android.gms.internal.ads.mc_2;
import com.google.android.gms.internal.ads.nb_2;
import com.google.android.gms.internal.ads.oc_2;
import com.google.android.gms.internal.ads.pb_2;
import com.google.android.gms.internal.ads.pc_2;
import com.google.android.gms.internal.ads.qb_2;
import com.google.android.gms.internal.ads.rb_2;
import com.google.android.gms.internal.ads.ru0;
import com.google.android.gms.internal.ads.tb;
import com.google.android.gms.internal.ads.vr0;
import com.google.android.gms.internal.ads.zb_2;

import logging.ErrorLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

import app.layout.CellFormat2;
import app.layout.DefinedName;
import app.layout.PacketListener;
import app.layout.ShapeList2;
import app.layout.Color2;
import app.layout.SharedSlot;

import org.json.JSONObject;

import signals.SignalSource;

import storage.FileStore;

import view.RetryState;

import app.pdf.render.AdError;

public class RequestExecutor
    implements PacketListener,
               nb_2,
               SignalSource,
               lr {

  // What these hold depends on the constructor used.
  public Object context;
  public Object handler;
  // A colour blend's colours and positions, the same arrays as handler and context.
  public Object colors;
  public Object positions;

  @Override
  public final void d(MotionEvent event) {}

  @Override
  public final JSONObject toJson() {
    return null;
  }

  @Override
  public final JSONObject getJsonHeaders() {
    return null;
  }

  /**
   * Sends the error's built info to the i00 held in context. A RemoteException is only logged and
   * is not rethrown.
   */
  @Override
  public final void S(AdError adError) {
    try {
      ((i00) context).s(adError.buildInfo());
    } catch (RemoteException ex) {
      ErrorLog.e("", ex);
    }
  }

  /**
   * Used by createMarkerFile: context is the marker's file name and handler is the store whose
   * directory holds it.
   */
  public RequestExecutor(String context, FileStore crashlyticsLogListener) {
    this.context = context;
    this.handler = crashlyticsLogListener;
  }

  // Creates an empty marker file named by context inside the store's directory.
  public final void createMarkerFile() {
    try {
      FileStore instance = (FileStore) handler;
      // createNewFile returns false, without throwing, when the file already exists; that result
      // is ignored, so a repeated call does not fail.
      new File(instance.directory, (String) context).createNewFile();
    } catch (IOException e) {
      Log.e("FirebaseCrashlytics", "Error creating marker: " + (String) context, e);
    }
  }

  public RequestExecutor() {}
  /**
   * Pairs the ru0 with a fixed key string, which r later hands to that object's y field.
   */
  public RequestExecutor(ru0 instance) {
    this.handler = instance;
    this.context = "_videoMediaView";
  }

  /**
   * Used by S: context receives the error info and handler keeps the source.
   */
  public RequestExecutor(i00 listener, fz source) {
    this.context = listener;
    this.handler = source;
  }

  /**
   * Used by onPacket: context is the shape list, and handler starts as an empty cache from a
   * packed key to a merged format.
   */
  public RequestExecutor(ShapeList2 shapes) {
    this.context = shapes;
    this.handler = new HashMap<>();
  }

  @Override
  public final void r() {

    // Does nothing while y is null; otherwise passes it the key string set by the ru0 constructor.
    vr0 storage = ((ru0) handler).y;
    if (storage != null) {
      storage.e((String) context);
    }
  }

  /**
   * Used by c: context sends the request, and handler is a fresh gc_2 that lends out the read
   * buffer and takes it back.
   */
  public RequestExecutor(oc_2 context) {
    this.handler = new gc_2();
    this.context = context;
  }

  /**
   * Loops until it returns a result or throws. Each pass sends the request once, and a failure
   * either leads to another pass after retryState is adjusted, or ends in a thrown error.
   */
  @Override
  public qb_2 c(tb request) throws bc_2 {

    RetryState retryState = request.G;
    // The start time is taken once, before the loop, so the lifetimes logged and returned include
    // any earlier attempts.
    long requestStartMs = SystemClock.elapsedRealtime();
    while (true) {
      // These are reset on every pass so that the catch block only sees the response and body of
      // the current attempt.
      List<mb_2> responseHeaders = Collections.emptyList();
      mc_2 httpResponse = null;
      byte[] responseContents = null;
      Map<String, String> additionalRequestHeaders = Collections.emptyMap();
      try {

        {
          gb_2 entry = request.E;
          // With no cache entry the map stays the immutable empty map, and nothing is put into it,
          // because every put sits inside the entry != null check.
          additionalRequestHeaders = (entry == null)
                                       ? Collections.<String, String>emptyMap()
                                       : new HashMap<String, String>();
          if (entry != null) {
            String etag = entry.b;
            if (etag != null) {
              additionalRequestHeaders.put("If-None-Match", etag);
            }

            long lastModified = entry.d;
            if (lastModified > 0) {
              // US locale and GMT make the date independent of device settings; e.g. lastModified
              // 86400000 formats as "Fri, 02 Jan 1970 00:00:00 GMT", while 0 or less adds no
              // header.
              SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                  "EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
              simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
              String formatted = simpleDateFormat.format(new Date(lastModified));
              additionalRequestHeaders.put("If-Modified-Since", formatted);
            }
          }
        }

        httpResponse = ((android.support.v4.media.b_2)context)
                           .Q(request, additionalRequestHeaders);
        int statusCode = httpResponse.a;
        responseHeaders = Collections.unmodifiableList(httpResponse.b);

        // A 304 returns at once with the not-modified flag set. Without an entry there is no body;
        // otherwise the entry's stored data a is returned with the merged headers.
        if (statusCode == 304) {

          long notModifiedMs = SystemClock.elapsedRealtime() - requestStartMs;

          {
            gb_2 entry = request.E;

            if (entry == null) {
              return new qb_2(304, null, true, notModifiedMs, responseHeaders);
            } else {
              // Names compare case-insensitively, so a cached "Etag" is not added beside a fresh
              // "ETag".
              TreeSet responseHeaderNames = new TreeSet(String.CASE_INSENSITIVE_ORDER);
              if (!responseHeaders.isEmpty()) {
                for (mb_2 h : responseHeaders) {
                  responseHeaderNames.add(h.a);
                }
              }

              ArrayList result = new ArrayList(responseHeaders);
              // The cached header list h is preferred, and the map g is used only when h is null.
              // In both cases a header the response already has is never overridden by the cached
              // one.
              if (entry.h != null) {
                if (!entry.h.isEmpty()) {
                  for (mb_2 h : entry.h) {
                    if (!responseHeaderNames.contains(h.a)) {
                      result.add(h);
                    }
                  }
                }
              } else if (!entry.g.isEmpty()) {
                for (Map.Entry<String, String> header : entry.g.entrySet()) {
                  if (!responseHeaderNames.contains(header.getKey())) {
                    result.add(new mb_2(header.getKey(), header.getValue()));
                  }
                }
              }

              return new qb_2(304, entry.a, true, notModifiedMs, result);
            }
          }
        }

        InputStream inputStream = null;
        // A missing stream gives an empty body rather than null, so a success result always
        // carries an array.
        if (httpResponse.d != null) {
          inputStream = httpResponse.d;
        }
        if (inputStream != null) {
          gc_2 contentsBuffer = (gc_2)handler;
          byte[] contents = null;
          pc_2 bytes = new pc_2(contentsBuffer, httpResponse.c);
          try {
            // The body is read in chunks into the borrowed buffer and copied into bytes until read
            // returns -1.
            contents = contentsBuffer.b(1024);
            while (true) {
              int read = inputStream.read(contents);
              if (read == -1)
                break;
              bytes.write(contents, 0, read);
            }
            responseContents = bytes.toByteArray();
          } finally {
            try {
              inputStream.close();
            } catch (IOException e) {
              fc_2.c("Error occurred when closing InputStream");
            }
            contentsBuffer.a(contents);
            bytes.close();
          }
        } else {
          responseContents = new byte[0];
        }
        long requestLifetime = SystemClock.elapsedRealtime() - requestStartMs;

        // Logs when fc_2.a is set or the call took over 3000 ms; e.g. 3500 ms logs even when the
        // flag is off.
        if (fc_2.a || requestLifetime > 3000) {
          fc_2.a(
              "HTTP response for request=<%s> [lifetime=%d], [size=%s], "
                  + "[rc=%d], [retryCount=%s]",
              request,
              requestLifetime,
              responseContents != null ? responseContents.length : "null",
              statusCode,
              retryState.retryCount);
        }

        // Any status outside 200-299 becomes an IOException so the catch block classifies it; by
        // then httpResponse and responseContents are both set.
        if (statusCode < 200 || statusCode > 299) {
          throw new IOException();
        }
        return new qb_2(
            statusCode,
            responseContents,
            false,
            SystemClock.elapsedRealtime() - requestStartMs,
            responseHeaders);
      } catch (IOException e) {
        ip retryPolicy;
        // A socket timeout always goes on to the retry step, tagged "socket".
        if (e instanceof SocketTimeoutException) {
          retryPolicy = new ip("socket", new ac_2());
        } else {
          if (e instanceof MalformedURLException) {
            // A malformed URL is never retried and escapes as an unchecked exception.
            throw new RuntimeException("Bad URL " + request.x, e);
          }

          // When a response exists and its body was read, 401 and 403 retry as "auth", other 4xx
          // codes throw kb_2 and everything else throws zb_2. When reading the body failed, the
          // attempt retries as "network".
          if (httpResponse != null) {
            int statusCode = httpResponse.a;
            Object[] arrayOfObjects = new Object[2];
            arrayOfObjects[0] = statusCode;
            arrayOfObjects[1] = request.x;
            fc_2.b("Unexpected response code %d for %s", arrayOfObjects);
            if (responseContents != null) {
              List<mb_2> responseHeaders2 = Collections.unmodifiableList(httpResponse.b);

              long requestLifetime =
                  SystemClock.elapsedRealtime() - requestStartMs;
              if (responseHeaders2 != null) {
                if (responseHeaders2.isEmpty()) {
                  Collections.<String, String>emptyMap();
                } else {
                  TreeMap result = new TreeMap(String.CASE_INSENSITIVE_ORDER);
                  for (mb_2 header : responseHeaders2) {
                    result.put(header.a, header.b);
                  }
                }
              }
              if (responseHeaders2 != null) {
                responseHeaders = Collections.unmodifiableList(responseHeaders2);
              }
              if (statusCode == 401 ||
                  statusCode == 403) {
                retryPolicy = new ip("auth", new fb_2());
              } else if (statusCode >= 400 &&
                         statusCode <= 499) {
                throw new kb_2();
              } else {
                throw new zb_2();
              }
            } else {
              retryPolicy = new ip("network", new pb_2());
            }

          } else {
            // When Q itself threw, there is no response, and rb_2 wraps the cause without a retry.
            throw new rb_2(e);
          }
        }
        // ip carries the retry tag in v and, in w, the error to throw on giving up.
        String retryTag = (String)retryPolicy.v;
        int oldTimeout = retryState.timeout;

        try {
          bc_2 retryError = (bc_2) retryPolicy.w;
          // The count rises before the check and the timeout doubles; e.g. starting from count 0,
          // the first failure retries and the second gives up, and a timeout of 2500 becomes 5000.
          int age = ++retryState.retryCount;
          retryState.timeout = (int) (float) oldTimeout + oldTimeout;
          if (age > 1) {
            throw retryError;
          }
        } catch (bc_2 retryError) {
          // Records the give-up with the timeout used by the failed attempt, then rethrows the
          // policy's error to the caller.
          request.m(
              String.format("%s-timeout-giveup [timeout=%s]", retryTag, oldTimeout));
          throw retryError;
        }
        // Records the retry with the old timeout, and the loop sends the request again.
        request.m(
            String.format("%s-retry [timeout=%s]", retryTag, oldTimeout));
        continue;
      }
    }
  }
  public RequestExecutor(int size) {
    // Both arrays have length size and start filled with zeros and nulls.
    context = positions = new float[size];
    handler = colors = new Color2[size];
  }
  /**
   * Dirty slots are resolved through the cache; clean slots have the column's base format applied
   * in place.
   */
  @Override
  public final void onPacket(int styleIndex, int colIndex, SharedSlot slot) {
    if (slot.dirty) {
      HashMap cache = (HashMap) handler;
      // styleIndex fills the bits from 48 up, slot.index fills bits 24-47, and the low 24 bits of
      // colIndex fill the rest. E.g. style 1, index 2 and column 3 give 0x0001000002000003, and a
      // column of -1 is masked to 0xFFFFFF so it cannot spill into the upper bits.
      long key = (((long)styleIndex) << 48) | (((long)slot.index) << 24) | (colIndex & 0xFFFFFFL);
      CellFormat2 cached = (CellFormat2) cache.get(key);
      if (cached == null) {
        DefinedName.RangeState drawingCache = ((ShapeList2) context).getShape(styleIndex).cache;
        // A negative colIndex means no base format is applied.
        CellFormat2 base = (colIndex < 0) ? null : drawingCache.graph.getFormat(colIndex);

        // Built once per key: the slot's current format copied, with the base format applied on
        // top.
        cached = new CellFormat2(slot.current.workbook);
        cached.copyFrom(slot.current, null);
        cached.apply(base, null);

        cache.put(key, cached);
      }

      // The slot is marked clean and receives its own new CellFormat2 filled from the cached one,
      // not the cached instance itself.
      slot.dirty = false;
      slot.current = new CellFormat2(slot.current.workbook);
      slot.current.copyFrom(cached, null);
    } else {
      DefinedName.RangeState drawingCache = ((ShapeList2) context).getShape(styleIndex).cache;
      if (colIndex >= 0) {
        drawingCache.graph.getFormat(colIndex);
      }
      // Clean slots bypass the cache, and the base format is applied straight onto the slot's
      // current format.
      CellFormat2 cached = slot.current;
      drawingCache = ((ShapeList2) context).getShape(styleIndex).cache;
      CellFormat2 base = (colIndex < 0) ? null : drawingCache.graph.getFormat(colIndex);
      cached.apply(base, null);
    }
  }
  // Mode 12 builds the lower-case hex digit alphabet and its reverse lookup table,
  // in which upper-case A-F decode like a-f; any other mode allocates one-element arrays.
  public RequestExecutor(int mode, int ignored) {
      // Any mode other than 12 falls back to the blend layout with a single stop.
      if (mode != 12) {
          this.context = this.positions = new float[1];
          this.handler = this.colors = new Color2[1];
          return;
      }
      this.context = new byte[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};
      // Covers byte values 0-127, and every entry starts at -1, so a byte outside the alphabet
      // looks up as -1.
      this.handler = new byte[128];
      int index = 0;
      while (true) {
          Object table = this.handler;
          if (index < ((byte[]) table).length) {
              ((byte[]) table)[index] = -1;
              index++;
          } else {
              // Each alphabet byte's entry stores its position, so the first byte maps to 0 and
              // the last to 15.
              for (int digit = 0; digit < ((byte[]) this.context).length; digit++) {
                  ((byte[]) this.handler)[((byte[]) this.context)[digit]] = (byte) digit;
              }
              byte[] decodeTable = (byte[]) this.handler;
              decodeTable[65] = decodeTable[97];
              decodeTable[66] = decodeTable[98];
              decodeTable[67] = decodeTable[99];
              decodeTable[68] = decodeTable[100];
              decodeTable[69] = decodeTable[101];
              decodeTable[70] = decodeTable[102];
              return;
          }
      }
  }
}
