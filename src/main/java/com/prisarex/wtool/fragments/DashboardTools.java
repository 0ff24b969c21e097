/*
 * Shows a static tools layout, inflated with attachToRoot false because the fragment manager
 * attaches the returned view itself.
 */
package com.prisarex.wtool.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prisarex.wtool.R;

public class DashboardTools extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_dashboard_tools, group, false);
    }


}
