/*
 * Builds a chat link from the status fragment's inputs and opens it. The country text and the
 * phone number form the phone parameter, and the message is URL-encoded as the text parameter. If
 * the type label contains "WB" the intent targets com.whatsapp.w4b, otherwise com.whatsapp.
 */
package app.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.prisarex.wtool.fragments.DashboardStatus;

public final class StatusSendClickListener implements View.OnClickListener {
    public final DashboardStatus fragment;

    @Override
    public final void onClick(View view) {
        // Only the phone field is checked before sending.
        if (TextUtils.isEmpty(fragment.phoneInput.getText().toString())) {
            Toast.makeText(fragment.getContext(), "Enter Mobile Number.", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // typeText holds "WA" or "WB" as set by ToggleAccountClickListener.
                boolean dualChat = fragment.typeText.getText().toString().contains("WB");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage(dualChat ? "com.whatsapp.w4b" : "com.whatsapp");
                // Example: country text "1", phone "5550100" and message "ok now" give
                // phone=15550100&text=ok%20now.
                intent.setData(Uri.parse("http://api.whatsapp.com/send?phone="
                        + fragment.countryText.getText() + fragment.phoneInput.getText().toString()
                        + "&text=" + Uri.encode(fragment.messageInput.getText().toString())));
                // A missing target app makes startActivity throw, and the catch shows the install
                // hint instead.
                fragment.startActivity(intent);
            } catch (Exception ignored) {
                Toast.makeText(fragment.getContext(), "Install WhatsApp First...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public StatusSendClickListener(DashboardStatus fragment) {
        this.fragment = fragment;
    }
}
