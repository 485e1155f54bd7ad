// Stand-in for the Play services ads callback a media view's controller (sk0.w) holds for its
// render task: the callback's kind, the task and its flags, as OdsExporter.onViewAttached makes it.
package app.layout;

import com.google.android.gms.internal.ads.ne0;

public final class TaskCallback {
    public final int kind;
    public final ne0 task;
    public final int flags;

    public TaskCallback(int kind, ne0 task, int flags) {
        this.kind = kind;
        this.task = task;
        this.flags = flags;
    }
}
