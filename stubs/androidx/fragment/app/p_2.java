package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment as the app's fragments call it, under the short member names of its built form. Each
 * member calls the real Fragment one; the real callbacks go through the short names the fragments
 * override. Z mirrors mCalled: onResume and onDestroyView set it.
 */
public class p_2 extends Fragment {
    public boolean Z;

    public final v_2 G0() {
        return (v_2) requireActivity();
    }

    public final Context I0() {
        return requireContext();
    }

    public final Bundle H0() {
        return requireArguments();
    }

    public final Context W() {
        return getContext();
    }

    public final v_2 U() {
        return (v_2) getActivity();
    }

    public final Resources b0() {
        return getResources();
    }

    public final String e0(int resId) {
        return getString(resId);
    }

    public final LayoutInflater X() {
        return getLayoutInflater();
    }

    public final void P0(Intent intent) {
        startActivity(intent);
    }

    public final void L0(Bundle args) {
        setArguments(args);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return n0(inflater, container, savedInstanceState);
    }

    public View n0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onAttach(Context context) {
        k0(context);
    }

    public void k0(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        j0(requestCode, resultCode, data);
    }

    public void j0(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        t0(requestCode, permissions, grantResults);
    }

    public void t0(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        u0();
    }

    public void u0() {
        Z = true;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        p0();
    }

    public void p0() {
        Z = true;
    }
}
