/*
 * Base for the zip readers, which fill names with a String array and sizes with a parallel long
 * array. These are then searched by indexOfEntry and read through openStream. The two constructors
 * that take a FileHeader use the same fields differently: names holds the header and sizes holds a
 * List of DirectoryEntry with the root at position 0. That tree is linked by walk.
 */
package archive;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import app.entries.DirectoryEntry;
import app.entries.RootEntry;
import app.entries.StorageEntry;
import app.header.FileHeader;

public abstract class ZipArchive {
  public Object names;
  public Object sizes;

  public abstract InputStream openStream(String name);

   public abstract void close2();

   // Adds the entries of the storage's sibling tree to it, descending into child storages
   public final void walk(StorageEntry pp) {
     if (pp.child.index != -1) {
       Stack<DirectoryEntry> ss = new Stack<DirectoryEntry>();
       int idx = pp.child.index;
       outer:
       while (true) {
         ss.push((DirectoryEntry) ((List) this.sizes).get(idx));
         while (!ss.empty()) {
           DirectoryEntry entry = ss.pop();
           pp.addChild(entry);
           if (entry.isStorage()) {
             walk((StorageEntry) entry);
           }
           idx = entry.leftSibling.index;
           if (idx != -1) {
             ss.push((DirectoryEntry) ((List) this.sizes).get(idx));
           }
           idx = entry.rightSibling.index;
           if (idx != -1) {
             // Jumping to the outer loop pushes the right sibling on top of any left siblings
             // still waiting.
             continue outer;
           }
         }
         return;
       }
     }
   }

  public final RootEntry getRoot() {
   return (RootEntry) ((List) this.sizes).get(0);
  }

  public ZipArchive(FileHeader header) {
    super();
    this.names = header;
    // A new tree holds only its root, at index 0, which is where getRoot looks.
    this.sizes = new ArrayList<>();
    RootEntry root = new RootEntry();
    ((List) this.sizes).add(root);
  }

  public ZipArchive() {
    super();
  }

  public ZipArchive(FileHeader header, ArrayList tree) {
    super();
    this.names = header;
    this.sizes = tree;
    // A given tree is linked from its first element, which must be a storage.
    walk((StorageEntry) tree.get(0));
  }


  public final int indexOfEntry(String name) {
    // One leading slash is ignored, and names are compared without case. The first match wins, so
    // "/XL/a.xml" finds "xl/a.xml".
    if (name.charAt(0) == '/')
      name = name.substring(1);
    for (int i = 0; i < ((String[]) this.names).length; i++) {
      if (name.equalsIgnoreCase(((String[]) this.names)[i]))
        return i;
    }
    return -1;
  }

  public long getEntrySize(int index) {
    // The plain reading of the sizes array. StreamZipArchive overrides this to decode its
    // cached-block codes.
    return ((long[])this.sizes)[index];
  }

  /** The entry of that name (a leading slash and case do not count), or null. */
  public final ArchiveEntry findEntry(String name) {
    int index = indexOfEntry(name);
    if (index < 0) {
      return null;
    }
    // The entry takes the stored spelling of the name, not the caller's.
    ArchiveEntry entry = new ArchiveEntry(((String[]) this.names)[index]);
    entry.index = index;
    entry.size = getEntrySize(index);
    return entry;
  }

  public final app.io.ZipEntryStream openEntry(ArchiveEntry entry) {
    return new app.io.ZipEntryStream(openStream(entry.name));
  }

  /** findEntry, as the theme writer names it. */
  public final ArchiveEntry getEntry(String name) {
    return findEntry(name);
  }

  /** The entry read whole, as a seekable stream. */
  public final app.io.DataStream openStream(ArchiveEntry entry) {
    return new app.io.DataStream(openStream(entry.name));
  }
}
