/*
 * Name paired with a rank and a position. Ordering goes by rank, ascending, while equality and
 * hash go by name only, so two entries with one name but different ranks are equal yet compare as
 * unequal.
 */
package app.layout;

public final class NamedIndex implements Comparable {
    public final String name;
    public int rank;
    public int position;

    public NamedIndex(String str, int i) {
        this.name = str;
        this.rank = i;
    }

    @Override
    public final int compareTo(Object obj) {
        int i = ((NamedIndex) obj).rank;
        int i2 = this.rank;
        if (i == i2) {
            return 0;
        }
        return i > i2 ? 1 : -1;
    }

    @Override
    public final boolean equals(Object obj) {
        return this.name.equals(((NamedIndex) obj).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }
}
