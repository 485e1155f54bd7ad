/*
 * A reference-counted table of TextValue entries held in slots by index. Encoded entries can also
 * be found by text through keyIndex, while other entries are matched by content with a linear
 * scan. Releasing the last reference empties a slot and pushes its index on freeList, which
 * addLast reuses before appending. restore puts an entry back at its recorded index. rebuild
 * compacts the table or refills it from another source, reporting the new indices through an
 * array. usedCount counts live entries.
 */
package app.layout;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.ListUtil;

public final class SlotTable2 implements LayoutSource2 {

    public TextValue[] slots;
    public HashMap keyIndex;
    /**
     * Indices of emptied slots, reused last-in first-out.
     */
    public IntList freeList;
    public int usedCount;

    public SlotTable2() {
        this.usedCount = 0;
        this.keyIndex = new HashMap();
        this.slots = new TextValue[16];
        this.freeList = new IntList();
    }

    @Override
    public final void addLast(TextValue ref) {
        // Each add counts as one reference, whether the entry is new or reused.
        ref.refCount++;
        int i;
        if (ref.isEncoded()) {
            keyIndex.put(ref.text, ref);
            if (this.freeList.size != 0) {
                i = this.freeList.pop();
                this.slots[i] = ref;
                ref.index = i;
            } else if (this.usedCount >= this.slots.length) {
                ensureCapacity(1);
                this.slots[this.usedCount] = ref;
                ref.index = this.usedCount;
            } else {
                this.slots[this.usedCount] = ref;
                ref.index = this.usedCount;
            }
        } else if (this.freeList.size != 0) {
            i = this.freeList.pop();
            this.slots[i] = ref;
            ref.index = i;
        } else if (this.usedCount >= this.slots.length) {
            ensureCapacity(1);
            this.slots[this.usedCount] = ref;
            ref.index = this.usedCount;
        } else {
            this.slots[this.usedCount] = ref;
            ref.index = this.usedCount;
        }
        this.usedCount++;
    }

    @Override
    public final TextValue getOrAdd(String str) {
        // A text already present gains one reference and the same object is returned; otherwise a
        // new entry is added with its first reference.
        TextValue ref = (TextValue) this.keyIndex.get(str);
        if (ref != null) {
            ref.refCount++;
        } else {
            ref = new TextValue(str, 0);
            addLast(ref);
        }
        return ref;
    }

    @Override
    public final TextValue find(TextValue ref) {
        // This is a lookup only, and no reference counts change. For non-encoded entries it scans
        // every slot and matches only linear or specialized candidates whose style runs have the
        // same content.
        if (!ref.isEncoded()) {
            StyleRuns target = (StyleRuns) ref;
            for (int i = 0; i < this.slots.length; i++) {
                TextValue candidate = this.slots[i];
                if (candidate != null && (candidate.isLinear() || candidate.isSpecialized()) && ((StyleRuns) candidate).sameContent(target)) {
                    return candidate;
                }
            }
            return null;
        }
        TextValue found = (TextValue) this.keyIndex.get(ref.text);
        if (found != null) {
            return found;
        }
        return null;
    }

    public final void ensureCapacity(int i) {
        // Ignores its argument and doubles the array when usedCount + 1 reaches its length: with
        // 16 slots and usedCount 15, the array grows to 32.
        if (this.usedCount + 1 >= this.slots.length) {
            TextValue[] grown = new TextValue[(this.slots.length * 2)];
            for (int i2 = 0; i2 < this.slots.length; i2++) {
                grown[i2] = this.slots[i2];
            }
            this.slots = grown;
        }
    }

    @Override
    public final void release(TextValue ref) {
        ref.refCount--;
        // At zero or below, the slot is emptied and its index is queued for reuse; the entry
        // object keeps its index field.
        if (ref.refCount <= 0) {
            this.slots[ref.index] = null;
            if (ref.isEncoded()) {
                this.keyIndex.remove(ref.text);
            }
            this.usedCount--;
            this.freeList.push(ref.index);
        }
    }

    @Override
    public final void releaseAt(int i) {
        // Clears the slot through the entry's own index field, which matches i for an entry stored
        // by this table.
        TextValue ref = this.slots[i];
        ref.refCount--;
        if (ref.refCount <= 0) {
            int i2 = ref.index;
            this.slots[i2] = null;
            this.freeList.push(i2);
            if (ref.isEncoded()) {
                this.keyIndex.remove(ref.text);
            }
            this.usedCount--;
        }
    }

    @Override
    public final TextValue get(int i) {
        return this.slots[i];
    }

    @Override
    public final int size() {
        return this.usedCount;
    }

    @Override
    public final int capacity() {
        return this.slots.length;
    }

    @Override
    public final boolean isFixedSize() {
        return true;
    }

    @Override
    public final void restore(TextValue ref) {
        // An encoded entry whose slot is already taken only adds a reference to the occupant and
        // is not stored itself. Otherwise the entry goes back to its own index, and unfree removes
        // that index from the free list so addLast can't hand it out again.
        if (ref.isEncoded()) {
            TextValue existing = this.slots[ref.index];
            if (existing != null) {
                existing.refCount++;
                return;
            }
            ensureCapacity(1);
            this.keyIndex.put(ref.text, ref);
            this.slots[ref.index] = ref;
            unfree(ref.index);
            this.usedCount++;
            return;
        }
        ensureCapacity(1);
        this.slots[ref.index] = ref;
        unfree(ref.index);
        this.usedCount++;
    }

