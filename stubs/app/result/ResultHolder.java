// Stand-in for the Play services ads signal result: its version, context and package name.
package app.result;

import android.content.Context;

public final class ResultHolder {
    public final int version;
    public final Context context;
    public final String name;

    public ResultHolder(int version, Context context, String name) {
        this.version = version;
        this.context = context;
        this.name = name;
    }
}
