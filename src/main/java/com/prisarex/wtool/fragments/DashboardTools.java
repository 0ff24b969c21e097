package com.prisarex.wtool.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.n.c.m;

import com.prisarex.wtool.R;

/**
 * Tools tab; shows a static layout with no logic of its own.
 */
public class DashboardTools extends m {

    @Override
    public View S(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_dashboard_tools, group, false);
    }


}
