package app.pdf.render;

import java.nio.charset.Charset;

/** A metafile font: height, escapement, weight, style flags, character set and face name. */
public final class FontRecord extends MetaRecord {
    public int height;
    public int escapement;
    public int weight;
    public boolean italic;
    public boolean underline;
    public boolean strikeOut;
    public int charset;
    public String faceName;

    /** The Java charset of the font's character set code; Windows-1252 for ANSI and unknown codes. */
    public Charset getCharset() {
        String name;
        switch (charset) {
            case 2: name = "ISO-8859-1"; break;
            case 77: name = "x-MacRoman"; break;
            case 128: name = "Shift_JIS"; break;
            case 129: name = "x-windows-949"; break;
            case 134: name = "GBK"; break;
            case 136: name = "Big5"; break;
            case 161: name = "windows-1253"; break;
            case 162: name = "windows-1254"; break;
            case 163: name = "windows-1258"; break;
            case 177: name = "windows-1255"; break;
            case 178: name = "windows-1256"; break;
            case 186: name = "windows-1257"; break;
            case 204: name = "windows-1251"; break;
            case 222: name = "x-windows-874"; break;
            case 238: name = "windows-1250"; break;
            case 255: name = "IBM437"; break;
            default: name = "windows-1252"; break;
        }
        try {
            return Charset.forName(name);
        } catch (RuntimeException unsupported) {
            return Charset.forName("windows-1252");
        }
    }
}
