/*
 * Callable that, for kind 0, sends the premium screen to ActivityHome and finishes it; any other
 * kind runs LangaugeActivity.continueBack on the target. Both paths return null.
 */
package app.listeners;

import android.content.Intent;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPremium;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.LangaugeActivity;

import java.util.concurrent.Callable;
import androidx.appcompat.app.AppCompatActivity;

public final class NavigationCallable implements Callable {
    public final int kind;
    public final AppCompatActivity target;

    public NavigationCallable(AppCompatActivity target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call()
    {
        int kind = this.kind;
        AppCompatActivity target = this.target;
        switch (kind) {
            case 0: {
                ActivityPremium premium = (ActivityPremium) target;
                // A RuntimeException is printed and swallowed. If startActivity throws, finish is
                // skipped and the premium screen stays open.
                try {
                    premium.startActivity(new Intent(premium.getApplicationContext(), ActivityHome.class));
                    premium.finish();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                return null;
            }
            default:
                // Static helper, given the target cast to LangaugeActivity; a target of another
                // class throws ClassCastException.
                LangaugeActivity.continueBack((LangaugeActivity) target);
                return null;
        }
    }
}
