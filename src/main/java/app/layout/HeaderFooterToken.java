package app.layout;

import androidx.activity.e0;
import app.text.StringUtil;
import app.util.ListUtil;

import java.util.ArrayList;

/**
 * Parsed token of the page header/footer. A complete header or footer contains a series of the tokens.
 */
public final class HeaderFooterToken {

    // Kind of the token:
    //   KIND_TEXT : normal text (optionally with a text style).
    //   KIND_PAGE_NUM : page number (&P).
    //   KIND_NUM_PAGES : number of pages (&N).
    //   KIND_DATE : date (&D).
    //   KIND_TIME : time (&T).
    //   KIND_SHEET_NAME : sheet name (&A).
    //   KIND_FILE_NAME : file name (&F).
    //   KIND_FILE_PATH : file path (&Z).
    //   KIND_PICTURE : picture (&G).
    public final int kind;

    // Text style of the token.
    public final TextStyle3 style;

    // Text content of the token.
    // For the KIND_TEXT token, this is the text which will be rendered.
    // For other tokens, this is null.
    public final String text;


    /**
     * Parse a header/footer string. It returns a list of the header/footer tokens
     * that can be used by sheet renderer, or null for an empty string.
     */
    public static ArrayList<HeaderFooterToken> parse(Workbook book, String hf_str) {
        if (StringUtil.isEmpty(hf_str)) {
            return null;
        }

        char[] hf_c = hf_str.toCharArray();
        ArrayList<HeaderFooterToken> hf_list = new ArrayList<HeaderFooterToken>();
        TextStyle3 style = null;

        // True while directly following style codes keep adding to the same text style.
        boolean style_modified = false;
        int hf_start = 0;
        int i = 0;
        for (; i < hf_c.length; i++) {
            if (hf_c[i] != '&') {
                style_modified = false;
                continue;
            }
            int code = i + 1;
            if (code >= hf_c.length) {
                continue;
            }

            char c = hf_c[code];
            boolean is_style_code = (c == '"') || (c == 'I') || (c == 'K') || (c == 'B') || (c == 'E') || (c == 'S') || (c == 'U') || (c == 'X') || (c == 'Y') || ((c >= '1') && (c <= '9'));
            boolean is_field_code = (c == '&') || (c == 'N') || (c == 'P') || (c == 'A') || (c == 'D') || (c == 'F') || (c == 'G') || (c == 'T') || (c == 'Z');
            if (!is_style_code) {
                style_modified = false;
            }

            if (!is_style_code && !is_field_code) {
                // Unknown code: after preceding text the code is skipped, otherwise it stays in the text.
                if (i > hf_start) {
                    ListUtil.add(new HeaderFooterToken(KIND_TEXT, style, new String(hf_c, hf_start, i - hf_start)), hf_list);
                    i = code;
                    hf_start = code + 1;
                }
                else {
                    i = code;
                }
                continue;
            }

            if (i > hf_start) {
                // Add text string before the current place to hf_list.
                ListUtil.add(new HeaderFooterToken(KIND_TEXT, style, new String(hf_c, hf_start, i - hf_start)), hf_list);
            }

            if (is_style_code) {
                // Start a new text style unless the previous code was a style code too.
                if (style == null || !style_modified) {
                    style = new TextStyle3(book.fonts, null, false);
                    style.setBaseFont(book.fonts.getDefaultFont(), null);
                }
                style_modified = true;
            }

            i = code;
            switch (hf_c[i]) {
                case '"':
                    int font_end;
                    for (font_end = i + 1; (font_end < hf_c.length) && (hf_c[font_end] != '"'); font_end++) ;

                    int len = font_end - (i + 1);
                    if (len >= 0) {
                        String fontAndStyle = new String(hf_c, i + 1, len);
                        int p_colon = fontAndStyle.indexOf(',');

                        if (p_colon == -1) {
                            style.setFontName(0, fontAndStyle, false);
                        }
                        else {
                            style.setFontName(0, fontAndStyle.substring(0, 0 + p_colon), false);
                            String[] params = StringUtil.split(' ', fontAndStyle.substring(p_colon + 1));
                            for (int k = 0; k < params.length; k++) {
                                TextAppender.apply(style, params[k]);
                            }
                        }
                    }

                    i = font_end;
                    break;

                case 'I':
                    style.setItalic(true);
                    break;

                case 'B':
                    style.setBold(true);
                    break;

                case 'E':
                    style.setUnderline(2);
                    break;

                case 'X':
                    style.setSuperscript(true);
                    break;

                case 'Y':
                    style.setSubscript(true);
                    break;

                case 'U':
                    style.setUnderline(1);
                    break;

                case 'S':
                    style.setStrikeout(true);
                    break;

                case 'D':
                    ListUtil.add(new HeaderFooterToken(KIND_DATE, style, null), hf_list);
                    break;

                case 'F':
                    ListUtil.add(new HeaderFooterToken(KIND_FILE_NAME, style, null), hf_list);
                    break;

                case 'Z':
                    ListUtil.add(new HeaderFooterToken(KIND_FILE_PATH, style, null), hf_list);
                    break;

                case 'G':
                    ListUtil.add(new HeaderFooterToken(KIND_PICTURE, style, null), hf_list);
                    break;

                case 'A':
                    ListUtil.add(new HeaderFooterToken(KIND_SHEET_NAME, style, null), hf_list);
                    break;

                case 'P':
                    ListUtil.add(new HeaderFooterToken(KIND_PAGE_NUM, style, null), hf_list);
                    break;

                case 'N':
                    ListUtil.add(new HeaderFooterToken(KIND_NUM_PAGES, style, null), hf_list);
                    break;

                case 'T':
                    ListUtil.add(new HeaderFooterToken(KIND_TIME, style, null), hf_list);
                    break;

                case 'K':
                    // Font color as six hex digits RRGGBB.
                    if (i + 6 >= hf_c.length) {
                        throw new ErrorCodeException("Invalid font color of the page header/footer", 6);
                    }

                    try {
                        int red = e0.parseIntWithStyles(new String(hf_c, i + 1, 2), 515);
                        int green = e0.parseIntWithStyles(new String(hf_c, i + 3, 2), 515);
                        int blue = e0.parseIntWithStyles(new String(hf_c, i + 5, 2), 515);

                        style.setColor(Color2.fromRgb(red, green, blue));
                    } catch (Exception e) {
                    }
                    i += 6;
                    break;

                case '&':
                    // Do nothing, the second '&' starts the following text.
                    break;

                default:
                    // Read font size.
                    int num_start = i;
                    i++;
                    while ((i < hf_c.length) && (Character.isDigit(hf_c[i]))) {
                        i++;
                    }

                    int font_size = e0.parseInt(new String(hf_c, num_start, i - num_start));
                    style.setFontSize(font_size);
                    i--;
                    break;
            }

            if (i >= hf_c.length || hf_c[i] != '&') {
                hf_start = i + 1;
            }
            else {
                hf_start = i;
            }
        }

        if ((i > hf_start) && (hf_start < hf_c.length)) {
            ListUtil.add(new HeaderFooterToken(KIND_TEXT, style, new String(hf_c, hf_start, i - hf_start)), hf_list);
        }

        return hf_list;
    }

    /**
     * Create a new HeaderFooterToken using the specified token kind, text style and token content.
     */
    public HeaderFooterToken(int kind, TextStyle3 style, String text) {
        this.kind = kind;
        this.style = style;
        this.text = text;
    }

    // A normal text (optionally with a text style).
    static final int KIND_TEXT = 0;

    // Page number (&P).
    static final int KIND_PAGE_NUM = 1;

    // Total number of pages (&N).
    static final int KIND_NUM_PAGES = 2;

    // Current date (&D).
    static final int KIND_DATE = 3;

    // Current time (&T).
    static final int KIND_TIME = 4;

    // Sheet name (&A).
    static final int KIND_SHEET_NAME = 5;

    // File name (&F).
    static final int KIND_FILE_NAME = 6;

    // File path (&Z).
    static final int KIND_FILE_PATH = 7;

    // Picture (&G).
    static final int KIND_PICTURE = 8;
}
