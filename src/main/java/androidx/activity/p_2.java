/*
 * A Runnable whose kind v, fixed at construction, picks one call on the target w. Kind 0 passes it
 * to the static q_2.a, kind 1 calls a on a j2_2, kind 2 updates a signing activity's views, and
 * any other kind calls w on a g4.k_2. A target of the wrong class for its kind throws
 * ClassCastException.
 */
package androidx.activity;

import androidx.appcompat.widget.j2_2;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityIxraVo;

public final class p_2 implements Runnable {
    public final int v;
    public final Object w;

    public p_2(int i, Object target) {
        this.v = i;
        this.w = target;
    }

    @Override
    public final void run() {
        int kind = this.v;
        Object target = this.w;
        switch (kind) {

            case 0:
                q_2.a((q_2) target);
                return;

            case 1:
                ((j2_2) target).a();
                return;

            // Unlike the activity cases in the other runnables, this one skips the null check, so
            // a null target fails inside updateViews with NullPointerException.
            case 2:
                {
                    ActivityIxraVo sign = (ActivityIxraVo) target;
                    sign.updateViews();
                    return;
                }

            default:
                ((g4.k_2) target).w();
                return;
        }
    }
}
