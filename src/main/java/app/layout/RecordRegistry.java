/*
 * Collects content-type entries for an export and hands out unique keys in a HashMap. The
 * constructor calls owner.prepareExport() before it reads the owner's zip writer and entries, so
 * both come from the prepared state. addRecord only queues entries in pending, and putUnique works
 * on any map passed to it.
 */
package app.layout;

import java.util.ArrayList;
import java.util.HashMap;
import app.lookup.EnumMaps;
import app.geometry.PathFactory;
import app.util.ListUtil;
import archive.ArchiveFile;
import archive.ArchiveWriter;

public final class RecordRegistry {
   public final HashMap cache;
   public static final EnumMaps OVERRIDE_DEFAULT;
   public final HashMap byName;
   public final AbstractExcelExporter owner;
   public final ArchiveWriter registry;
   public final ArchiveFile source;
   public final ArrayList pending;
   public final HashMap byIndex;

   public RecordRegistry(AbstractExcelExporter owner) {
      this.owner = owner;
      owner.prepareExport();
      this.registry = owner.zip;
      boolean legacy = owner.exportContext.legacyMode;
      this.source = owner.entries;
      this.byName = new HashMap();
      this.byIndex = new HashMap();
      this.pending = new ArrayList();
      this.cache = new HashMap();
   }

   /**
    * Adds one entry to pending per call without checking for duplicates.
    */
   public final void addRecord(String partName, String contentType, String extension, boolean isDefault) {
      ContentTypeEntry entry = new ContentTypeEntry();
      entry.isDefault = isDefault;
      entry.partName = partName;
      entry.contentType = contentType;
      entry.extension = extension;
      ListUtil.add(entry, this.pending);
   }

   // Finds the first free key starting at the given number and registers an entry under it
   public static int putUnique(HashMap map, int number, String target, String type) {
      while(true) {
         // Keys come from PathFactory.format of the number; if the keys for 3 and 4 are taken, a
         // start of 3 stores and returns 5. The map is changed in place.
         String key = PathFactory.format("", number);
         if (map.get(key) == null) {
            map.put(key, new HyperlinkEntry(key, target, type, (String)null));
            return number;
         }

         ++number;
      }
   }

   static {
      OVERRIDE_DEFAULT = new EnumMaps("Override", "Default");
   }
}
