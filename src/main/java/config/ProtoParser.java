package config;

import com.google.android.gms.internal.ads.uw1;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.apache.poi.ooxml.util.IdentifierManager;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.exceptions.OpenXML4JException;

import oh.l_2;

import config.i_2;

public final class ProtoParser extends ug.c_2 {

  @SuppressWarnings("unused")
  public ProtoParser(InputStream input) {
    // The superclass receives the package built by open(), so any wrapped error from open()
    // escapes before the rest of the constructor runs.
    super(open(input));
    List<IdentifierManager> idManagers = new LinkedList<>();
    idManagers.add(new IdentifierManager(1L, 0xffffffffL));

    List<Object> variantB = new ArrayList<>();
    List<Object> variantC = new ArrayList<>();
    List<Object> variantD = new ArrayList<>();
    List<Object> variantE = new ArrayList<>();
    List<Object> variantF = new ArrayList<>();
    List<Object> variantG = new ArrayList<>();
    List<Object> variantH = new ArrayList<>();
    List<Object> variantI = new ArrayList<>();
    Map<Object, Object> mapA = new HashMap<>();
    Map<Object, Object> mapB = new HashMap<>();

    ReflectiveFactory factory = ReflectiveFactory.INSTANCE;
    HashMap partMap = new HashMap<>();
    // The checked OpenXML4JException is rethrown wrapped in uw1, so the constructor declares no checked
    // exceptions.
    try {
      a(factory, partMap);
    } catch (OpenXML4JException e) {
      throw new uw1(e);
    }

    a.a();
    qh.c_2 loader = qh.e_2.d();
    qh.b_2 type = fj.g_2.c;
    ((fj.g_2) loader.c()).p();
    processEntries();
    // always ends with a NullPointerException
    throw null;
  }

  /**
   * k() is called only while w is still null, and a checked InvalidFormatException is rethrown wrapped in uw1.
   */
  private static fh.i_2 open(InputStream in) {
    try {
      // touches the package class's static logger so the class is initialized
      l_2 log = fh.a_2.D;
      fh.i_2 pkg = new fh.i_2(in);
      if (pkg.w == null) {
        pkg.k();
      }
      return pkg;
    } catch (InvalidFormatException e) {
      throw new uw1(e);
    }
  }

  @SuppressWarnings("unused")
  public final void processEntries() {
    // c's values are copied, then made read-only, so later changes to c do not affect this loop.
    List<Object> sortedFields = new ArrayList<>(c.values());
    List<Object> entries = Collections.unmodifiableList(sortedFields);

    for (Iterator<Object> iterator = entries.iterator(); iterator.hasNext(); ) {
      ug.d_2 sortedField = (ug.d_2) iterator.next();
      fh.f_2 field = sortedField.b;
      // Every entry must have a non-null name, or equals() below throws.
      String name = field.c;
      // Only names matching i_2.d.a or i_2.e.a are acted on, and the first match ends the method.
      // Other entries are passed over.
      if (name.equals(i_2.d.a)) {
        sortedField.a.a();
        qh.c_2 loader = qh.e_2.d();
        qh.b_2 type = fj.i_2.e;
        fj.i_2 probe = (fj.i_2) loader.c();
        ((ProtoVariantB) sortedField).a.a();
        ((fj.i_2) qh.e_2.d().c()).c();
        // always ends with a NullPointerException
        throw null;
      }
      if (name.equals(i_2.e.a)) {
        sortedField.a.a();
        qh.c_2 loader = qh.e_2.d();
        qh.b_2 type = fj.h_2.d;
        fj.h_2 probe2 = (fj.h_2) loader.c();
        probe2.b();
        // always ends with a NullPointerException
        throw null;
      }
    }
  }

}
