/*
 * Applies a chosen swatch from the image editor's color dialog. The swatch's color resource tints
 * the brush seek bar and its thumb, and the color picker's current color is passed to the photo
 * editor. Any exception during this styling is printed, and the dialog is still dismissed.
 */
package app.listeners;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImageEditing;
import com.skydoves.colorpickerview.ColorPickerView;

import app.ui.binding.ActivityImageEditingBinding;

public final class ColorSwatchClickListener implements View.OnClickListener {
    public final ActivityImageEditing editing;
    /**
     * A color resource id, resolved through getResources().getColor, not a packed ARGB value.
     */
    public final int colorValue;
    public final ColorPickerView colorPicker;
    public final e3.g_2 dialog;

    public ColorSwatchClickListener(ActivityImageEditing activityImageEditing, int i, ColorPickerView colorPickerView, e3.g_2 dialog) {
        this.editing = activityImageEditing;
        this.colorValue = i;
        this.colorPicker = colorPickerView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = colorValue;
        ActivityImageEditing activity = this.editing;
        ColorPickerView colorPicker = this.colorPicker;
        // Raised before the try block, so it stays true even if the styling below throws.
        activity.colorChanged = true;
        try {
            ActivityImageEditingBinding binding = activity.binding;
            binding.seekBar.setProgressTintList(ColorStateList.valueOf(activity.getResources().getColor(i)));
            activity.binding.seekBar.getThumb().setColorFilter(activity.getResources().getColor(i), PorterDuff.Mode.SRC_IN);
            af.h_2 photoEditor = activity.photoEditor;
            // Uses the picker's color rather than colorValue, so the editor color and the seek-bar
            // tint can differ.
            photoEditor.e(colorPicker.getColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
