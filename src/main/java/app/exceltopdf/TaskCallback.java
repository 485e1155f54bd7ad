/*
 * Another multi-interface callback whose target type depends on the method used. e handles a
 * dialog action and chooses by kind between prompting for the merge name again and cancelling a
 * MergeHelper. a passes an event to a gb.a_2 buffer. c returns the h() of an o7.c_2. B passes a
 * task's outcome on to a completion source.
 */
package app.exceltopdf;

import app.pdf.MergeHelper;
import com.afollestad.materialdialogs.DialogAction;

public final class TaskCallback implements e3.g_2.e_2, p7.b_2.a_2, jb.b_2, s9.a_2 {
    public final int kind;
    public final Object target;

    public TaskCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void e(e3.g_2 dialog, DialogAction which) {
        switch (kind) {
            case 0 -> {
                MergeFilesFragment mergeFilesFragment = (MergeFilesFragment) this.target;
                mergeFilesFragment.askFileNameAndSave();
                mergeFilesFragment.clickEnabled = true;
            }
            default -> ((MergeHelper) this.target).cancel();
        }
    }

    @Override
    public void a(jb.a_2 event) {
        gb.a_2 eventBuffer = (gb.a_2) this.target;
        // While holding the buffer's lock, the event is also appended to list c whenever b is a
        // jb.c_2; in either case b.a receives it.
        synchronized (eventBuffer) {
            if (eventBuffer.b instanceof jb.c_2) {
                eventBuffer.c.add(event);
            }
            eventBuffer.b.a(event);
        }
    }

    @Override
    public Object c() {
        return ((o7.c_2) this.target).h();
    }

    @Override
    public Object B(s9.i_2 task) {
        s9.j_2 taskCompletionSource = (s9.j_2) this.target;
        // task.j() goes to d when n() is true and a non-null task.i() goes to c; with n false and
        // i null, nothing is forwarded.
        if (task.n()) {
            taskCompletionSource.d(task.j());
            return null;
        } else if (task.i() == null) {
            return null;
        } else {
            taskCompletionSource.c(task.i());
            return null;
        }
    }
}
