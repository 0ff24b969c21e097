/*
 * Builds a chat link from the direct chat fragment's inputs and opens it. The country text and the
 * phone number form the phone parameter, and the message is URL-encoded as the text parameter. If
 * the account field contains "Business" the intent targets com.whatsapp.w4b, otherwise
 * com.whatsapp.
 */
package app.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.prisarex.wtool.fragments.DashboardDirectChat;

public final class SendMessageClickListener implements View.OnClickListener {
    public final DashboardDirectChat fragment;

    @Override
    public final void onClick(View view) {
        // Only the phone field is checked; an empty one stops here with a hint, whatever the
        // country field holds.
        if (TextUtils.isEmpty(fragment.phoneLayout.getEditText().getText().toString())) {
            Toast.makeText(fragment.getContext(), "Select country and Enter Mobile Number.", Toast.LENGTH_SHORT).show();
        } else {
            try {
                boolean dualChat = fragment.waLayout.getEditText().getText().toString().contains("Business");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage(dualChat ? "com.whatsapp.w4b" : "com.whatsapp");
                // Example: country text "1", phone "5550100" and message "hi there" give
                // phone=15550100&text=hi%20there.
                intent.setData(Uri.parse("http://api.whatsapp.com/send?phone="
                        + fragment.countryView.getText()
                        + fragment.phoneLayout.getEditText().getText().toString()
                        + "&text=" + Uri.encode(fragment.messageLayout.getEditText().getText().toString())));
                // If no activity in the chosen package can take the intent, startActivity throws
                // and the catch shows the install hint. Any other exception shows the same hint.
                fragment.startActivity(intent);
            } catch (Exception ignored) {
                Toast.makeText(fragment.getContext(), "Install WhatsApp First...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public SendMessageClickListener(DashboardDirectChat fragment) {
        this.fragment = fragment;
    }
}
