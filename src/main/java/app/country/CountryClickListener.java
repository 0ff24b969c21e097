/*
 * Handles a tap on a country row. It reads the code at the stored position in the adapter's
 * filteredCountries, returns it under the extra "code" with RESULT_OK and finishes the activity.
 */
package app.country;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class CountryClickListener implements View.OnClickListener {

    public final CountryAdapter adapter;
    public final int position;

    public CountryClickListener(CountryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Any exception, such as a position past the end of the list, is only printed, and the
        // activity then stays open.
        try {

            Intent intent = new Intent();
            intent.putExtra("code", adapter.filteredCountries.get(position).getCountryCode());
            adapter.activity.setResult(Activity.RESULT_OK, intent);
            adapter.activity.finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
