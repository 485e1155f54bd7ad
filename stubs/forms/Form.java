// Stand-in for Google's User Messaging Platform (UMP consent): a consent form; DismissListener is
// told when it closes, with the error or null.
package forms;

public interface Form {
    /** Told when the form closed. */
    interface DismissListener {
        void onDismissed(Object formError);
    }
}
