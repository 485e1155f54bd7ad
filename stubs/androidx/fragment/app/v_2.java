package androidx.fragment.app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * FragmentActivity as the app calls it: q() is getSupportFragmentManager().
 */
public class v_2 extends AppCompatActivity {
    public final d0_2 q() {
        return new d0_2(getSupportFragmentManager());
    }
}
