package app.layout;

/**
 * Holds plain defaults only; nothing in this class checks or derives them.
 */
public class LayoutOptions {
    public int maxDepth = 27;
    public int minValue = -2147483642;
    public int midValue = -2147483630;
    public int maxValue = -2147483633;
    public char fillChar = 0;
    public int offsetH;
    public int offsetI;
    public int mask = 458753;
    public byte flagD;
    public byte flagF;
    public byte flagG;
    public byte[] dataBytes;
    public byte[] extraBytes;
    public byte flagO;
    public byte flagP;
    public byte flagQ;
    public String label;
    // The numbered options a control's properties record writes when its options word has the
    // option's bit set.
    public int flags;
    public byte option1;
    public int option2;
    public int option4;
    public byte option5;
    public byte option6;
    public byte option7;
    public byte[] option9;
    public byte option10;
    public int option14;
    public byte[] option15;
    /** A trailing flag byte, and the creation and change times the record carries. */
    public byte extraByte;
    public int firstTimestamp;
    public int secondTimestamp;
}
