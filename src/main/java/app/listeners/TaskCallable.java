/*
 * Callable that, for kind 0, sets up the premium screen's views; any other kind records the
 * current time through the controller's storage. Both paths return null.
 */
package app.listeners;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPremium;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final int kind;
    public final Object target;

    public TaskCallable(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call()
    {
        switch (kind) {
            case 0: {
                ActivityPremium premium = (ActivityPremium) target;
                premium.setupViews();
                return null;
            }
            default: {
                ac.d_2 controller = (ac.d_2) target;
                // Locks the same controller monitor as HeartbeatPayloadCallable, so this write and
                // that read-then-b() sequence run one at a time.
                synchronized (controller) {
                    ac.l_2 storage = controller.a.get();
                    // The timestamp is taken inside the lock, so it is read just before k()
                    // receives it with the value from controller.c.
                    long currentTimeMillis = System.currentTimeMillis();
                    storage.k(controller.c.get().a(), currentTimeMillis);
                    return null;
                }
            }
        }
    }
}