    private void unfree(int index) {
        int kept = 0;
        // Filters the list in place, keeping the order and dropping every copy of the index.
        for (int i = 0; i < this.freeList.size; i++) {
            if (this.freeList.values[i] != index) {
                this.freeList.values[kept++] = this.freeList.values[i];
            }
        }
        this.freeList.size = kept;
    }

    @Override
    public final long totalRefs() {
        long j = 0;
        for (int i = 0; i < this.slots.length; i++) {
            if (this.slots[i] != null) {
                // Each count is taken as an unsigned 32-bit value.
                j = (j & 4294967295L) + (((long) this.slots[i].refCount) & 4294967295L);
            }
        }
        return j;
    }

    /**
     * counts gives the new reference count for each old index, and newIndices receives the new
     * index of each kept entry. Entries dropped with a count of 0 leave their newIndices element
     * untouched. Returns the total count of the entries whose index changed. Example in place:
     * counts {2, 0, 3} keep slot 0, clear slot 1 and move slot 2 to 1, so newIndices becomes {0,
     * -, 1}, usedCount 2 and the result 3.
     */
    public final int rebuild(int[] counts, int[] newIndices, LayoutSource2 source) {
        this.usedCount = 0;
        int i = 0;
        int i2 = 0;
        if (source == null || source == this) {
            this.freeList.clear();
            for (int i3 = 0; i3 < counts.length; i3++) {
                TextValue ref = this.slots[i3];
                int i4 = counts[i3];
                if (i4 > 0) {
                    this.usedCount++;
                    ref.refCount = i4;
                    if (i3 != i2) {
                        i += i4;
                        newIndices[i3] = i2;
                        ref.index = i2;
                        this.slots[i2] = ref;
                        this.slots[i3] = null;
                    } else {
                        newIndices[i3] = i3;
                    }
                    i2++;
                } else if (ref != null) {
                    if (ref.isEncoded()) {
                        this.keyIndex.remove(ref.text);
                    }
                    this.slots[i3] = null;
                }
            }
            // Entries beyond counts.length keep their reference count and are packed after the
            // kept ones; when they move, their count is added to the result.
            if (this.slots.length > counts.length) {
                for (int length = counts.length; length < this.slots.length; length++) {
                    TextValue extra = this.slots[length];
                    if (extra != null) {
                        if (length != i2) {
                            i += extra.refCount;
                        }
                        this.usedCount++;
                        newIndices[length] = i2;
                        extra.index = i2;
                        this.slots[i2] = extra;
                        this.slots[length] = null;
                        i2++;
                    }
                }
            }
            return i;
        }
        // Copying from another source builds fresh slots, the key index is rebuilt from the copied
        // refs and the free list is replaced with an empty one.
        this.keyIndex = new HashMap();
        this.freeList = new IntList();
        ArrayList arrayList = new ArrayList();
        int i5 = 0;
        for (int i6 = 0; i6 < counts.length; i6++) {
            if (counts[i6] > 0) {
                // refCount and index are set on the objects that source.get returns.
                TextValue added = source.get(i6);
                ListUtil.add(added, arrayList);
                int i7 = counts[i6];
                added.refCount = i7;
                if (added.isEncoded()) {
                    this.keyIndex.put(added.text, added);
                }
                added.index = this.usedCount;
                newIndices[i6] = this.usedCount;
                if (this.usedCount != i6) {
                    i5 += i7;
                }
                this.usedCount++;
            }
        }
        // The new array holds the kept entries plus 16 spare slots.
        TextValue[] copied = new TextValue[(arrayList.size() + 16)];
        for (int size = arrayList.size() - 1; size > -1; size--) {
            copied[size] = (TextValue) arrayList.get(size);
        }
        this.slots = copied;
        return i5;
    }
    /* The table's operations under the names of the string pool interface. */
    @Override
    public final TextValue getByName(String str) {
        return getOrAdd(str);
    }

    @Override
    public final TextValue insert(TextValue ref) {
        // Only looks the entry up, as find does; it adds nothing and changes no count.
        return find(ref);
    }

    @Override
    public final void remove(TextValue ref) {
        release(ref);
    }

    @Override
    public final void removeAt(int i) {
        releaseAt(i);
    }

    @Override
    public final int getIndex() {
        // Reports the slot array length, not the live count.
        return capacity();
    }

    @Override
    public final long getTimestamp() {
        return totalRefs();
    }

    @Override
    public final boolean isEmpty() {
        // Returns isFixedSize(), which is true for every table, whatever it holds.
        return isFixedSize();
    }

    @Override
    public final void addFirst(TextValue ref) {
        // Goes to restore, so the entry returns to its recorded index rather than to the front.
        restore(ref);
    }

    /** The table's compaction (rebuild), as the save's recalculation calls it. */
    public final int buildRemap(int[] counts, int[] newIndices, LayoutSource2 source) {
        return rebuild(counts, newIndices, source);
    }
}
