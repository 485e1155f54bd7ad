package e3;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * MaterialDialog as the app calls it: x is the builder it was made from (x.p its custom view), G the
 * check box of its prompt. The dialog shown is the library's own.
 */
public class g_2 {
    /** SingleButtonCallback. */
    public interface e_2 {
        void e(g_2 dialog, DialogAction which);
    }

    /** InputCallback: the text typed when the positive button is pressed. */
    public interface c_2 {
        void a(Editable input);
    }

    /** ListCallback: the index of the item chosen. */
    public interface d_2 {
        void a(int which);
    }

    /** Builder: i title, a content, g/f positive/negative text, p custom view, v/w positive/negative callbacks, h show. */
    public static class a_2 {
        public final Context context;
        public View p;
        public e_2 v;
        public e_2 w;
        /** Whether back presses (A) and taps outside (B) close the dialog. */
        public boolean A = true, B = true;
        protected final MaterialDialog.Builder builder;
        private c_2 input;
        private boolean checkBoxPrompt;

        public a_2(Context context) {
            this.context = context;
            this.builder = new MaterialDialog.Builder(context);
        }

        public a_2 i(int title) {
            builder.title(title);
            return this;
        }

        public a_2 a(int content) {
            builder.content(content);
            return this;
        }

        public a_2 g(int positive) {
            builder.positiveText(positive);
            return this;
        }

        public a_2 f(int negative) {
            builder.negativeText(negative);
            return this;
        }

        public a_2 input(CharSequence hint, CharSequence prefill, c_2 callback) {
            this.input = callback;
            builder.input(hint, prefill, (dialog, text) -> { });
            return this;
        }

        public a_2 items(int items, d_2 callback) {
            builder.items(items).itemsCallback((dialog, view, which, text) -> callback.a(which));
            return this;
        }

        public a_2 cancelListener(DialogInterface.OnCancelListener listener) {
            builder.cancelListener(listener);
            return this;
        }

        public a_2 checkBoxPrompt(int prompt) {
            checkBoxPrompt = true;
            builder.checkBoxPromptRes(prompt, false, null);
            return this;
        }

        public g_2 h() {
            g_2 dialog = new g_2(this);
            dialog.dialog.show();
            return dialog;
        }

        /** Builds the library's dialog for this one, its buttons reporting to v and w. */
        protected void build(g_2 dialog) {
            builder.cancelable(A).canceledOnTouchOutside(B);
            if (p != null) {
                builder.customView(p, true);
            }
            builder.onPositive((d, which) -> {
                if (input != null) {
                    input.a(d.getInputEditText().getText());
                }
                if (v != null) {
                    v.e(dialog, DialogAction.POSITIVE);
                }
            });
            builder.onNegative((d, which) -> {
                if (w != null) {
                    w.e(dialog, DialogAction.NEGATIVE);
                }
            });
            dialog.dialog = builder.build();
            if (checkBoxPrompt) {
                dialog.G = (CompoundButton) dialog.dialog.findViewById(com.afollestad.materialdialogs.R.id.md_promptCheckbox);
            }
        }
    }

    public final a_2 x;
    public CompoundButton G;
    public MaterialDialog dialog;

    protected g_2(a_2 builder) {
        this.x = builder;
        builder.build(this);
    }

    public EditText getInputEditText() {
        return dialog.getInputEditText();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
