package h;

import androidx.fragment.app.v_2;

/**
 * AppCompatActivity, the base of every activity of the app: x() is onSupportNavigateUp.
 */
public class h_2 extends v_2 {
    @Override
    public final boolean onSupportNavigateUp() {
        return x();
    }

    public boolean x() {
        return super.onSupportNavigateUp();
    }
}
