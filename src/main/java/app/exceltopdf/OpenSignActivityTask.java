/*
 * Starts ActivityMain from the given HomeFragment's context when called and returns null. The
 * Callable form lets other code decide when the launch happens.
 */
package app.exceltopdf;

import android.content.Intent;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class OpenSignActivityTask implements Callable {
    public final HomeFragment homeFragment;

    public OpenSignActivityTask(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final Object call() {
        int i = HomeFragment.DEFAULT_STATE;
        HomeFragment homeFragment = this.homeFragment;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        homeFragment.startActivity(new Intent(homeFragment.getContext(), ActivityMain.class));
        return null;
    }
}
