/*
 * A sorted value ordered case-sensitively or case-insensitively, as the constructor flag chooses.
 */
package app.pdf.render;

import sorting.SortedValue;

public final class ChoiceValue extends SortedValue {
    public ChoiceValue(boolean caseSensitive) {
        super(caseSensitive ? CaseSensitiveComparator.INSTANCE : CaseInsensitiveComparator.INSTANCE);
    }
}
