package app.entries;

import app.io.ByteArrayBuffer;
import java.util.ArrayList;

/** A storage of a compound file: a folder of streams and storages, looked up by name ignoring case. */
public class StorageEntry extends DirectoryEntry {
    /** The root of this storage's sibling tree in the directory. */
    public final Ref child = new Ref();
    public final ArrayList<DirectoryEntry> children = new ArrayList<>();

    public StorageEntry(String name, int type) {
        super(name, type);
    }

    public final void addChild(DirectoryEntry entry) {
        children.add(entry);
    }

    /** The index of the child with this name, or -1. */
    public final int findEntry(String name) {
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).name.equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    public final DirectoryEntry getEntry(String name) {
        int index = findEntry(name);
        return index < 0 ? null : children.get(index);
    }

    /** The stream of this name as a buffer at position 0, or null when there is no such stream. */
    public final ByteArrayBuffer openStream(String name) {
        DirectoryEntry entry = getEntry(name);
        if (entry == null || entry.isStorage() || entry.data == null) {
            return null;
        }
        return new ByteArrayBuffer(entry.data);
    }

    public final void deleteEntry(String name) {
        int index = findEntry(name);
        if (index >= 0) {
            children.remove(index);
        }
    }

    /** Adds a stream, or replaces the bytes of the stream of that name. */
    public final void putStream(String name, byte[] data) {
        deleteEntry(name);
        DirectoryEntry entry = new DirectoryEntry(name, 2);
        entry.data = data;
        entry.size = data.length;
        children.add(entry);
    }

    /** Puts storage under this one with the given name, replacing an entry of that name. */
    public final void putStorage(String name, StorageEntry storage) {
        deleteEntry(name);
        storage.name = name;
        storage.type = 1;
        children.add(storage);
    }

    /** getEntry, under the name the pivot table reader finds a storage by. */
    public final DirectoryEntry get(String name) {
        return getEntry(name);
    }
}
