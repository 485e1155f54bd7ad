package dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.internal.MDButton;

/**
 * MaterialDialog under the names the screens give it (the same dialog as e3.g_2): built from a
 * ProgressDialogBuilder, shown with show().
 */
public class ProgressDialog extends e3.g_2 {
    public final ProgressDialogBuilder builder;

    public ProgressDialog(ProgressDialogBuilder builder) {
        super(builder);
        this.builder = builder;
    }

    public void show() {
        dialog.show();
    }

    public MDButton getActionButton(DialogAction action) {
        return dialog.getActionButton(action);
    }

    public void setTitle(int title) {
        dialog.setTitle(title);
    }

    /** The builder, with the settings the screens write as fields and the named forms of its methods. */
    public static class ProgressDialogBuilder extends e3.g_2.a_2 {
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public boolean autoDismiss = true;
        public CharSequence neutralText;
        public int inputType = -1;
        public e3.g_2.e_2 onPositive, onNegative;
        /** The custom view once set; the password dialogs look their fields up in it under either name. */
        public View contentView, customView;

        public ProgressDialogBuilder(Context context) {
            super(context);
        }

        public ProgressDialogBuilder title(int title) {
            i(title);
            return this;
        }

        public ProgressDialogBuilder setTitle(int title) {
            return title(title);
        }

        public ProgressDialogBuilder content(int content) {
            a(content);
            return this;
        }

        public ProgressDialogBuilder setMessage(int content) {
            return content(content);
        }

        public ProgressDialogBuilder positiveText(int text) {
            g(text);
            return this;
        }

        public ProgressDialogBuilder setPositiveButton(int text) {
            return positiveText(text);
        }

        public ProgressDialogBuilder negativeText(int text) {
            f(text);
            return this;
        }

        public ProgressDialogBuilder setNegativeButton(int text) {
            return negativeText(text);
        }

        public ProgressDialogBuilder customView(View view, boolean wrapInScroll) {
            p = contentView = customView = view;
            return this;
        }

        public ProgressDialogBuilder setView(View view, boolean wrapInScroll) {
            return customView(view, wrapInScroll);
        }

        public ProgressDialogBuilder customView(int layout, boolean wrapInScroll) {
            return customView(LayoutInflater.from(context).inflate(layout, null), wrapInScroll);
        }

        public ProgressDialogBuilder customLayout(int layout, boolean wrapInScroll) {
            return customView(layout, wrapInScroll);
        }

        public ProgressDialogBuilder setLayout(int layout, boolean wrapInScroll) {
            return customView(layout, wrapInScroll);
        }

        public ProgressDialogBuilder setCustomView(int layout, boolean wrapInScroll) {
            return customView(layout, wrapInScroll);
        }

        public ProgressDialogBuilder setInput(CharSequence hint, CharSequence prefill, e3.g_2.c_2 callback) {
            input(hint, prefill, callback);
            return this;
        }

        @Override
        protected void build(e3.g_2 dialog) {
            v = v != null ? v : onPositive;
            w = w != null ? w : onNegative;
            A = cancelable;
            B = canceledOnTouchOutside;
            builder.autoDismiss(autoDismiss);
            if (neutralText != null) {
                builder.neutralText(neutralText);
            }
            if (inputType != -1) {
                builder.inputType(inputType);
            }
            super.build(dialog);
        }

        public ProgressDialog show() {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.show();
            return dialog;
        }
    }

    /** The same builder under its short name. */
    public static class Builder extends ProgressDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
