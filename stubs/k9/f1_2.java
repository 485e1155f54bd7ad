// Stand-in for Google's User Messaging Platform (UMP consent): the provider of the Application.
package k9;

import android.app.Application;

public final class f1_2 implements d1 {
    private final Application application;

    public f1_2(Application application) {
        this.application = application;
    }

    @Override
    public Object a_7() {
        return application;
    }
}
