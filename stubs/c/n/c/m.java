// Stand-in for c.n.c.m, the fragment base of a shrunk build: a real androidx Fragment whose
// lifecycle methods call the shrunk build's short hooks, and whose short methods hand on to the
// real ones. Only the members the app calls or overrides.
package c.n.c;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class m extends Fragment {
    /** The shrunk build's "super was called" flag; the real super is called here. */
    public boolean E;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return S(inflater, container, savedInstanceState);
    }

    public View S(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        J(requestCode, resultCode, data);
    }

    public void J(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        L(context);
    }

    public void L(Context context) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        O(savedInstanceState);
    }

    public void O(Bundle savedInstanceState) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        R(menu, inflater);
    }

    public void R(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        T();
    }

    public void T() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        V();
    }

    public void V() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return b0(item);
    }

    public boolean b0(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        d0();
    }

    public void d0() {
    }

    @Override
    public void onResume() {
        super.onResume();
        i0();
    }

    public void i0() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        m0(view, savedInstanceState);
    }

    public void m0(View view, Bundle savedInstanceState) {
    }

    public final FragmentActivity g() {
        return getActivity();
    }

    public final FragmentActivity t0() {
        return requireActivity();
    }

    public final Context k() {
        return getContext();
    }

    public final Context u0() {
        return requireContext();
    }

    public final Resources y() {
        return getResources();
    }

    public final void C0(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public final void I0(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
