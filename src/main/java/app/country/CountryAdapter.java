/*
 * Shows a searchable list of countries in a RecyclerView, each row giving a name and a code, and
 * returns the tapped code to the hosting activity. Callers fill allCountries and then call filter,
 * which rebuilds filteredCountries from it. The row count, the bound text and the click handler
 * all read filteredCountries, so that list is shared between this adapter and
 * CountryClickListener. A tap gives the row's index to CountryClickListener, which finishes the
 * activity with that country's code.
 */
package app.country;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisarex.wtool.R;
import com.prisarex.wtool.model.Country;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * Rows shown now; getItemCount, onBindViewHolder and CountryClickListener all index into this
     * list, and filter replaces its contents in place.
     */
    public List<Country> filteredCountries = new ArrayList<>();
    /**
     * Full source list; filter only reads it, so it stays whole across searches.
     */
    public List<Country> allCountries = new ArrayList<>();

    public CountryAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CountryViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        CountryViewHolder countryViewHolder = (CountryViewHolder) holder;
        // The bounds check stops a position past the end of the list from throwing here.
        if (filteredCountries != null && position < filteredCountries.size()) {
            countryViewHolder.titleView.setText(filteredCountries.get(position).getCountryName());
            countryViewHolder.subtitleView.setText(filteredCountries.get(position).getCountryCode());
            // The listener keeps this bind-time position and later uses it to read the code from
            // filteredCountries.
            countryViewHolder.rootView.setOnClickListener(new CountryClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        if (filteredCountries != null) {
            return filteredCountries.size();
        } else {
            return 0;
        }
    }

    public void filter(String query) {


        // The query and each name are lowercased with the same default locale, so matching ignores
        // case; for example "IND" matches "India".
        query = query.toLowerCase(Locale.getDefault());
        filteredCountries.clear();
        // An empty query restores every country in its original order.
        if (query.length() == 0) {
            filteredCountries.addAll(allCountries);
        } else {

            for (int i = 0; i < allCountries.size(); i++) {
                // This is a substring match anywhere in the name, so "land" keeps both "Finland"
                // and "Iceland".
                if (allCountries.get(i).getCountryName().toLowerCase(Locale.getDefault())
                        .contains(query)) {
                    filteredCountries.add(allCountries.get(i));
                }
            }


        }
        // The whole list may change at once, so every row is rebound.
        notifyDataSetChanged();
    }


    public class CountryViewHolder extends RecyclerView.ViewHolder {


        public TextView titleView, subtitleView;
        public View rootView;


        /**
         * Inflates one row and caches its two text views and its root view, so onBindViewHolder
         * only sets the text and the listener.
         */
        public CountryViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_country_selection, parent, false));
            titleView = itemView.findViewById(R.id.titletextView);
            subtitleView = itemView.findViewById(R.id.subtitletextView);
            rootView = itemView;

            CheckBox check = itemView.findViewById(R.id.checkBox);
        }
    }

}
