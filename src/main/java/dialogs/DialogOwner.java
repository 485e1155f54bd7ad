package dialogs;

/** The owner of a dialog, which a kind-4 ElementWrapper keeps next to its AlertDialog. */
public interface DialogOwner {
}
