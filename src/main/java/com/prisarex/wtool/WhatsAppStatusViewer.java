/*
 * Reads the path list, saved flag and start position from the launching intent and drives a
 * ViewPager2 whose adapter builds each page's PreviewFragment from its position, its path and that
 * flag. The page count always follows the list size.
 */
package com.prisarex.wtool;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.files.PreviewFragment;

import java.util.ArrayList;

/**
 * Pages through the status list that was tapped, one PreviewFragment a page, opened at the tapped
 * item. Saved items open with the save button hidden.
 */
public class WhatsAppStatusViewer extends AppCompatActivity {

    public ViewPager2 viewPager;
    public ArrayList<String> imageList;
    public boolean isSaved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_viewer);
        // The intent must carry this extra; without it imageList stays null and the adapter's
        // getItemCount() fails.
        imageList = getIntent().getStringArrayListExtra("imageList");
        isSaved = getIntent().getBooleanExtra("isSaved", false);
        viewPager = findViewById(R.id.viewer_pager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return new PreviewFragment(position, imageList.get(position), isSaved);
            }

            @Override
            public int getItemCount() {
                return imageList.size();
            }
        });
        // false jumps straight to the tapped item instead of scrolling through the pages before
        // it; a missing extra opens the first page.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }
}
