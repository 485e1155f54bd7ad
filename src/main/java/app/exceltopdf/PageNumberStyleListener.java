/*
 * Applies the page-number style chosen in a radio-group dialog. e maps the checked radio button to
 * one of three style keys on HomeFragment2 and copies the result into the shared
 * PageNumberSettings defaults. Depending on the remember checkbox, it then either saves the style
 * and button id to preferences or clears both. The editor is applied on both paths, so whichever
 * values are written take effect at once.
 */
package app.exceltopdf;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.pdf.PageNumberSettings;
import com.afollestad.materialdialogs.DialogAction;

public final class PageNumberStyleListener implements e3.g_2.e_2 {
    public final RadioGroup group;
    public final HomeFragment2 owner;
    public final RadioButton pageXOfNButton;
    public final RadioButton xOfNButton;
    public final RadioButton xButton;
    public final CheckBox rememberCheckBox;
    public final SharedPreferences.Editor editor;

    public PageNumberStyleListener(RadioGroup radioGroup, HomeFragment2 homeFragment2, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, CheckBox checkBox, SharedPreferences.Editor editor) {
        this.group = radioGroup;
        this.owner = homeFragment2;
        this.pageXOfNButton = radioButton;
        this.xOfNButton = radioButton2;
        this.xButton = radioButton3;
        this.rememberCheckBox = checkBox;
        this.editor = editor;
    }

    @Override
    public void e(e3.g_2 dialog, DialogAction which) {
        HomeFragment2.userInteracted = true;
        this.owner.pageNumberStyleRbId = this.group.getCheckedRadioButtonId();
        int i5 = this.owner.pageNumberStyleRbId;
        // If the checked id matches none of the three buttons (getCheckedRadioButtonId gives -1
        // when nothing is selected), pageNumberStyle keeps its earlier value while
        // pageNumberStyleRbId still takes the new id.
        if (i5 == this.pageXOfNButton.getId()) {
            this.owner.pageNumberStyle = "pg_num_style_page_x_of_n";
        } else if (i5 == this.xOfNButton.getId()) {
            this.owner.pageNumberStyle = "pg_num_style_x_of_n";
        } else if (i5 == this.xButton.getId()) {
            this.owner.pageNumberStyle = "pg_num_style_x";
        }
        // The rearrange screen saves with it too.
        PageNumberSettings.Defaults.INSTANCE.style = this.owner.pageNumberStyle;
        if (this.rememberCheckBox.isChecked()) {
            String str = this.owner.pageNumberStyle;
            int i6 = this.owner.pageNumberStyleRbId;
            // Both the style key and the raw radio button id are saved together.
            this.editor.putString("pref_page_number_style", str);
            this.editor.putInt("pref_page_number_style_rb_id", i6);
            this.editor.apply();
            return;
        }
        // An unchecked box overwrites any remembered choice with a null style and an id of -1.
        this.editor.putString("pref_page_number_style", null);
        this.editor.putInt("pref_page_number_style_rb_id", -1);
        this.editor.apply();
    }
}
