package e;

import androidx.activity.result.ActivityResultCallback;

/**
 * ActivityResultCallback as the app calls it: a is onActivityResult.
 */
public interface b_2 extends ActivityResultCallback<Object> {
    void a(Object result);

    @Override
    default void onActivityResult(Object result) {
        a(result);
    }
}
