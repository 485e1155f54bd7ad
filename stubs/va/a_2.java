// Stand-in for Google's User Messaging Platform (UMP consent): ConsentForm; no form is ever needed.
package va;

import android.app.Activity;

public interface a_2 {
    /** show: the form closes at once, with no error. */
    void a(Activity activity, a_3 onDismissed);

    /** OnConsentFormDismissedListener */
    interface a_3 {
        void a(e_2 formError);
    }
}
