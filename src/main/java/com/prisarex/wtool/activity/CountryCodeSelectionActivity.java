/*
 * Loads the bundled country file line by line into the adapter's allCountries, copies the whole
 * list into filteredCountries so every country shows before any search, then binds the adapter to
 * the list. Each edit of the search field calls adapter.filter with the full current text.
 */
package com.prisarex.wtool.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.country.CountryAdapter;

import com.prisarex.wtool.R;
import com.prisarex.wtool.model.Country;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Lists every country with its calling code from R.raw.countries ("name,code" a line), filtered as
 * the user types; a tap returns the code through CountryClickListener.
 */
public class CountryCodeSelectionActivity extends AppCompatActivity {

    public CountryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_selection);
        adapter = new CountryAdapter(this);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.countries)))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // lastIndexOf keeps commas inside a name: "Name, Part,44" gives name "Name, Part"
                // and code "44". A line with no comma gives -1, and substring(0, -1) throws.
                int comma = line.lastIndexOf(',');
                adapter.allCountries.add(new Country(line.substring(0, comma), line.substring(comma + 1)));
            }
        } catch (IOException e) {
            // A failed read of the bundled resource aborts creation with an unchecked exception
            // rather than showing a partial list.
            throw new IllegalStateException(e);
        }
        // Copied only after the whole file has been read, so the unfiltered view starts with every
        // country.
        adapter.filteredCountries.addAll(adapter.allCountries);
        RecyclerView list = findViewById(R.id.country_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        EditText search = findViewById(R.id.country_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change of the text; the other two callbacks are required by
                // TextWatcher and do nothing.
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
