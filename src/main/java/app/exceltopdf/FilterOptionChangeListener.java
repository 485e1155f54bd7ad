/*
 * Mirrors each checkbox toggle of a multi-choice dialog into Context2.mFilterOptionState at the
 * clicked position. The array therefore needs at least as many entries as the dialog has options.
 */
package app.exceltopdf;

import android.content.DialogInterface;

public final class FilterOptionChangeListener implements DialogInterface.OnMultiChoiceClickListener {
    public final Context2 owner;

    public FilterOptionChangeListener(Context2 context2) {
        this.owner = context2;
    }

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        Context2 context2 = this.owner;
        boolean[] zArr = context2.mFilterOptionState;
        zArr[which] = isChecked;
    }
}
