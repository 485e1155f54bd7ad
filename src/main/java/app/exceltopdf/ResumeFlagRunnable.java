/*
 * Sets clickEnabled on the held MergeFilesFragment back to true whenever it runs.
 */
package app.exceltopdf;

public final class ResumeFlagRunnable implements Runnable {
    public final MergeFilesFragment owner;

    public ResumeFlagRunnable(MergeFilesFragment dialog) {
        this.owner = dialog;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.clickEnabled = true;
    }
}
