// Stand-in for a Play services ads text fingerprint entry: score c, hash a and the text. Entries
// order by score, then hash; equal ones have the same text and hash.
package com.google.android.gms.internal.ads;

public final class qj_2 implements Comparable<qj_2> {
    public final int c;
    public final long a;
    public final String text;

    public qj_2(int score, long hash, String text) {
        this.c = score;
        this.a = hash;
        this.text = text;
    }

    @Override
    public int compareTo(qj_2 other) {
        return c != other.c ? Integer.compare(c, other.c) : Long.compare(a, other.a);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof qj_2 && ((qj_2) other).a == a && ((qj_2) other).text.equals(text);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(a);
    }
}
