/*
 * TextWatcher base with a fixed no-op beforeTextChanged and an overridable no-op afterTextChanged,
 * leaving onTextChanged for subclasses to implement.
 */
package app.pdf;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
