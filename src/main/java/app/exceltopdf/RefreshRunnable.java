package app.exceltopdf;

import pf.Intrinsics;

/**
 * Starts RefreshCoroutine for the fragment. It passes ThrowableIgnoringFunction, which returns
 * Unit for any throwable it is given.
 */
public final class RefreshRunnable implements Runnable {
    public final FileViewFragment fragment;

    public RefreshRunnable(FileViewFragment fileViewFragment) {
        this.fragment = fileViewFragment;
    }

    @Override
    public final void run() {
        int baseIndex = FileViewFragment.BASE_INDEX;
        FileViewFragment fragment = this.fragment;
        Intrinsics.f("this$0", fragment);
        bf.l_2.g1(com.google.android.gms.internal.measurement.y0_2.m1(fragment), null, new RefreshCoroutine(fragment, null), 3).n(ThrowableIgnoringFunction.INSTANCE);
    }
}
