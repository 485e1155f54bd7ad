package app.layout;

/** A pivot part written by its index alone (StringRecord's 0x103 record). */
public class MemberData {
    public int index;
}
