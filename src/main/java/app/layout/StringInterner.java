/*
 * Interns strings in a chained hash table whose bucket count is always a power of two, indexed by
 * hash & mask. intern and internChars compute the same hash for the same characters, so a String
 * and a char slice with equal content resolve to one shared instance. Both add misses through
 * insertEntry, which also grows the table. A seed taken from the time of day at construction
 * shifts every hash.
 */
package app.layout;

public final class StringInterner {
    public final String intern(String text) {
        int length = text.length();
        // Empty input returns the literal without entering the table, so it never counts toward
        // growth.
        if (length == 0) {
            return "";
        } else {
            int hash = length + this.seed;

            for(int index = 0; index < text.length(); ++index) {
                hash += (hash << 7) ^ text.charAt(index);
            }

            // The shifted subtractions fold high bits down into the low bits that the mask keeps.
            hash -= hash >> 17;
            hash -= hash >> 11;
            hash -= hash >> 5;

            for(StringInterner.StringEntry entry = this.buckets[this.mask & hash]; entry != null; entry = entry.next) {
                // The cached hash is compared first, so equals runs only on entries with the same
                // full hash.
                if (entry.hash == hash && entry.value.equals(text)) {
                    return entry.value;
                }
            }

            return this.insertEntry(text, hash);
        }
    }

    public final String insertEntry(String value, int hash) {
        int mask = this.mask;
        int index = hash & mask;
        // New entries are pushed at the head of their bucket chain.
        StringEntry entry = new StringEntry(value, hash, this.buckets[index]);
        this.buckets[index] = entry;
        // Growth triggers when the count before this insert equals mask, so entries have reached
        // the bucket count. The 32nd string grows the table from 32 buckets to 64.
        if (this.count++ == mask) {
            mask = 2 * mask + 1;
            StringEntry[] resized = new StringEntry[mask + 1];

            int bucket;
            for(bucket = 0; bucket < this.buckets.length; ++bucket) {
                StringInterner.StringEntry next;
                // Each entry is relinked by its stored hash under the wider mask, so no hash is
                // recomputed. Chain order comes out reversed.
                for(StringInterner.StringEntry current = this.buckets[bucket]; current != null; current = next) {
                    index = current.hash & mask;
                    next = current.next;
                    current.next = resized[index];
                    resized[index] = current;
                }
            }

            this.buckets = resized;
            this.mask = mask;
        }

        return entry.value;
    }

    public StringInterner() {
        this.buckets = new StringInterner.StringEntry[this.mask + 1];
        this.count = 0;
        double serial = ErrorValues.toSerial(CalendarSystem.getCurrent(), false);
        // The fractional part of the serial day, times the milliseconds in a day, gives a seed
        // from 0 to 86,399,999. A serial ending in .5 yields 43,200,000.
        this.seed = (int)((serial - (double)((long)serial)) * 24 * 3600 * 1000);
    }

    public final String internChars(char[] chars, int offset, int length) {
        if (length == 0) {
            return "";
        } else {
            int hash = length + this.seed;
            hash += (hash << 7) ^ chars[offset];

            for(int index = offset + 1; index < offset + length; ++index) {
                hash += (hash << 7) ^ chars[index];
            }

            hash -= hash >> 17;
            hash -= hash >> 11;
            hash -= hash >> 5;

            boolean matches;
            for(StringInterner.StringEntry entry = this.buckets[this.mask & hash]; entry != null; entry = entry.next) {
                if (entry.hash == hash) {
                    String candidate = entry.value;
                    matches = false;
                    // Length is checked before the characters are compared, so the loop stays
                    // inside the slice.
                    if (candidate.length() == length) {
                        boolean equal = true;

                        for(int index = 0; index < entry.value.length(); ++index) {
                            if (entry.value.charAt(index) != chars[offset + index]) {
                                equal = false;
                                break;
                            }
                        }

                        matches = equal;
                    }

                    if (matches) {
                        return entry.value;
                    }
                }
            }

            String created = new String(chars, offset, length);
            return this.insertEntry(created, hash);
        }
    }

    public StringInterner.StringEntry[] buckets;
    public int count;
    public final int seed;
    public int mask = 31;

    public final class StringEntry {
        public StringEntry(String value, int hash, StringEntry next) {
            this.value = value;
            this.hash = hash;
            this.next = next;
        }

        public final String value;
        public final int hash;
        public StringEntry next;
    }
}
