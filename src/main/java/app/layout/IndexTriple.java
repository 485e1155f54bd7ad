package app.layout;

/** One entry of the external sheet table: the link it names (first) and its first and last sheet. */
public final class IndexTriple {
    public int first;
    public int second;
    public int third;

    public IndexTriple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
