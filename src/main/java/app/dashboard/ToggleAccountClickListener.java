/*
 * Flips the status fragment's account label between "WA" and "WB". StatusSendClickListener reads
 * this label and targets the business package when it contains "WB".
 */
package app.dashboard;

import android.view.View;

import com.prisarex.wtool.fragments.DashboardStatus;

public final class ToggleAccountClickListener implements View.OnClickListener {
    public final DashboardStatus fragment;

    @Override
    public final void onClick(View view) {
        // Any text without "WB" counts as "WA", so the first tap from some other label sets "WB".
        fragment.typeText.setText(fragment.typeText.getText().toString().contains("WB") ? "WA" : "WB");
    }

    public ToggleAccountClickListener(DashboardStatus fragment) {
        this.fragment = fragment;
    }
}
