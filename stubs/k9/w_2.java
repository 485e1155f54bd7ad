// Stand-in for Google's User Messaging Platform (UMP consent): the consent store of an Application.
package k9;

import android.app.Application;

public final class w_2 {
    public final Application a;

    public w_2(Application application) {
        this.a = application;
    }
}
