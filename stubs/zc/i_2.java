// Stand-in for Firebase Remote Config: ConfigStorageClient, the file b in the app's files; a()
// clears it.
package zc;

import android.content.Context;

public final class i_2 {
    public final Context a;
    public final String b;

    public i_2(Context context, String fileName) {
        this.a = context;
        this.b = fileName;
    }

    public synchronized void a() {
        a.deleteFile(b);
    }
}
