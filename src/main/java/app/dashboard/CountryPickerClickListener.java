/*
 * Opens CountryCodeSelectionActivity for a result from the direct chat fragment, using request
 * code 1111. The chosen code comes back to the fragment under the "code" extra that
 * CountryClickListener sets.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import com.prisarex.wtool.activity.CountryCodeSelectionActivity;
import com.prisarex.wtool.fragments.DashboardDirectChat;

public final class CountryPickerClickListener implements View.OnClickListener {
    public final DashboardDirectChat fragment;

    @Override
    public final void onClick(View view) {
        fragment.startActivityForResult(new Intent(fragment.getContext(),
                CountryCodeSelectionActivity.class), 1111);
    }

    public CountryPickerClickListener(DashboardDirectChat fragment) {
        this.fragment = fragment;
    }
}
