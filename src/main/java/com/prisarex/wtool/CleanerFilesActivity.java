/*
 * Shows two file pages for one folder, identified by the "id" and "path" intent extras, in a
 * ViewPager2 kept in step with a TabLayout. onCreate reads the extras and hands them to
 * StatusPagerAdapter, which builds a FilesFragment for each page index. It then wires two
 * listeners, so that picking a tab moves the pager and swiping the pager selects the matching tab.
 * The toolbar's navigation button is handed to CleanerFinishListener.
 */
package com.prisarex.wtool;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.files.CleanerFinishListener;
import app.files.FilesFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.tabs.TabLayout;

public class CleanerFilesActivity extends AppCompatActivity {

    public StatusPagerAdapter pagerAdapter;

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public String folderId;

    public String folderPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaner_files);

        // Either extra is null if the launching intent did not set it, and the values reach every
        // page without a check.
        folderId = getIntent().getStringExtra("id");
        folderPath = getIntent().getStringExtra("path");

        final Toolbar toolbar = findViewById(R.id.topAppBar);
        setSupportActionBar(toolbar);

        tabLayout = findViewById(R.id.whatsapp_status_tabs);
        viewPager = findViewById(R.id.whatsapp_status_view_pager);
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Passing the activity lifecycle lets FragmentStateAdapter save and restore the page
        // fragments together with the activity.
        pagerAdapter = new StatusPagerAdapter(fragmentManager, getLifecycle(), folderId, folderPath);
        viewPager.setAdapter(pagerAdapter);

        toolbar.setNavigationOnClickListener(new CleanerFinishListener(this));

        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        };
        // This is one half of a two-way sync; the page callback below is the other half.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);


        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the tab with true fires onTabSelected above, which then asks the pager
                // for the position it is already on.
                tabLayout.selectTab(tabLayout.getTabAt(position), true);
            }
        });
    }

    /**
     * Builds a fixed set of two pages that share the same folder id and path and differ only by
     * their position, 0 or 1.
     */
    public static class StatusPagerAdapter extends FragmentStateAdapter {
        public String folderId;
        public String folderPath;

        public StatusPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, String folderId, String folderPath) {
            super(fragmentManager, lifecycle);
            this.folderId = folderId;
            this.folderPath = folderPath;
        }

        @Override
        public Fragment createFragment(int position) {
            // FilesFragment receives the position, so it decides what page 0 and page 1 show.
            return new FilesFragment(folderId, folderPath, position);
        }

        @Override
        public int getItemCount() {
            // With a count of 2, createFragment is only asked for positions 0 and 1.
            return 2;
        }
    }
}
