/*
 * Reuses value and locked for separate roles chosen by the constructor. Mode 2 builds a
 * SparseBooleanArray through append until build locks it. The no-argument form feeds a
 * ChecksumState through accept. The Object form holds a char[] pattern for wildcard matching,
 * where locked means case-sensitive. As a FlagSink it stores a single result and marks it with
 * locked. Each method casts value for its own role.
 */
package app.layout;

import android.util.SparseBooleanArray;

import com.google.android.gms.internal.ads.by2;
import com.google.android.gms.internal.ads.zi;

import app.util3.ChecksumState;

public final class SparseFlagSet implements WildcardMatcher, IndexLookup, FlagSink {
    public Object value;
    public boolean locked;

    public SparseFlagSet(int mode) {
        super();
        switch(mode) {
            case 2: {
                this.value = new SparseBooleanArray();
                break;
            }
            default: {
                // Any mode other than 2 leaves value null.
                this.value = null;
                this.locked = false;
            }
        }
    }

    public SparseFlagSet(Object value) {
        super();
        this.value = value;
        this.locked = false;
    }

    public SparseFlagSet() {
        super();
        this.value = new ChecksumState(1);
        this.locked = true;
    }

    @Override  // app.layout.IndexLookup
    public final int indexOf(String text) {
        // Matches the whole text against the whole pattern, starting at index 0 of both.
        return this.matchWildcard(text.toCharArray(), 0, 0);
    }

    /**
     * Compares text against the stored pattern, where '*' matches any run, '?' any single
     * character and '~' escapes the next wildcard. Returns 0 on a match, otherwise 1 or -1.
     */
    public final int matchWildcard(char[] text, int patternIndex, int textIndex) {
        while (patternIndex < ((char[]) this.value).length) {
            char[] pattern = (char[]) this.value;
            // Once the text is used up, it matches only if the rest of the pattern is a single
            // trailing '*'. For example "ab*" against "ab" gives 0, and "abc" against "ab" gives
            // 1.
            if (textIndex >= text.length) {
                if (pattern[patternIndex] == '*' && patternIndex + 1 == pattern.length) {
                    return 0;
                }

                return 1;
            }

            char current = pattern[patternIndex];
            if (current == '*') {
                int next = patternIndex + 1;
                if (next == pattern.length) {
                    return 0;
                }

                // A '*' first tries to match zero characters, then skips one more text character
                // on each try. Example: "a*c" against "abbc" fails on "bbc" and "bc", then
                // succeeds on "c". If every try fails, the result of the zero-skip try is
                // returned.
                int result = this.matchWildcard(text, next, textIndex);
                if (result == 0) {
                    return 0;
                }

                int start = textIndex + 1;
                if (start == text.length) {
                    return result;
                }

                do {
                    if (this.matchWildcard(text, next, start) == 0) {
                        return 0;
                    }

                    start++;
                } while (start != text.length);

                return result;
            }

            if (current != '?') {
                // A '~' before '*', '?' or '~' makes the next character compare literally; before
                // anything else the '~' is compared as itself.
                if (current == '~') {
                    int next = patternIndex + 1;
                    if (next < pattern.length) {
                        char escaped = pattern[next];
                        if (escaped == '*' || escaped == '?' || escaped == '~') {
                            patternIndex = next;
                        }
                    }
                }

                char textChar;
                // When not locked, only the text character is upper-cased, so a lowercase pattern
                // letter never matches.
                if (this.locked) {
                    textChar = text[textIndex];
                } else {
                    textChar = Character.toUpperCase(text[textIndex]);
                }

                // The sign follows the pattern character: 1 when it is greater than the text
                // character, -1 when it is smaller.
                if (pattern[patternIndex] > textChar) {
                    return 1;
                }

                if (pattern[patternIndex] < textChar) {
                    return -1;
                }
            }

            patternIndex++;
            textIndex++;
        }

        // A pattern that ends while text remains gives -1.
        if (textIndex < text.length) {
            return -1;
        }

        return 0;
    }

    public final void append(int index) {
        zi.checkChangeAllowed(!this.locked);
        ((SparseBooleanArray) this.value).append(index, true);
    }

    @Override
    public final boolean accept(int item) {
        ((ChecksumState) this.value).add(item);
        return true;
    }

    /**
     * Setting locked means any later append or build passes false to checkChangeAllowed.
     */
    public final by2 build() {
        zi.checkChangeAllowed(!this.locked);
        this.locked = true;
        return new by2((SparseBooleanArray) this.value);
    }

    @Override  // app.layout.FlagSink
    public final TextCursor acceptArray(TextCursor value, ReferenceWalker sourceBook, boolean localize, int arraySize) {
        // Only the first value is kept. With an arraySize above 1 the value is still stored, but
        // NUM is returned.
        if (this.locked) {
            return ErrorValue.NUM;
        }

        this.locked = true;
        this.value = value;
        if (arraySize > 1) {
            return ErrorValue.NUM;
        }

        return null;
    }

    @Override  // app.layout.FlagSink
    public final boolean tryAccept(TextCursor value, boolean convert) {
        // Always declines.
        return false;
    }

    @Override
    public final TextCursor getResult() {
        // Before any value has been accepted, the result is the VALUE error.
        if (this.locked) {
            return (TextCursor) this.value;
        }

        return ErrorValue.VALUE;
    }

    @Override
    public final boolean hasResult() {
        return this.locked;
    }

    @Override  // app.layout.FlagSink
    public final TextCursor acceptValue(ReferenceWalker sourceBook, TextCursor formula, boolean localize) {
        if (this.locked) {
            return ErrorValue.NUM;
        }

        this.locked = true;
        this.value = formula;
        return null;
    }
}
