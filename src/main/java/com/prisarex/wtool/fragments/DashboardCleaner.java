/*
 * Builds one CleanerItem per account and kind at construction, 18 rows from 2 accounts times 9
 * kinds. Each onResume starts a background thread that walks every item's folder, stores the file
 * list and byte total in the item, and posts an ItemChangedRunnable to redraw that row on the UI
 * thread. The adapter binds rows from the same shared items list and gives the bound item to the
 * row and delete click listeners.
 */
package com.prisarex.wtool.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.CleanerItemClickListener;
import app.dashboard.DeleteConfirmClickListener;
import app.dashboard.ItemChangedRunnable;

import com.prisarex.wtool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Cleaner screen: one row per media kind and account with what its folder holds. A row opens the
 * kind's files, its delete button deletes them all.
 */
public class DashboardCleaner extends Fragment {

    // Kinds as FilesFragment knows them, each with its folder below an account's folder.
    public static final String[][] KINDS = {
            {"image", "/Media/%s Images"}, {"video", "/Media/%s Video"}, {"audio", "/Media/%s Audio"},
            {"voice", "/Media/%s Voice Notes"}, {"doc", "/Media/%s Documents"},
            {"gif", "/Media/%s Animated Gifs"}, {"sticker", "/Media/%s Stickers"},
            {"wallpaper", "/Media/WallPaper"}, {"database", "/Databases"}};

    public CleanerAdapter adapter;
    public final List<CleanerItem> items = new ArrayList<>();

    public DashboardCleaner() {
        for (String account : new String[]{"WhatsApp", "WhatsApp Business"}) {
            for (String[] kind : KINDS) {
                // String.format puts the account into %s: "WhatsApp" with image gives
                // "/WhatsApp/Media/WhatsApp Images". Kinds without %s ignore the argument, so
                // wallpaper gives "/WhatsApp/Media/WallPaper".
                items.add(new CleanerItem(kind[0], "/" + account + String.format(kind[1], account)));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_dashboard_cleaner, group, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CleanerAdapter(getContext());
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gathered off the main thread; each row is redrawn as soon as its folder is read.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Items are updated in place by index, so the position posted for redraw is the
                // adapter position of the same item.
                for (int position = 0; position < items.size(); position++) {
                    CleanerItem item = items.get(position);
                    ArrayList<File> files = new ArrayList<>();
                    collect(folderOf(item), files);
                    long size = 0;
                    for (File file : files) {
                        size += file.length();
                    }
                    item.size = size;
                    item.files = files;
                    // Stops once the fragment is detached because there is no activity to post the
                    // redraw to. Items that were already scanned keep their new values.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new ItemChangedRunnable(DashboardCleaner.this, position));
                }
            }
        }).start();
    }

    /**
     * From API 30 an account's media lives below Android/media/<its package>, where the folder
     * picker is aimed too.
     */
    public static File folderOf(CleanerItem item) {
        String root = Environment.getExternalStorageDirectory().toString();
        // Below API 30 the root is the storage directory itself. From API 30 on,
        // "/WhatsApp/Media/WhatsApp Images" becomes
        // <storage>/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images, and any path
        // containing "Business" goes under com.whatsapp.w4b instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            root += item.folderPath.contains("Business") ? "/Android/media/com.whatsapp.w4b" : "/Android/media/com.whatsapp";
        }
        return new File(root + item.folderPath);
    }

    /** Adds the files below folder, subfolders such as Sent included, leaving out .nomedia. */
    public static void collect(File folder, List<File> files) {
        // listFiles gives null for a missing or unreadable folder. files is then left as it is, so
        // such a row shows 0 files and 0 bytes.
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else if (!child.getName().equals(".nomedia")) {
                files.add(child);
            }
        }
    }

    /**
     * One cleaner row. key is the kind name from KINDS, and folderPath is the account-relative
     * path, always starting with '/'.
     */
    public static class CleanerItem {
        public final String key;
        public final String folderPath;
        /**
         * Starts empty, so a row bound before its folder is scanned shows 0 files.
         */
        public ArrayList<File> files = new ArrayList<>();
        /** Bytes in files, summed where they are gathered rather than on each bind. */
        public long size;

        public CleanerItem(String key, String folderPath) {
            this.key = key;
            this.folderPath = folderPath;
        }
    }

    /**
     * Inner, not static, because it reads the fragment's items list for its count and its rows.
     */
    public class CleanerAdapter extends RecyclerView.Adapter<CleanerAdapter.CleanerViewHolder> {
        public final Context context;

        public CleanerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public CleanerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CleanerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cleaner, parent, false));
        }

        @Override
        public void onBindViewHolder(CleanerViewHolder holder, int position) {
            CleanerItem item = items.get(position);
            // substring(1) drops the leading '/', so the title reads "WhatsApp/Media/WhatsApp
            // Images".
            holder.titleView.setText(item.folderPath.substring(1));
            holder.infoView.setText(item.files.size() + " files, " + Formatter.formatShortFileSize(context, item.size));
            // New listeners are made on each bind so that a recycled row acts on the item it now
            // shows.
            holder.itemView.setOnClickListener(new CleanerItemClickListener(this, item));
            holder.deleteView.setOnClickListener(new DeleteConfirmClickListener(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class CleanerViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleView;
            public final TextView infoView;
            public final View deleteView;

            public CleanerViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.cleaner_title);
                infoView = itemView.findViewById(R.id.cleaner_info);
                deleteView = itemView.findViewById(R.id.cleaner_delete);
            }
        }
    }
}
