/*
 * Parses a style string of key:value pairs into NameValuePair entries. setText stores the input,
 * and parseEntries drives readKey and readValue over it with one shared position. atEnd and
 * currentChar guard every read, so a read past the end sees char 0.
 */
package app.layout;

import java.util.ArrayList;
import java.util.regex.Pattern;
import regex.CompiledPattern;
import app.text.StringUtil;
import app.util.ListUtil;

public final class StyleStringParser extends ListParser {
    public String text;
    public int position;

    public final void setText(String str) {
        // One pair of outer single quotes is removed, so 'a:b' becomes a:b.
        if (str.startsWith("'") && str.endsWith("'")) {
            str = str.substring(1, str.length() - 2 + 1);
        }
        this.text = str;
    }

    /**
     * Reads key:value pairs separated by semicolons. &quot; entities are removed before parsing.
     */
    public final ArrayList parseEntries() {
        this.text = StringUtil.replace(this.text, "&quot;", "");
        CompiledPattern newline = new CompiledPattern("\\n", 32);
        while (!atEnd()) {
            while (true) {
                String readKey = readKey();
                String readValue = readValue();
                // Both are read before this check, so a segment without a colon is consumed and
                // dropped. With abc;x:1, readKey steps back to the start of abc, readValue rereads
                // abc up to the semicolon, and the empty key ends this round before x:1 is read.
                if (readKey.equals("") || readValue.equals("")) {
                    break;
                }
                Pattern pattern = newline.pattern;
                // Values spanning lines are split at each newline, and each piece is trimmed and
                // joined with one space, so a, newline, two spaces, b becomes a b.
                if (pattern.matcher(readValue).find()) {
                    char[] charTable = CharTables.chars;
                    String[] split = pattern.split(readValue, -1);
                    if (split == null) {
                        readValue = "";
                    } else {
                        int length = split.length;
                        if (length != 1) {
                            StringBuilder sb = new StringBuilder();
                            for (int i2 = 0; i2 < length - 1; i2++) {
                                sb.append(split[i2].trim());
                                sb.append(' ');
                            }
                            sb.append(split[length - 1].trim());
                            readValue = ListUtil.asString(sb);
                        } else {
                            readValue = split[0];
                        }
                    }
                }
                ListUtil.add(new NameValuePair(readKey, readValue), this.entries);
            }
        }
        return this.entries;
    }

    public final void skipWhitespace() {
        // Only tab, newline and carriage return are skipped; spaces are left for the trim in
        // readKey and readValue.
        while (!atEnd() && "\t\n\r".indexOf(currentChar()) != -1) {
            this.position++;
        }
    }

    public final String readKey() {
        StringBuilder sb = new StringBuilder();
        skipWhitespace();
        while (!atEnd()) {
            if (currentChar() == ':') {
                this.position++;
                break;
            }
            if (currentChar() == ';') {
                this.position -= ListUtil.asString(sb).trim().length();
                return "";
            }
            sb.append(currentChar());
            this.position++;
        }
        skipWhitespace();
        return ListUtil.asString(sb).trim();
    }

    public final String readValue() {
        StringBuilder sb = new StringBuilder();
        skipWhitespace();
        while (true) {
            boolean atEnd = atEnd();
            boolean done = true;
            if (atEnd) {
                break;
            }
            // Quoted text is taken as is, semicolons included, and the value ends right after the
            // closing quote. The following semicolon is then read as an empty pair and dropped, so
            // f:'A;B';x:1 gives f = A;B and x = 1.
            if (currentChar() == '\'') {
                // quoted text runs to the closing quote or the end of the input
                while (true) {
                    this.position++;
                    char currentChar = currentChar();
                    if (currentChar == '\'' || atEnd()) {
                        break;
                    }
                    sb.append(currentChar);
                }
            } else if (currentChar() != ';') {
                sb.append(currentChar());
                done = false;
            }
            this.position++;
            if (!done) {
                continue;
            } else {
                break;
            }
        }
        return ListUtil.asString(sb).trim();
    }

    public final boolean atEnd() {
        return this.position >= this.text.length();
    }

    public final char currentChar() {
        return this.position + 0 < this.text.length() ? this.text.charAt(this.position + 0) : 0;
    }
}
