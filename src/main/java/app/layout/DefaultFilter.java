/*
 * Filters on blankness alone. With includeBlanks set it keeps blank values and empty cells, and
 * with excludeBlanks it keeps everything else. With neither flag set it matches nothing.
 * includeBlanks is checked first.
 */
package app.layout;

import app.text.StringUtil;

public final class DefaultFilter extends FilterBase {

    public DefaultFilter(CursorState2 againstContext) {
        super(againstContext);
    }

    @Override
    public final boolean matchesValue(int matchBlanks, Object ignoreCase) {
        if (includeBlanks) {
            // A value is blank when its type code is 0, or when it is 4 and its string is blank.
            // The cast expects a type-4 value to be a String.
            return matchBlanks == 0 || (matchBlanks == 4 && StringUtil.isBlank((String) ignoreCase));
        } else if (excludeBlanks) {
            return !(matchBlanks == 0 || (matchBlanks == 4 && StringUtil.isBlank((String) ignoreCase)));
        } else {
            return false;
        }
    }

    @Override
    public final int getFilterType() {
        return 10;
    }

    @Override
	public final boolean matchesCell(ReferenceWalker rc, TextCursor cursor) {
		if (includeBlanks) {
            // Cells are compared by identity with the shared empty node, not by content.
            return cursor == EmptyNode.INSTANCE;
        } else if (excludeBlanks) {
			return cursor != EmptyNode.INSTANCE;
		}
		return false;
	}

    @Override
    public final boolean isApplicable(TextCursor value) {
        return true;
    }

	@Override
    public final int getPriority(TextCursor token) {
        return 0;
    }

    @Override
    public final TextCursor getDefaultValue() {
        return EmptyNode.INSTANCE;
    }

}
