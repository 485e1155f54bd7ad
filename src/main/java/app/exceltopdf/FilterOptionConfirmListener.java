/*
 * On confirm, collects the option labels whose flags are set in Context2.mFilterOptionState and
 * runs a new FilterTask with them as a single String array argument.
 */
package app.exceltopdf;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class FilterOptionConfirmListener implements DialogInterface.OnClickListener {
    public final Context2 owner;
    public final String[] options;

    public FilterOptionConfirmListener(Context2 context2, String[] strArr) {
        this.owner = context2;
        this.options = strArr;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        Context2 context2 = this.owner;
        ArrayList arrayList = new ArrayList();
        boolean[] zArr = context2.mFilterOptionState;
        int length = zArr.length;
        // The loop runs over the state array's length, so options must be at least that long;
        // states {true, false, true} pick options[0] and options[2].
        for (int i5 = 0; i5 < length; i5++) {
            boolean[] zArr2 = context2.mFilterOptionState;
            if (zArr2[i5]) {
                arrayList.add(this.options[i5]);
            }
        }
        // With nothing checked, the task receives an empty array.
        context2.new FilterTask(context2.activity).execute(new String[][]{(String[]) arrayList.toArray(new String[0])});
    }
}
