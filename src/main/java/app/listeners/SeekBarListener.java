/*
 * Forwards seek-bar progress from the image editor straight to the photo editor's f method,
 * skipping the call while photoEditor is null; touch start and stop are ignored.
 */
package app.listeners;

import android.widget.SeekBar;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImageEditing;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ActivityImageEditing owner;

    public SeekBarListener(ActivityImageEditing activityImageEditing) {
        this.owner = activityImageEditing;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        af.h_2 photoEditor = owner.photoEditor;
        if (photoEditor != null) {
            // The progress value passes unchanged, whether the change came from the user or from
            // code.
            photoEditor.f(i);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
