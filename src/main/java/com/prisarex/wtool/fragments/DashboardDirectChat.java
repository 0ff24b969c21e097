/*
 * Inflates the direct chat form, fills the country field with the last stored code, and hands
 * country picking and sending to click listeners that receive this fragment. When a pick result
 * with request code 1111 arrives, the code is shown and stored under both COUNTRY_CODE and
 * last_selected_country, so the next onCreateView shows it again.
 */
package com.prisarex.wtool.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dashboard.CountryPickerClickListener;
import app.dashboard.SendMessageClickListener;
import app.files.prefs.AppPrefs;
import app.shared.prefs.util.PrefHelper;
import app.wtool.core.utils.PrefKey;

import com.google.android.material.textfield.TextInputLayout;
import com.prisarex.wtool.R;

/**
 * Direct chat screen: country code, number, message and the app to send with.
 */
public class DashboardDirectChat extends Fragment {

    public TextView countryView;
    public TextInputLayout phoneLayout;
    public TextInputLayout messageLayout;
    public TextInputLayout waLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View root = inflater.inflate(R.layout.fragment_dashboard_direct_chat, group, false);
        countryView = root.findViewById(R.id.direct_country);
        phoneLayout = root.findViewById(R.id.direct_phone);
        messageLayout = root.findViewById(R.id.direct_message);
        waLayout = root.findViewById(R.id.direct_app);
        // Empty until a code has been picked once.
        countryView.setText(AppPrefs.get(getContext()).getString("last_selected_country", ""));
        countryView.setOnClickListener(new CountryPickerClickListener(this));
        // The first choice is shown until another is picked.
        String[] apps = {"WhatsApp", "WhatsApp Business"};
        // The cast requires the direct_app layout to hold an AutoCompleteTextView as its edit
        // text.
        AutoCompleteTextView appChoice = (AutoCompleteTextView) waLayout.getEditText();
        appChoice.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, apps));
        // Passing false stops the adapter from filtering its list down to the new text, so the
        // dropdown still offers both apps.
        appChoice.setText(apps[0], false);
        root.findViewById(R.id.direct_send).setOnClickListener(new SendMessageClickListener(this));
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Ignores a null intent, cancelled results and other request codes.
        if (intent != null && resultCode == Activity.RESULT_OK && requestCode == 1111) {
            String code = intent.getStringExtra("code");
            countryView.setText(code);
            // The enum constant's toString() is its name, so this key is "COUNTRY_CODE".
            PrefHelper.putString(getContext(), PrefKey.COUNTRY_CODE.toString(), code);
            PrefHelper.putString(getContext(), "last_selected_country", code);
        }
    }
}
