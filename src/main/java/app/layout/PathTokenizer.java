/*
 * Works in one of two roles, chosen by kind. Built from a string, it has kind 3 and splits a
 * dotted path one segment at a time through nextSegment, with position as the read offset. With
 * kind 0, toString names a type test from the code held in position. visit, the Token2 callback,
 * treats source as an int array and records stream indexes into it.
 */
package app.layout;

public final class PathTokenizer implements Token2
{
    public final int kind;
    // Read offset in the path; holds the value type code when kind is 0
    public int position;
    public Object source;

    public PathTokenizer(int type)
    {
        this.kind = type;
    }

    @Override
    public final String toString()
    {
        // Kinds other than 0 use Object.toString, and kind 0 with a position outside 0 to 6 gives
        // an empty string.
        switch (kind) {
            default:
                return super.toString();

            case 0:
                switch (position) {
                    case VB_BOOL:
                        return "IsBool";

                    case VB_DATETIME:
                        return "IsDateTime";

                    case VB_ERROR:
                        return "IsError";

                    case VB_NULL:
                        return "IsNull";

                    case VB_NUMERIC:
                        return "IsNumeric";

                    case VB_STRING:
                        return "IsString";

                    case VB_UNKNOWN:
                        return "IsUnknown";
                }
                break;
        }

        return "";
    }

    public PathTokenizer(String path)
    {
        kind = 3;
        source = path;
        position = 0;
    }

    public final String nextSegment()
    {
        // A position of -1 marks the path as used up.
        if (position == -1)
            return null;

        String s;
        int index = ((String)source).indexOf('.', position);
        // With no dot left, the rest of the path becomes the last segment. For example, "a.b"
        // gives "a", "b", then null, "a..b" gives an empty middle segment, and "" gives one empty
        // segment.
        if (index == -1) {
            s = ((String)source).substring(position);
            position = -1;
        } else {
            s = ((String)source).substring(position, index);
            position = index + 1;
        }

        return s;
    }

    private static final int VB_BOOL = 0;

    private static final int VB_DATETIME = 1;

    private static final int VB_ERROR = 2;

    private static final int VB_NULL = 3;

    private static final int VB_NUMERIC = 4;

    private static final int VB_STRING = 5;

    private static final int VB_UNKNOWN = 6;

    @Override
    public final boolean visit(StreamCursor kq, int i)
    {
        // position advances before the length check, so a rejected item still uses up a slot.
        // Starting from 0, the first write lands at index 1.
        position++;

        if (kq.getLengthOf(i) != 5) {
            return false;
        }

        int[] path = (int[])source;
        path[position] = kq.getIndexOf(i);

        return true;
    }
}
