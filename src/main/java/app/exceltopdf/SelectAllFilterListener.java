package app.exceltopdf;

import android.content.DialogInterface;

import java.util.Arrays;

public final class SelectAllFilterListener implements DialogInterface.OnClickListener {
    public final Context2 owner;

    public SelectAllFilterListener(Context2 context2) {
        this.owner = context2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        Context2 context2 = this.owner;
        boolean[] zArr = context2.mFilterOptionState;
        // Every option is marked checked; the empty selection asks FilterTask to filter nothing.
        Arrays.fill(zArr, true);
        context2.new FilterTask(context2.activity).execute(new String[][]{new String[0]});
    }
}
