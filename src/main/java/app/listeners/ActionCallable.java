/*
 * Runs one of two deferred actions, picked by the action code given at construction. Code 0 casts
 * the target to LangaugeActivity, calls goToHome and returns null. Any other code casts the target
 * to yc.m_2 and returns what its a method gives for "firebase", so a target of the wrong type
 * throws ClassCastException only when call runs.
 */
package app.listeners;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.LangaugeActivity;

import java.util.concurrent.Callable;

public final class ActionCallable implements Callable {

    public final int action;
    public final Object target;

    public ActionCallable(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final Object call() {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0: {
                LangaugeActivity activity = (LangaugeActivity) target;
                activity.goToHome();
                return null;
            }
            default:
                return ((yc.m_2) target).a("firebase");
        }
    }
}
