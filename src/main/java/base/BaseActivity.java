package base;

import h.h_2;

/**
 * The base of the app's Kotlin screens, the same AppCompatActivity as h.h_2.
 */
public class BaseActivity extends h_2 {
}
