package com.prisarex.wtool;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.files.CleanerFinishListener;
import app.files.FilesFragment;

import c.b.c.m;
import c.n.c.c0;
import c.p.g_2;

import com.google.android.material.tabs.TabLayout;

public class CleanerFilesActivity extends m {

    public StatusPagerAdapter pagerAdapter;

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public String folderId;

    public String folderPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaner_files);

        // Either extra may be null if the launching intent lacks it. Both values are handed
        // unchanged to every page.
        folderId = getIntent().getStringExtra("id");
        folderPath = getIntent().getStringExtra("path");

        final Toolbar toolbar = findViewById(R.id.topAppBar);
        y(toolbar);

        tabLayout = findViewById(R.id.whatsapp_status_tabs);
        viewPager = findViewById(R.id.whatsapp_status_view_pager);
        c0 fragmentManager = o();

        // The adapter is set before the listeners below are added, so they act on a pager that
        // already has pages.
        pagerAdapter = new StatusPagerAdapter(fragmentManager, d_4, folderId, folderPath);
        viewPager.setAdapter(pagerAdapter);

        toolbar.setNavigationOnClickListener(new CleanerFinishListener(this));

        TabLayout.d_2 tabSelectedListener = new TabLayout.d_2() {
            @Override
            public void b(TabLayout.g_2 tab) {
                viewPager.setCurrentItem(tab.d);
            }

            @Override
            public void a(TabLayout.g_2 tab) {

            }

            @Override
            public void c(TabLayout.g_2 tab) {

            }
        };
        // The check keeps this listener instance from being registered twice.
        if (!tabLayout.H.contains(tabSelectedListener)) {
            tabLayout.H.add(tabSelectedListener);
        }


        // Tab selection moves the pager, and this callback moves the tab back when the pager is
        // swiped, so the two stay in step.
        viewPager.d.a.add(new ViewPager2.e_2() {
            @Override
            public void c(int position) {
                tabLayout.j(tabLayout.g(position), true);
            }
        });
    }

    public static class StatusPagerAdapter extends FragmentStateAdapter {
        public String folderId;
        public String folderPath;

        public StatusPagerAdapter(c0 fragmentActivity, g_2 lifecycle, String folderId, String folderPath) {
            super(fragmentActivity, lifecycle);
            this.folderId = folderId;
            this.folderPath = folderPath;
        }

        @Override
        public c.n.c.m createFragment(int position) {
            return new FilesFragment(folderId, folderPath, position);
        }

        @Override
        public int getItemCount() {
            // The page count is fixed, so createFragment is only ever called with positions 0 and
            // 1.
            return 2;
        }
    }
}
