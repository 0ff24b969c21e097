/*
 * Lists status media in a three-column grid and hosts a direct-chat form with a country picker and
 * an account toggle. loadStatuses() empties the shared statusPaths list and refills it. On API 30
 * and up this runs through SafLoadTask using a folder tree URI stored in preferences. If no URI is
 * stored, a dialog asks for access, and the picked folder returns through onActivityResult, which
 * saves it and reloads. Below API 30 the list is read at once from a fixed folder under external
 * storage. The options menu switches accountType or shows saved downloads through FileLoadTask,
 * and any running task is cancelled before a new load.
 */
package com.prisarex.wtool.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.prefs.util.PrefHelper;
import app.dashboard.AdapterRefreshRunnable;
import app.dashboard.DismissDialogListener;
import app.dashboard.FileEntry;
import app.dashboard.FileLastModifiedExtractor;
import app.dashboard.OpenStatusFolderListener;
import app.dashboard.StatusCountryClickListener;
import app.dashboard.StatusNativeAdListener;
import app.dashboard.StatusRefreshRunnable;
import app.dashboard.StatusSendClickListener;
import app.dashboard.StatusViewerClickListener;
import app.dashboard.StatusVisibilityRunnable;
import app.dashboard.ToggleAccountClickListener;
import app.files.prefs.AppPrefs;
import app.wtool.core.utils.PrefKey;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.prisarex.wtool.DashboardActivity;
import com.prisarex.wtool.R;
import com.google.android.material.textfield.TextInputEditText;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DashboardStatus extends Fragment {
    public final String TAG = "NativeAdActivity".getClass().getSimpleName();
    public View rootView;
    public TextInputEditText phoneInput;
    public TextInputEditText messageInput;
    public TextView countryText;
    public TextView typeText;
    public ImageView sendButton;
    public StatusAdapter statusAdapter;
    /**
     * 0 selects the standard account and 1 the business account; it chooses the tree-URI
     * preference key, the folder path and the action bar title.
     */
    public int accountType;
    /**
     * The same list instance is handed to StatusAdapter, so every clear or addAll here must be
     * followed by notifyDataSetChanged for the grid to match.
     */
    public List<String> statusPaths;
    public ArrayList<String> pendingPaths;
    public ProgressBar progressBar;
    public View noContentLayout;
    /**
     * Both task fields are kept only so the next load or menu switch can cancel them before
     * clearing statusPaths.
     */
    public SafLoadTask safLoadTask;
    public FileLoadTask fileLoadTask;
    public AlertDialog permissionDialog;
    public Activity hostActivity;
    public RecyclerView recyclerView;
    /**
     * Set to true while the grid lists saved downloads and back to false by every loadStatuses()
     * call.
     */
    public boolean showingSaved;

    public DashboardStatus() {
        statusPaths = new ArrayList<>();
        accountType = 0;
        pendingPaths = new ArrayList<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        int sdkInt = Build.VERSION.SDK_INT;
        super.onActivityResult(requestCode, resultCode, intent);
        // Request codes 0 and 1 return the picked folder tree for account 0 and 1. Only these two
        // paths fall through to the reload below.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Uri data = intent.getData();
            Log.e("onActivityResult: ", "" + intent.getData());
            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                try {
                    // keep read and write access to the picked folder
                    requireContext().getContentResolver().takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The stored string is what loadStatuses() tests for emptiness and what SafLoadTask
            // parses back into a tree URI for account 0.
            PrefHelper.putString(getActivity(), "wa_tree_uri", data.toString());
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri data = intent.getData();
            Log.e("onActivityResult: ", "" + intent.getData());
            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                try {
                    requireContext().getContentResolver().takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            PrefHelper.putString(getActivity(), "wb_tree_uri", data.toString());
        } else if (intent != null && resultCode == Activity.RESULT_OK && requestCode == 1111) {
            Context context = getContext();
            String key = PrefKey.COUNTRY_CODE.toString();
            String code = intent.getStringExtra("code");
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString(key, code);
            // commit() writes synchronously, so the code is on disk before the label changes.
            editor.commit();
            countryText.setText(intent.getStringExtra("code"));
            PrefHelper.putString(getContext(), "last_selected_country", intent.getStringExtra("code"));
            return;
        } else {
            return;
        }
        // Reached only after a folder pick for code 0 or 1, so the grid reloads for the current
        // accountType using the newly stored URI.
        loadStatuses(accountType);
    }

    /**
     * Requires onCreateView to have set statusAdapter and noContentLayout first, because both are
     * used unconditionally here.
     */
    public final void loadStatuses(int accType) {

        showingSaved = false;
        // A task cancelled with cancel(true) gets onCancelled instead of onPostExecute, so its
        // results never reach statusPaths after this clear.
        if (safLoadTask != null) {
            safLoadTask.cancel(true);
        }
        if (fileLoadTask != null) {
            fileLoadTask.cancel(true);
        }
        statusPaths.clear();
        // notify the adapter that its data changed
        statusAdapter.notifyDataSetChanged();
        Activity activity = getActivity();

        String title;
        boolean selected;
        if (accType == 1) {
            // A folder counts as selected only when its preference holds a non-empty URI string.
            // For example, a fresh install reads "" and gets the permission dialog.
            selected = !AppPrefs.get(activity).getString("wb_tree_uri", "").equals("");
            title = "WhatsApp Business";
        } else {
            selected = !AppPrefs.get(activity).getString("wa_tree_uri", "").equals("");
            title = "WhatsApp";
        }

        // From API 30 the folder is read only through the storage access framework; the direct
        // File path below is used only on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (selected) {
                safLoadTask = new SafLoadTask();
                safLoadTask.execute();
                // Returns before the empty-view update at the end of this method, so the task's
                // onPreExecute and its posted runnable handle the visible state instead.
                return;
            }
            // Without a stored folder the list stays empty and this dialog names the account. OK
            // hands accType to OpenStatusFolderListener, and CANCEL uses the shared
            // DismissDialogListener instance.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Permission Needed");
            builder.setMessage("This permission is needed to read/write contents for " + title + " directory");
            builder.setPositiveButton("OK", new OpenStatusFolderListener(this, accType));
            builder.setNegativeButton("CANCEL", DismissDialogListener.instance);
            permissionDialog = builder.create();
            permissionDialog.show();
            return;
        }
        String path = accType == 1 ? "/WhatsApp Business/Media/.Statuses" : "/WhatsApp/Media/.Statuses";
        try {
            // listFiles() returns null when the folder is missing or unreadable. Arrays.sort then
            // throws, the catch below logs it, and the list stays empty so noContentLayout is
            // shown.
            File[] listFiles = new File(Environment.getExternalStorageDirectory().toString() + path).listFiles();
            // LASTMODIFIED_REVERSE puts the newest file first.
            Arrays.sort(listFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : listFiles) {
                // The suffix check is case-sensitive: "a.jpg" is kept, while "a.JPG" or "a.gif" is
                // skipped.
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".mp4")) {
                    statusPaths.add(file.getAbsolutePath());
                }
            }
            statusAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.d("Exception", String.valueOf(e));
        }

        // Only the synchronous path reaches this line, so the empty view reflects the list just
        // built.
        noContentLayout.setVisibility(statusPaths.size() == 0 ? View.VISIBLE : View.GONE);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_dashboard_status, group, false);
        phoneInput = rootView.findViewById(R.id.direct_chat_phone);
        messageInput = rootView.findViewById(R.id.direct_chat_message);
        countryText = rootView.findViewById(R.id.direct_chat_country);
        typeText = rootView.findViewById(R.id.direct_chat_type);
        sendButton = rootView.findViewById(R.id.direct_chat_send);

        // Restores the last picked country code; an empty string leaves the layout's default
        // label.
        String country = AppPrefs.get(getContext()).getString("last_selected_country", "");

        if (!country.equals("")) countryText.setText(country);
        countryText.setOnClickListener(new StatusCountryClickListener(this));
        typeText.setOnClickListener(new ToggleAccountClickListener(this));
        sendButton.setOnClickListener(new StatusSendClickListener(this));
        noContentLayout = rootView.findViewById(R.id.no_content_layout);
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Item size does not depend on content, so RecyclerView can skip full relayouts on change
        // notifications.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // The cast holds because the constructor creates statusPaths as an ArrayList. The adapter
        // keeps this reference and does not copy it.
        statusAdapter = new StatusAdapter((ArrayList<String>) statusPaths, getContext());
        recyclerView.setAdapter(statusAdapter);

        // The first load uses accountType, which onCreate has reset to 0.
        loadStatuses(accountType);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * accountType is set before loadStatuses() so that both it and the SafLoadTask it starts read
     * the new account. Every case returns false, leaving the event to normal menu handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_wab:
                accountType = 1;
                ActionBar businessBar = ((DashboardActivity) requireActivity()).getSupportActionBar();
                businessBar.setTitle("WhatsApp Business Status");
                loadStatuses(accountType);
                break;
            case R.id.menu_wa:
                accountType = 0;
                ActionBar statusBar = ((DashboardActivity) requireActivity()).getSupportActionBar();
                statusBar.setTitle("WhatsApp Status");
                loadStatuses(accountType);
                break;
            // Saved mode leaves accountType unchanged, so picking an account later or resuming
            // still uses the last account.
            case R.id.menu_saved:
                ActionBar savedBar = ((DashboardActivity) requireActivity()).getSupportActionBar();
                savedBar.setTitle("Saved Statuses");

                // Cancelling before the clear keeps an older load from appending its paths to the
                // saved list.
                showingSaved = true;
                if (safLoadTask != null) {
                    safLoadTask.cancel(true);
                }
                if (fileLoadTask != null) {
                    fileLoadTask.cancel(true);
                }

                statusPaths.clear();
                statusAdapter.notifyDataSetChanged();

                fileLoadTask = new FileLoadTask();
                fileLoadTask.execute();

                return false;
            default:
                return false;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The title follows accountType only, so coming back while saved files are shown sets the
     * account title rather than "Saved Statuses".
     */
    @Override
    public void onResume() {
        super.onResume();

        ActionBar actionBar;
        if (accountType == 1) {
            actionBar = ((DashboardActivity) requireActivity()).getSupportActionBar();
            actionBar.setTitle("WhatsApp Business Status");
        } else {
            actionBar = ((DashboardActivity) requireActivity()).getSupportActionBar();
            actionBar.setTitle("WhatsApp Status");
        }

    }

    /**
     * The ad request starts once the view exists; StatusNativeAdListener receives this fragment
     * for the load callbacks.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Log.d("TTT", String.valueOf(requireContext()));
        nativeAd = new NativeAd(requireContext(), "YOUR_PLACEMENT_ID");
        StatusNativeAdListener adListener = new StatusNativeAdListener(this);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables this fragment's options menu, inflated in onCreateOptionsMenu().
        setHasOptionsMenu(true);
        // Recreating the fragment always starts again on account 0.
        accountType = 0;
        // Captured at creation; the shown code does not reassign it afterwards.
        hostActivity = getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.top_app_bar_status, menu);
    }

    /**
     * Lists saved files under Download/<app_name> on external storage. Each direct child is
     * treated as a folder, and its files are added newest first, one folder after another.
     */
    public class FileLoadTask extends AsyncTask<Void, Void, Object> {
        public final DashboardStatus fragment = DashboardStatus.this;
        public File folder;
        public final List<String> found = new ArrayList<>();

        public FileLoadTask() {
            // The folder is resolved when the task is built, and getResources() requires the
            // fragment to be attached at that point.
            folder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Download" + File.separator + getResources().getString(R.string.app_name));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Hides the empty view while loading; it is shown again only by later steps, not by
            // this task's own code.
            noContentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Void... voids) {
            // If the folder is not a directory, found stays empty and the grid is left empty.
            if (folder.isDirectory()) {
                // Gathers the paths off the UI thread; onPostExecute adds them to statusPaths on
                // the UI thread, and only when the load was not cancelled.
                for (File path : folder.listFiles()) {
                    // A plain file at the top level returns null here and is skipped, so only
                    // files inside subfolders are listed.
                    File[] fileList = path.listFiles();
                    if (fileList != null) {
                        Arrays.sort(fileList, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                        for (File f : fileList) {
                            found.add(f.getAbsolutePath());
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread. The adapter refresh runs right away, and the visibility update is
         * posted one second later on this thread's looper through new Handler().
         */
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            statusPaths.addAll(found);
            new AdapterRefreshRunnable(this).run();
            new Handler().postDelayed(new StatusVisibilityRunnable(this), 1000);
        }
    }

    /**
     * Reads items straight from the list passed in, so its size and contents follow statusPaths.
     */
    public class StatusAdapter extends RecyclerView.Adapter {
        public final DashboardStatus fragment = DashboardStatus.this;

        public ArrayList<String> paths;
        public Context context;

        public StatusAdapter(ArrayList<String> paths, Context context) {
            this.paths = paths;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_status, parent, false);

            return new StatusViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            StatusViewHolder holder = (StatusViewHolder) viewHolder;

            String path = paths.get(position);

            // The path is either an absolute file path or a content URI string from SafLoadTask,
            // and Glide accepts both forms.
            Glide.with(context).load(path).into(holder.thumbnail);

            boolean isVideo = path.endsWith(".mp4");
            // INVISIBLE keeps the play icon's layout space, so image and video cells line up.
            holder.videoIcon.setVisibility(isVideo ? View.VISIBLE : View.INVISIBLE);
        }

        public int getItemCount() {
            return paths.size();
        }


        public class StatusViewHolder extends RecyclerView.ViewHolder {
            public final StatusAdapter adapter = StatusAdapter.this;

            public ImageView thumbnail, videoIcon;
            public ImageView selectedIcon;

            public StatusViewHolder(View itemView) {
                super(itemView);

                thumbnail = itemView.findViewById(R.id.li_status_image);
                videoIcon = itemView.findViewById(R.id.imageView3);
                selectedIcon = itemView.findViewById(R.id.li_status_selected);

                // The listener receives the holder, which links it to this adapter and its
                // fragment.
                itemView.setOnClickListener(new StatusViewerClickListener(this));
            }
        }
    }

    /**
     * Lists the chosen folder tree through DocumentFile for API 30 and up. It gathers URI strings
     * off the UI thread and appends them to statusPaths in onPostExecute.
     */
    public class SafLoadTask extends AsyncTask<Void, Void, Void> {
        public final DashboardStatus fragment = DashboardStatus.this;
        public DocumentFile[] documents;
        public final List<String> found = new ArrayList<>();

        public Void loadDocuments() {
            final String treeUri;
            // accountType is read when the background work runs, not when the task was created.
            if (accountType == 1) {
                treeUri = AppPrefs.get(getActivity()).getString("wb_tree_uri", "");
            } else {
                treeUri = AppPrefs.get(getActivity()).getString("wa_tree_uri", "");
            }


            try {
                DocumentFile fromTree = DocumentFile.fromTreeUri(requireContext().getApplicationContext(), Uri.parse(treeUri));
                // The folder is listed only if it exists, is a directory and is both readable and
                // writable; otherwise documents stays null.
                if (fromTree != null && fromTree.exists() && fromTree.isDirectory() && fromTree.canRead() && fromTree.canWrite()) {
                    documents = fromTree.listFiles();
                } else {
                    documents = null;
                }
            } catch (Exception e) {
                Log.d("TAG", String.valueOf(e));
                documents = null;
            }

            // nothing to list when the folder is missing or not accessible
            if (documents == null) {
                return null;
            }

            // Each FileEntry pairs a document URI string with its last-modified time for the sort
            // below.
            List<FileEntry> fileEntryList = new ArrayList<>();
            for (DocumentFile document : documents) {
                fileEntryList.add(new FileEntry(document.getUri().toString(), document.lastModified()));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Orders by the time FileLastModifiedExtractor reads, newest first; below API 24 the
                // listing order is kept.
                Collections.sort(fileEntryList, Comparator.comparingLong(FileLastModifiedExtractor.instance));
                Collections.reverse(fileEntryList);
            }

            for (int i = 0; i < fileEntryList.size(); i++) {
                // The match runs on the whole URI string, so an entry named ".nomedia" is dropped
                // along with any URI containing that text.
                if (!fileEntryList.get(i).path.contains(".nomedia")) {
                    found.add(fileEntryList.get(i).path);
                }
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            noContentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }


        @Override
        public Void doInBackground(Void... voids) {
            // The result is ignored; the work is carried out through the side effects on documents
            // and found.
            loadDocuments();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so adding to the shared list here does not race with the
            // adapter's reads.
            statusPaths.addAll(found);
            statusAdapter.notifyDataSetChanged();
            // StatusRefreshRunnable is posted to run one second after the results are shown.
            new Handler().postDelayed(new StatusRefreshRunnable(this), 1000);
        }
    }

}
