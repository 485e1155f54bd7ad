/*
 * A message subtype with no content: merging another message through c does nothing, and g always
 * returns 0.
 */
package app.layout;

import androidx.datastore.preferences.protobuf.f_2;

public final class EmptyMessage2 extends f_2 {
    public EmptyMessage2() {
        super(0);
    }

    @Override  // androidx.datastore.preferences.protobuf.f_2
    public final void c(f_2 message) {
    }

    @Override  // androidx.datastore.preferences.protobuf.f_2
    public final int g() {
        return 0;
    }
}
