/*
 * Tracks resource entries and the hyperlinks that point at them, matching the two by file name and
 * folder. containsSpan tests whether any hyperlink under a drawing list names a file. removeEntry
 * drops one entry by full path or by file name. applyRenames rewrites hyperlink targets to file
 * names taken from the matching entries.
 */
package app.layout;

import app.text.StringUtil;
import java.util.ArrayList;

public final class ResourceMapper implements app.engine.Engine {
    public ResourceEntry current;
    public ResourceHelper helper;
    public final ArrayList targets;
    public boolean changed;
    public String fontName;
    public String fontFamily;
    public boolean applied;
    public String cachedName;
    public final support.Registry lock;
    public final ArrayList entries;
    public final ArrayList fontFiles = new ArrayList();
    public final ArrayList linkedFiles;

    /**
     * helper is first set to null and then to a new ResourceHelper, so it is set once construction
     * ends; lock is a Registry built with 2.
     */
    public ResourceMapper() {
        this.current = null;
        this.changed = false;
        this.applied = false;
        this.cachedName = null;
        this.linkedFiles = new ArrayList();
        this.helper = null;
        this.targets = new ArrayList();
        this.entries = new ArrayList();
        this.lock = new support.Registry(2);
        this.helper = new ResourceHelper();
    }

    /**
     * Compares filePath only with the file-name part of each child's resolvedUrl; a null folder or
     * child list gives false, and each child must be a HyperlinkEntry.
     */
    public static boolean containsSpan(DrawingList folder, String filePath) {
        if (folder != null && folder.children != null) {
            var children = folder.children;
            for (int i = 0; i < children.size(); ++i) {
                if (StringUtil.areEqual(filePath, app.io.PathNames.getFileName(((HyperlinkEntry) children.get(i)).resolvedUrl))) {
                    return true;
                }
            }
        }

        return false;
    }

    public final void removeEntry(String filePath) {
        SeriesDescriptor file = null;

        int dindex;
        // Only the first match is removed: an entry whose subtitle equals filePath, or whose
        // subtitle's file name equals it. With no match, the list is unchanged.
        for (dindex = 0; dindex < entries.size(); ++dindex) {
            SeriesDescriptor file2 = (SeriesDescriptor) entries.get(dindex);
            if (StringUtil.areEqual(file2.subtitle, filePath) || StringUtil.areEqual(app.io.PathNames.getFileName(file2.subtitle), filePath)) {
                file = file2;
                break;
            }
        }

        if (file != null) {
            entries.remove(file);
        }
    }

    public final void applyRenames(ArrayList hyperlinks) {
        if (hyperlinks == null) {
            return;
        }

        for (Object o : hyperlinks) {
            var link = (HyperlinkEntry) o;
            // filename and folder are computed once per link, before any rewrite. Every entry is
            // therefore compared with the link's original target, and a later match replaces an
            // earlier rewrite.
            String filename = app.io.PathNames.getFileName(link.resolvedUrl);
            String folder = FontUtil.getFolder(link.resolvedUrl);
            for (int eix = 0; eix < entries.size(); ++eix) {
                var file = (SeriesDescriptor) entries.get(eix);
                String efilename = app.io.PathNames.getFileName(file.subtitle);
                String efolder = FontUtil.getFolder(file.subtitle);
                if (StringUtil.areEqual(filename, efilename) && StringUtil.areEqual(folder, efolder)) {
                    // The new target keeps the link's directory prefix and appends
                    // app.io.PathNames.getFileName of the entry's format path via
                    // SnackbarHelper.concat; for 'img/a.png' the kept prefix is 'img/', and for
                    // 'a.png' it is empty.
                    String epath = file.format;
                    String lpath = link.resolvedUrl;
                    String ffilename = app.io.PathNames.getFileName(epath);
                    // The prefix keeps everything up to and including the last '/' or '\'. With no
                    // separator, the prefix is empty.
                    int lix = Math.max(lpath.lastIndexOf("/"), lpath.lastIndexOf("\\"));
                    if (lix != -1) {
                        lpath = lpath.substring(0, lix + 0 + 1);
                    } else {
                        lpath = "";
                    }

                    lpath = app.helpers.SnackbarHelper.concat(lpath, ffilename);
                    link.resolvedUrl = lpath;
                }
            }
        }
    }

    /** The loaded package (Workbook.backup's), its parts copied on save. */
    public PackageSource source;

    /** As a package part: read from the loaded package, changed since, and its entry name there. */
    public boolean loaded;
    public boolean dirty;
    public String entryName;
}
