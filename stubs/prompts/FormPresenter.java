// Stand-in for Google's User Messaging Platform (UMP consent): shows a consent form. No form is
// ever needed here, so it closes at once, with no error.
package prompts;

import android.app.Activity;
import forms.Form;

public class FormPresenter {
    public void show(Activity activity, Form.DismissListener listener) {
        listener.onDismissed(null);
    }
}
