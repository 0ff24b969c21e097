/*
 * Opens CountryCodeSelectionActivity for a result from the status fragment with request code 1111.
 * The fragment gets the chosen code back under the "code" extra.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import com.prisarex.wtool.activity.CountryCodeSelectionActivity;
import com.prisarex.wtool.fragments.DashboardStatus;

public final class StatusCountryClickListener implements View.OnClickListener {
    public final DashboardStatus fragment;

    @Override
    public final void onClick(View view) {
        fragment.startActivityForResult(new Intent(fragment.getContext(),
                CountryCodeSelectionActivity.class), 1111);
    }

    public StatusCountryClickListener(DashboardStatus fragment) {
        this.fragment = fragment;
    }
}
