package h;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/** AppCompatDialog as the app names it. */
public class s extends AppCompatDialog {
    public s(Context context) {
        super(context);
    }
}
