/*
 * Drives the remaining screens: direct chat, the country code picker, the theme setting, help, the
 * web screen and tools. Direct chat and the picker work together: the chat screen starts the
 * picker for a result and shows and stores the returned code. The theme test runs the splash
 * screen first so a default night mode is set, then switches it from the settings screen and
 * checks the stored value. Each test reads results from started intents, toasts, preferences or
 * the views themselves.
 */
package com.prisarex.wtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import app.country.CountryAdapter;

import com.prisarex.wtool.activity.CountryCodeSelectionActivity;
import com.prisarex.wtool.fragments.DashboardDirectChat;
import com.prisarex.wtool.fragments.DashboardSettings;
import com.prisarex.wtool.fragments.DashboardTools;
import com.prisarex.wtool.fragments.DashboardWhatsAppWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void directChatSendsToTheChosenAppWithTheCountryCode() {
        DashboardActivity activity = Screens.dashboard();
        DashboardDirectChat chat = (DashboardDirectChat) Screens.open(activity, R.id.nav_directchat);
        View send = chat.getView().findViewById(R.id.direct_send);
        // With no country or number entered, send only shows the prompt.
        send.performClick();
        assertEquals("Select country and Enter Mobile Number.", Screens.toast());

        chat.countryView.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CountryCodeSelectionActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result carries the code as the "code" extra.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("code", "44"));
        assertEquals("44", chat.countryView.getText().toString());
        assertEquals("44", Screens.prefs().getString("last_selected_country", ""));

        chat.phoneLayout.getEditText().setText("7700900");
        chat.messageLayout.getEditText().setText("a&b");
        send.performClick();
        Intent wa = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", wa.getPackage());
        // The number is the code plus the digits, 44 and 7700900 giving 447700900, and the message
        // is URL-encoded, so "&" becomes %26.
        assertEquals("http://api.whatsapp.com/send?phone=447700900&text=a%26b", wa.getDataString());
        ((AutoCompleteTextView) chat.waLayout.getEditText()).setText("WhatsApp Business", false);
        send.performClick();
        assertEquals("com.whatsapp.w4b", shadowOf(activity).getNextStartedActivity().getPackage());
        // With activity checks on, the next start finds no app and the install toast appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        send.performClick();
        assertEquals("Install WhatsApp First...", Screens.toast());
    }

    @Test
    public void countryPickerFiltersAsYouTypeAndReturnsTheTappedCode() {
        CountryCodeSelectionActivity picker = Robolectric.buildActivity(CountryCodeSelectionActivity.class).setup().get();
        CountryAdapter adapter = picker.adapter;
        assertTrue(adapter.getItemCount() > 200);
        ((EditText) picker.findViewById(R.id.country_search)).setText("INDI");
        // Filtering ignores case: "INDI" leaves one country.
        assertEquals(1, adapter.getItemCount());
        ((EditText) picker.findViewById(R.id.country_search)).setText("ind");
        // "ind" matches India and Indonesia, in that order.
        assertEquals("India", adapter.filteredCountries.get(0).getCountryName());
        assertEquals("Indonesia", adapter.filteredCountries.get(1).getCountryName());
        ((EditText) picker.findViewById(R.id.country_search)).setText("");
        // Clearing the search brings back the full list.
        assertEquals(adapter.allCountries.size(), adapter.getItemCount());
        ((EditText) picker.findViewById(R.id.country_search)).setText("indonesia");
        // Idling lets the filtered list lay out before its first row is read.
        Screens.idle();

        RecyclerView list = picker.findViewById(R.id.country_list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("62", ((TextView) row.findViewById(R.id.subtitletextView)).getText().toString());
        // A tap returns RESULT_OK with the row's code and finishes the picker.
        row.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("62", shadowOf(picker).getResultIntent().getStringExtra("code"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void themePreferenceShowsTheStoredModeAndSwitchesToTheOther() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Once the splash screen has run, the default night mode is yes.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        Device.install();
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardSettings settings = (DashboardSettings) Screens.open(dashboard.get(), R.id.nav_settings);
        Preference theme = settings.settingsFragment.findPreference("apptheme");
        // The title names the mode in use: "Dark" while night mode is on.
        assertEquals("Dark", theme.getTitle());
        // A view made again for the same screen shows the list in its new container.
        settings.getParentFragmentManager().beginTransaction().detach(settings).commitNow();
        // Setting the primary navigation fragment again keeps Screens.shown finding this screen.
        settings.getParentFragmentManager().beginTransaction().attach(settings).setPrimaryNavigationFragment(settings).commitNow();
        Screens.idle();
        // The settings list must sit in the new view's R.id.settings container.
        assertEquals(settings.getView().findViewById(R.id.settings), settings.settingsFragment.getView().getParent());
        // A click switches to the other mode and stores it under night_mode.
        theme.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, Screens.prefs().getInt("night_mode", 0));

        Screens.idle();
        // The screen is looked up again instead of reusing the earlier reference; its title now
        // reads "Light".
        settings = (DashboardSettings) Screens.shown(dashboard.get());
        Preference lightTheme = settings.settingsFragment.findPreference("apptheme");
        assertEquals("Light", lightTheme.getTitle());
        lightTheme.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, Screens.prefs().getInt("night_mode", 0));
    }

    @Test
    public void helpShowsFourStepsAndGoesBack() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Waits until the fourth image has a drawable, then checks the first.
        Screens.await(() -> help.helpImage4.getDrawable() != null);
        assertNotNull(help.helpImage1.getDrawable());
        help.backButton.performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void webAndToolsScreensOpenFromTheDrawer() {
        DashboardActivity activity = Screens.dashboard();
        DashboardWhatsAppWeb web = (DashboardWhatsAppWeb) Screens.open(activity, R.id.nav_waweb);
        // The web screen loads web.whatsapp.com with JavaScript on and a user agent containing
        // "Firefox".
        assertEquals("https://web.whatsapp.com/", shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(web.webView.getSettings().getJavaScriptEnabled());
        assertTrue(web.webView.getSettings().getUserAgentString().contains("Firefox"));
        DashboardTools tools = (DashboardTools) Screens.open(activity, R.id.nav_tools);
        // The tools screen's view is a single TextView reading "Tools".
        assertEquals("Tools", ((TextView) tools.getView()).getText().toString());
    }
}
