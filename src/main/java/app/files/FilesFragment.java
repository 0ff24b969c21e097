/*
 * Lists the files of one media folder, chosen by a media type and an incoming or outgoing kind, in
 * a scrolling list where entries can be marked and then deleted after a confirmation dialog.
 * onCreateView reads the type, path and kind from the fragment arguments and calls loadFiles,
 * which looks up a stored folder grant in the preferences. On API 30 and later, a FileLoadTask
 * lists that tree on a background thread and feeds entries to the UI thread one by one. Without a
 * grant, a dialog asks for one instead, and onActivityResult stores the result and loads again.
 * Older versions read the folder straight from external storage. paths is the very list the
 * FileAdapter shows, selectedPaths holds the marked entries across binds, and onPause cancels an
 * unfinished load that onResume starts again.
 */
package app.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prisarex.wtool.R;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.dashboard.FileEntry;
import app.files.prefs.AppPrefs;
import app.shared.prefs.util.PrefHelper;

public class FilesFragment extends Fragment {

    //0 = Incoming; 1= Outgoing
    public static final int DEFAULT_KIND = 0;
    /**
     * Shows paths. It is created in onCreateView with the same list object, so adding to paths and
     * notifying this adapter is how entries appear.
     */
    public FileAdapter adapter;
    /**
     * Holds absolute file paths on the legacy branch or document URI strings from the background
     * task. Every loadFiles call clears it first.
     */
    public List<String> paths = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Set visible when the legacy listing found nothing, and hidden otherwise.
     */
    public View emptyLayout;
    /**
     * Made visible in onPreExecute before a background load.
     */
    public ProgressBar progressBar;
    /**
     * folderPath may gain the "%2fSent" suffix and, on the legacy branch, has "%2f" turned into
     * "/". Together with mediaType and folderKind, it picks the preference key for the folder
     * grant.
     */
    public String folderPath, mediaType;
    /**
     * Either 0 or 1, as in the note on DEFAULT_KIND. On API 30 and later, any other value matches
     * no branch in loadFiles, so the grant dialog is shown.
     */
    public int folderKind;
    /**
     * The latest background load. onPause and onDestroy cancel it, and onResume uses its cancelled
     * state to decide whether to reload. It stays null on the legacy branch.
     */
    public FileLoadTask loadTask;

    /**
     * Marked entries, compared by string value; its size goes into the delete dialog's title. It
     * survives reloads, because loadFiles clears only paths.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * toggleSelection resets this to false when it finds no entries marked.
     */
    public boolean selectionActive = false;
    /**
     * The last dialog shown, either the grant request or the delete confirmation, so onPause can
     * dismiss whichever is open.
     */
    public AlertDialog dialog;


    /**
     * The system makes a page again through this constructor, on rotation or a restored process.
     */
    public FilesFragment() {
    }

    /**
     * Keeps the values both in fields and in the argument bundle. The system restores a fragment
     * through the no-argument constructor, and only the bundle survives, so onCreateView reads the
     * bundle rather than these fields.
     */
    public FilesFragment(String type, String folderPath, int folderKind) {
        super();
        this.mediaType = type;
        this.folderPath = folderPath;
        this.folderKind = folderKind;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        arguments.putString("folderPath", folderPath);
        arguments.putInt("folderKind", folderKind);
        setArguments(arguments);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items already in the menu, so only this menu's items show and
        // repeated calls don't duplicate them.
        menu.clear();
        inflater.inflate(R.menu.top_app_bar_cleaner, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_whats_app_files, container, false);
        mediaType = requireArguments().getString("type");
        folderPath = requireArguments().getString("folderPath");
        folderKind = requireArguments().getInt("folderKind");

        // Outgoing folders are the "Sent" subfolder. The separator is written encoded as "%2f" so
        // the path matches the tree-URI form. The legacy branch of loadFiles decodes it, e.g. "X"
        // becomes "X%2fSent" and then "X/Sent". folderPath is read again from the arguments
        // above, so a fragment whose view is recreated appends the suffix once.
        if (folderKind == 1) {
            folderPath = folderPath + "%2fSent";
        }

        emptyLayout = view.findViewById(R.id.no_content_layout);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.recyclerView);

        // Adding entries doesn't change the RecyclerView's own size, so layout can skip
        // remeasuring it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The cast holds because paths was created as an ArrayList. Passing the same object lets
        // the adapter see whatever loadFiles and the task add.
        adapter = new FileAdapter((ArrayList<String>) paths, getContext());
        recyclerView.setAdapter(adapter);

        // Runs only after the adapter is set, since both load routes add to paths and then notify
        // the adapter.
        loadFiles();

        return view;
    }

    /**
     * Resolves the stored tree URI for this folder, then lists files by one of two routes chosen
     * by API level. The key has a "wb_" prefix when folderPath contains "Business" and "wa_"
     * otherwise, a middle part from mediaType, and a "send" part when folderKind is 1. For
     * example, image with kind 1 outside "Business" reads "wa_img_send_tree_uri". A key that was
     * never written yields the "" default and counts as no grant.
     */
    public final void loadFiles() {
        paths.clear();
        boolean isFolderAccessible = false;
        String treeUri = null;

        // This is only a substring test, so any folderPath containing "Business" anywhere,
        // including in its "%2fSent" form, takes the "wb_" keys.
        if (folderPath.contains("Business")) {

            if (mediaType.equals("image") && folderKind == 0) {
                treeUri = AppPrefs.get(getActivity()).getString("wb_img_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("image") && folderKind == 1) {
                treeUri = AppPrefs.get(getActivity()).getString("wb_img_send_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("audio") && folderKind == 0) {
                treeUri = AppPrefs.get(getActivity()).getString("wb_audio_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("audio") && folderKind == 1) {
                treeUri = AppPrefs.get(getActivity()).getString("wb_audio_send_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("video") && folderKind == 0) {
                treeUri = AppPrefs.get(getActivity()).getString("wb_video_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("video") && folderKind == 1) {
                treeUri = AppPrefs.get(getActivity()).getString("wb_video_send_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("voice") && folderKind == 0) {
                treeUri = AppPrefs.get(getActivity()).getString("wb_voice_note_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("voice") && folderKind == 1) {
                treeUri = AppPrefs.get(getActivity()).getString("wb_voice_note_send_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("doc") && folderKind == 0) {
                treeUri = AppPrefs.get(getActivity()).getString("wb_doc_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("doc") && folderKind == 1) {
                treeUri = AppPrefs.get(getActivity()).getString("wb_doc_send_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("gif") && folderKind == 0) {
                treeUri = AppPrefs.get(getActivity()).getString("wb_Gif_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("gif") && folderKind == 1) {
                treeUri = AppPrefs.get(getActivity()).getString("wb_Gif_send_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if ((mediaType.equals("sticker") && folderKind == 0) || (mediaType.equals("sticker") && folderKind == 1)) {
                treeUri = AppPrefs.getBusinessStickerUri(getActivity());
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if ((mediaType.equals("wallpaper") && folderKind == 0) || (mediaType.equals("wallpaper") && folderKind == 1)) {
                treeUri = AppPrefs.getBusinessWallpaperUri(getActivity());
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if ((mediaType.equals("database") && folderKind == 0) || (mediaType.equals("database") && folderKind == 1)) {
                treeUri = AppPrefs.getBusinessDatabaseUri(getActivity());
                if (!treeUri.equals("")) isFolderAccessible = true;
            }
        } else{

            // The same table as above, with "wa_" keys and the non-business getters. A mediaType
            // outside these names leaves treeUri null and the folder counted as inaccessible.
            if (mediaType.equals("image") && folderKind == 0) {
                treeUri = AppPrefs.get(getActivity()).getString("wa_img_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("image") && folderKind == 1) {
                treeUri = AppPrefs.get(getActivity()).getString("wa_img_send_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("audio") && folderKind == 0) {
                treeUri = AppPrefs.get(getActivity()).getString("wa_audio_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("audio") && folderKind == 1) {
                treeUri = AppPrefs.get(getActivity()).getString("wa_audio_send_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("video") && folderKind == 0) {
                treeUri = AppPrefs.get(getActivity()).getString("wa_video_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("video") && folderKind == 1) {
                treeUri = AppPrefs.get(getActivity()).getString("wa_video_send_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("voice") && folderKind == 0) {
                treeUri = AppPrefs.get(getActivity()).getString("wa_voice_note_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("voice") && folderKind == 1) {
                treeUri = AppPrefs.get(getActivity()).getString("wa_voice_note_send_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("doc") && folderKind == 0) {
                treeUri = AppPrefs.get(getActivity()).getString("wa_doc_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("doc") && folderKind == 1) {
                treeUri = AppPrefs.get(getActivity()).getString("wa_doc_send_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("gif") && folderKind == 0) {
                treeUri = AppPrefs.get(getActivity()).getString("wa_Gif_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if (mediaType.equals("gif") && folderKind == 1) {
                treeUri = AppPrefs.get(getActivity()).getString("wa_Gif_send_tree_uri", "");
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if ((mediaType.equals("sticker") && folderKind == 0) || (mediaType.equals("sticker") && folderKind == 1)) {
                treeUri = AppPrefs.getStickerUri(getActivity());
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if ((mediaType.equals("wallpaper") && folderKind == 0) || (mediaType.equals("wallpaper") && folderKind == 1)) {
                treeUri = AppPrefs.getWallpaperUri(getActivity());
                if (!treeUri.equals("")) isFolderAccessible = true;
            } else if ((mediaType.equals("database") && folderKind == 0) || (mediaType.equals("database") && folderKind == 1)) {
                treeUri = AppPrefs.getDatabaseUri(getActivity());
                if (!treeUri.equals("")) isFolderAccessible = true;
            }

        }

        // From API 30, the folder is read through the stored tree grant on a background task.
        // Below that, the external storage path is listed directly on the UI thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (isFolderAccessible) {
                Log.d("FILESASYNC", "populateGrid() started");
                // A new task is made on each call, since an AsyncTask runs only once. Replacing
                // the field lets onPause cancel the most recent one.
                loadTask = new FileLoadTask();
                loadTask.execute();
            } else {
                // This dialog's listeners lead into the folder grant whose result arrives in onActivityResult.
                // The dialog is kept in a field so the pause handler can dismiss it.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
                dialogBuilder.setTitle("Permission Needed");
                dialogBuilder.setMessage("This permission is needed to read/write contents for WhatsApp directory");

                // PermissionOkListener receives this fragment, while the cancel side uses one
                // shared listener instance.
                dialogBuilder.setPositiveButton("OK", new PermissionOkListener(this));
                dialogBuilder.setNegativeButton("CANCEL", PermissionCancelListener.instance);
                dialog = dialogBuilder.create();
                dialog.show();


            }
        } else {
            try {

                // Decodes the separator in the field itself, so later calls already see the slash
                // form and the replace changes nothing more.
                folderPath = folderPath.replace("%2f", "/");
                // folderPath is appended with no separator, so it must begin with "/", as in
                // "/X/Sent" under the storage root.
                File f = new File(Environment.getExternalStorageDirectory().toString()
                        + folderPath);
                // listFiles returns null when the path is missing or not a directory. The sort
                // then throws, the catch logs it, and paths stays empty, so the empty layout
                // shows.
                File[] files = f.listFiles();
                // Newest first by modification time.
                Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                for (File p : files) {
                    // Skips ".nomedia" marker files and subfolders. Only the plain files directly
                    // in this folder are listed, without descending into subfolders.
                    if (!p.getName().endsWith(".nomedia") && !p.isDirectory()) {
                        paths.add(p.getAbsolutePath());
                    }
                }
                // One notify after the whole list is built, since this branch fills paths in a
                // single pass.
                adapter.notifyDataSetChanged();

            } catch (Exception e) {
                Log.d("Exception", String.valueOf(e));
            }

            // Runs even after an exception, so a failed listing shows the empty layout.
            if (paths.size() <= 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call the fragment receives no onCreateOptionsMenu or onOptionsItemSelected
        // calls.
        setHasOptionsMenu(true);
    }

    /**
     * Only the delete item is handled. It asks for confirmation with a title counting the marked
     * entries; for example, three marked paths give "Delete 3 items?". DeleteOkListener receives
     * this fragment. Returning false leaves the item to any other handler's normal processing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete:

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());

                dialogBuilder.setTitle("Delete " + selectedPaths.size() + " items?");
                dialogBuilder.setMessage("Are you sure you want to delete these files?");

                dialogBuilder.setPositiveButton("OK", new DeleteOkListener(this));
                dialogBuilder.setNegativeButton("CANCEL", DeleteCancelListener.instance);

                dialog = dialogBuilder.create();
                dialog.show();
                break;


        }
        return false;
    }

    /**
     * Stores the tree URI returned for a grant request, then reloads. Request code 0 writes "wa_"
     * keys and code 1 writes "wb_" keys, using the same type and kind table as loadFiles.
     * loadFiles runs at the end for every result. A result other than RESULT_OK stores nothing, so
     * if no grant existed before, the request dialog shows again on API 30 and later.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int sdkInt = Build.VERSION.SDK_INT;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                Uri treeUri = data.getData();
                Log.e("onActivityResult: ", "" + data.getData());
                // takePersistableUriPermission exists from API 19 and keeps access to the tree
                // across restarts. Later loads reopen the stored URI, and the background task
                // checks both canRead and canWrite, hence both flags. A failure here is only
                // printed, and the URI is stored anyway.
                if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                    try {
                        requireContext().getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // For image through gif, these are the keys that loadFiles and doInBackground read
                // back, so a name changed on one side loses the grant.
                if (mediaType.equals("image") && folderKind == 0) {
                    PrefHelper.putString(getActivity(), "wa_img_tree_uri", treeUri.toString());
                } else if (mediaType.equals("image") && folderKind == 1) {
                    PrefHelper.putString(getActivity(), "wa_img_send_tree_uri", treeUri.toString());
                } else if (mediaType.equals("audio") && folderKind == 0) {
                    PrefHelper.putString(getActivity(), "wa_audio_tree_uri", treeUri.toString());
                } else if (mediaType.equals("audio") && folderKind == 1) {
                    PrefHelper.putString(getActivity(), "wa_audio_send_tree_uri", treeUri.toString());
                } else if (mediaType.equals("video") && folderKind == 0) {
                    PrefHelper.putString(getActivity(), "wa_video_tree_uri", treeUri.toString());
                } else if (mediaType.equals("video") && folderKind == 1) {
                    PrefHelper.putString(getActivity(), "wa_video_send_tree_uri", treeUri.toString());
                } else if (mediaType.equals("voice") && folderKind == 0) {
                    PrefHelper.putString(getActivity(), "wa_voice_note_tree_uri", treeUri.toString());
                } else if (mediaType.equals("voice") && folderKind == 1) {
                    PrefHelper.putString(getActivity(), "wa_voice_note_send_tree_uri", treeUri.toString());
                }
                else if (mediaType.equals("doc") && folderKind == 0) {
                    PrefHelper.putString(getActivity(), "wa_doc_tree_uri", treeUri.toString());
                } else if (mediaType.equals("doc") && folderKind == 1) {
                    PrefHelper.putString(getActivity(), "wa_doc_send_tree_uri", treeUri.toString());
                } else if (mediaType.equals("gif") && folderKind == 0) {
                    PrefHelper.putString(getActivity(), "wa_Gif_tree_uri", treeUri.toString());
                } else if (mediaType.equals("gif") && folderKind == 1) {
                    PrefHelper.putString(getActivity(), "wa_Gif_send_tree_uri", treeUri.toString());
                }
                else if (mediaType.equals("sticker") && folderKind == 0) {
                    // Both sticker kinds store under the one key here, as the sticker lookup in
                    // loadFiles does not depend on folderKind.
                    PrefHelper.putString(getActivity(), "wa_sticker_tree_uri", treeUri.toString());
                }
                else if (mediaType.equals("sticker") && folderKind == 1) {
                    PrefHelper.putString(getActivity(), "wa_sticker_tree_uri", treeUri.toString());
                }
                else if ((mediaType.equals("wallpaper") && folderKind == 0) || (mediaType.equals("wallpaper") && folderKind == 1)) {
                    PrefHelper.putString(getActivity(), "wa_wall_tree_uri", treeUri.toString());
                }
                else if ((mediaType.equals("database") && folderKind == 0) || (mediaType.equals("database") && folderKind == 1)) {
                    PrefHelper.putString(getActivity(), "wa_database_tree_uri", treeUri.toString());
                }
            }
        }


        // The "wb_" counterpart of the block above, for request code 1.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Uri treeUri = data.getData();
                Log.e("onActivityResult: ", "" + data.getData());
                if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                    try {
                        requireContext().getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mediaType.equals("image") && folderKind == 0) {
                    PrefHelper.putString(getActivity(), "wb_img_tree_uri", treeUri.toString());
                } else if (mediaType.equals("image") && folderKind == 1) {
                    PrefHelper.putString(getActivity(), "wb_img_send_tree_uri", treeUri.toString());
                } else if (mediaType.equals("audio") && folderKind == 0) {
                    PrefHelper.putString(getActivity(), "wb_audio_tree_uri", treeUri.toString());
                } else if (mediaType.equals("audio") && folderKind == 1) {
                    PrefHelper.putString(getActivity(), "wb_audio_send_tree_uri", treeUri.toString());
                } else if (mediaType.equals("video") && folderKind == 0) {
                    PrefHelper.putString(getActivity(), "wb_video_tree_uri", treeUri.toString());
                } else if (mediaType.equals("video") && folderKind == 1) {
                    PrefHelper.putString(getActivity(), "wb_video_send_tree_uri", treeUri.toString());
                } else if (mediaType.equals("voice") && folderKind == 0) {
                    PrefHelper.putString(getActivity(), "wb_voice_note_tree_uri", treeUri.toString());
                } else if (mediaType.equals("voice") && folderKind == 1) {
                    PrefHelper.putString(getActivity(), "wb_voice_note_send_tree_uri", treeUri.toString());
                }
                else if (mediaType.equals("doc") && folderKind == 0) {
                    PrefHelper.putString(getActivity(), "wb_doc_tree_uri", treeUri.toString());
                } else if (mediaType.equals("doc") && folderKind == 1) {
                    PrefHelper.putString(getActivity(), "wb_doc_send_tree_uri", treeUri.toString());
                } else if (mediaType.equals("gif") && folderKind == 0) {
                    PrefHelper.putString(getActivity(), "wb_Gif_tree_uri", treeUri.toString());
                } else if (mediaType.equals("gif") && folderKind == 1) {
                    PrefHelper.putString(getActivity(), "wb_Gif_send_tree_uri", treeUri.toString());
                }
                else if ((mediaType.equals("sticker") && folderKind == 0) || (mediaType.equals("sticker") && folderKind == 1)) {
                    PrefHelper.putString(getActivity(), "wb_sticker_tree_uri", treeUri.toString());
                }
                else if ( (mediaType.equals("wallpaper") && folderKind == 0) || (mediaType.equals("wallpaper") && folderKind == 1)) {
                    PrefHelper.putString(getActivity(), "wb_wall_tree_uri", treeUri.toString());
                }
                else if ( (mediaType.equals("database") && folderKind == 0) || (mediaType.equals("database") && folderKind == 1)) {
                PrefHelper.putString(getActivity(), "wb_database_tree_uri", treeUri.toString());
                }
            }
        }
        loadFiles();
    }

    @Override
    public void onPause() {
        // On pause, the open dialog is closed and any running load is cancelled. With
        // mayInterruptIfRunning true, the background thread is interrupted, but entries already
        // added to paths remain.
        // A cancelled load starts again on resume.
        super.onPause();
        Log.d("FILESASYNC", "onPause() started");
        if (dialog != null) {
            dialog.dismiss();
        }

        // A finished task is left alone, so onResume, which checks isCancelled, won't reload a
        // list that is already complete.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            Log.d("FILESASYNC", "pnPause() async removed");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("FILESASYNC", "onDestroyed() started");
        // Cancels regardless of status; cancelling a finished AsyncTask has no effect.
        if (loadTask != null) {
            loadTask.cancel(true);
            Log.d("FILESASYNC", "onDestroyed() async destroyed");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only a load that onPause cut short. loadFiles clears paths first, so the partial
        // entries are replaced rather than duplicated. On the first resume, the load from
        // onCreateView is running or done but not cancelled, so nothing repeats.
        if (loadTask != null && loadTask.isCancelled()) {
            loadFiles();
        }

    }


    /**
     * Binds each entry of the shared list to a row showing its name, a thumbnail and a selection
     * mark. toggleSelection flips an entry in selectedPaths together with its mark.
     */
    public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {
        /**
         * Gives holders of the adapter a reference to the enclosing fragment.
         */
        public final FilesFragment fragment = FilesFragment.this;

        /**
         * The same object as the fragment's paths, so additions there show here once notified.
         */
        public ArrayList<String> items;
        public Context context;

        public FileAdapter(ArrayList<String> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public FileViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_files, viewGroup, false);
            // attachToRoot is false because the RecyclerView attaches rows itself.
            return new FileViewHolder(v);
        }

        @Override
        public void onBindViewHolder(FileViewHolder holder, final int position) {
            // Document URIs carry the path with "%2F" for "/", so it is decoded before the name is
            // cut after the last slash. For example, "a%2Fb%2Fc.jpg" becomes "a/b/c.jpg", the last
            // slash is at index 3, and the name is "c.jpg". Only the displayed name uses the
            // decoded form; the raw path goes to Glide and the listeners.
            final String path = items.get(position);
            String path1 = path.replace("%2F", "/");
            int lastIndex = 0;
            for (int k = 0; k < path1.length(); k++) {
                if (path1.charAt(k) == '/') {
                    lastIndex = k;
                }
            }

            final String fName = path1.substring(lastIndex + 1);
            holder.nameText.setText(fName);

            // The extension test on the raw string is case-sensitive, so "IMG.JPG" gets the
            // generic file icon. Glide is handed the path or URI string for the listed image and
            // video extensions.
            if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png") || path.endsWith(".mp4")) {
                Glide.with(context).load(path).into(holder.thumbnail);
            } else if (path.endsWith(".mp3") || path.endsWith(".opus")) {
                // Icons are centered rather than scaled to fill like loaded thumbnails.
                holder.thumbnail.setImageResource(R.drawable.ic_audio);
                holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER);
            } else {
                holder.thumbnail.setImageResource(R.drawable.ic_file);
                holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER);
            }

            // Set on every bind, so a recycled row shows the mark of its current entry, not its
            // previous one.
            if (selectedPaths.contains(items.get(position))) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.INVISIBLE);

            }
            // New listeners on each bind carry the current holder. The click listener also
            // receives the displayed name and the raw path.
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder, fName, path));

        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so the adapter must be notified whenever paths changes to
            // stay in step.
            return items.size();
        }

        /**
         * Flips one entry's membership in selectedPaths and shows or hides the given mark view to
         * match. The empty check runs before the flip, so it sees the count from before this call.
         * A removal takes out the first equal string.
         */
        public final void toggleSelection(ImageView view, final int position) {
            if (selectedPaths.size() == 0) {
                selectionActive = false;
            }
            if (selectedPaths.contains(items.get(position))) {
                view.setVisibility(View.INVISIBLE);
                selectedPaths.remove(items.get(position));
            } else {
                view.setVisibility(View.VISIBLE);
                selectedPaths.add(items.get(position));
            }

            // Logs the whole selection after every change.
            for (int i = 0; i < selectedPaths.size(); i++) {
                Log.d("SELSEL L -", selectedPaths.get(i));
            }
        }

        /**
         * Caches the three views of a list_item_files row, so binding doesn't look them up each
         * time.
         */
        public class FileViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView nameText;
            public ImageView selectedMark;

            public FileViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.li_status_image);
                nameText = itemView.findViewById(R.id.li_status_name);
                selectedMark = itemView.findViewById(R.id.li_status_selected);
            }
        }

    }


    /**
     * Lists the granted tree off the UI thread and hands each file's URI string to the UI thread,
     * newest first. onPreExecute shows the progress bar, and onPostExecute schedules a follow-up
     * 300 ms after the listing ends.
     */
    public class FileLoadTask extends AsyncTask<Void, String, Void> {
        public final FilesFragment fragment = FilesFragment.this;
        /**
         * Children of the tree root, or null when the tree fails any of the checks below.
         */
        public DocumentFile[] documents;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Log.d("FILESASYNC", "onPreExecute() started");
            // Runs on the UI thread before doInBackground, so the bar is visible while listing.
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Re-reads the tree URI from preferences with the same key table as loadFiles, then lists
         * the tree and publishes the files. It reads folderPath, mediaType and folderKind from the
         * fragment at run time, so those fields must keep their values while the task runs.
         */
        @Override
        public Void doInBackground(Void... voids) {
            Log.d("FILESASYNC", "doInBackground() started");

            Uri uri = null;
            String treeUri = "";

            if (folderPath.contains("Business")) {

                if (mediaType.equals("image") && folderKind == 0) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wb_img_tree_uri", "");

                } else if (mediaType.equals("image") && folderKind == 1) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wb_img_send_tree_uri", "");
                } else if (mediaType.equals("audio") && folderKind == 0) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wb_audio_tree_uri", "");
                } else if (mediaType.equals("audio") && folderKind == 1) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wb_audio_send_tree_uri", "");
                } else if (mediaType.equals("video") && folderKind == 0) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wb_video_tree_uri", "");
                } else if (mediaType.equals("video") && folderKind == 1) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wb_video_send_tree_uri", "");
                } else if (mediaType.equals("voice") && folderKind == 0) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wb_voice_note_tree_uri", "");
                } else if (mediaType.equals("voice") && folderKind == 1) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wb_voice_note_send_tree_uri", "");
                }
                else if (mediaType.equals("doc") && folderKind == 0) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wb_doc_tree_uri", "");
                } else if (mediaType.equals("doc") && folderKind == 1) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wb_doc_send_tree_uri", "");
                } else if (mediaType.equals("gif") && folderKind == 0) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wb_Gif_tree_uri", "");
                } else if (mediaType.equals("gif") && folderKind == 1) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wb_Gif_send_tree_uri", "");
                }
                else if ((mediaType.equals("sticker") && folderKind == 0) || (mediaType.equals("sticker") && folderKind == 1)) {
                    treeUri = AppPrefs.getBusinessStickerUri(getActivity());
                }
                else if ((mediaType.equals("wallpaper") && folderKind == 0) || (mediaType.equals("wallpaper") && folderKind == 1)) {
                    treeUri = AppPrefs.getBusinessWallpaperUri(getActivity());
                }
                else if ((mediaType.equals("database") && folderKind == 0) || (mediaType.equals("database") && folderKind == 1)) {
                    treeUri = AppPrefs.getBusinessDatabaseUri(getActivity());
                }
                // Parsed once the table has chosen treeUri.
                uri = Uri.parse(treeUri);
            } else{

                if (mediaType.equals("image") && folderKind == 0) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wa_img_tree_uri", "");

                } else if (mediaType.equals("image") && folderKind == 1) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wa_img_send_tree_uri", "");
                } else if (mediaType.equals("audio") && folderKind == 0) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wa_audio_tree_uri", "");
                } else if (mediaType.equals("audio") && folderKind == 1) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wa_audio_send_tree_uri", "");
                } else if (mediaType.equals("video") && folderKind == 0) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wa_video_tree_uri", "");
                } else if (mediaType.equals("video") && folderKind == 1) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wa_video_send_tree_uri", "");
                } else if (mediaType.equals("voice") && folderKind == 0) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wa_voice_note_tree_uri", "");
                } else if (mediaType.equals("voice") && folderKind == 1) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wa_voice_note_send_tree_uri", "");
                }
                else if (mediaType.equals("doc") && folderKind == 0) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wa_doc_tree_uri", "");
                } else if (mediaType.equals("doc") && folderKind == 1) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wa_doc_send_tree_uri", "");
                } else if (mediaType.equals("gif") && folderKind == 0) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wa_Gif_tree_uri", "");
                } else if (mediaType.equals("gif") && folderKind == 1) {
                    treeUri = AppPrefs.getString(FilesFragment.this, "wa_Gif_send_tree_uri", "");
                }
                else if ((mediaType.equals("sticker") && folderKind == 0) || (mediaType.equals("sticker") && folderKind == 1)) {
                    treeUri = AppPrefs.getStickerUri(getActivity());
                }
                else if ((mediaType.equals("wallpaper") && folderKind == 0) || (mediaType.equals("wallpaper") && folderKind == 1)) {
                    treeUri = AppPrefs.getWallpaperUri(getActivity());
                }
                else if ((mediaType.equals("database") && folderKind == 0) || (mediaType.equals("database") && folderKind == 1)) {
                    treeUri = AppPrefs.getDatabaseUri(getActivity());
                }
                uri = Uri.parse(treeUri);

            }
            // fromTreeUri builds a DocumentFile for the granted tree root. It is given the
            // application context, which outlives the fragment.
            DocumentFile tree = DocumentFile.fromTreeUri(requireContext().getApplicationContext(), uri);
            // The tree must exist and be a readable and writable directory. Otherwise documents
            // stays null, nothing is published, and the list stays empty.
            documents = tree != null && tree.exists() && tree.isDirectory() && tree.canRead() && tree.canWrite() ? tree.listFiles() : null;
//            Sorting documents by date, newest first
            ArrayList<FileEntry> allFiles = new ArrayList<>();
            if (documents != null) {
                for (DocumentFile file : documents) {
                    // Looks for ".nomedia" anywhere in the URI string, not only at its end, and
                    // drops directories. Modification times are read here, off the UI thread,
                    // because each DocumentFile query goes through the content resolver.
                    if (!file.getUri().toString().contains(".nomedia") && !file.isDirectory()) {
                        allFiles.add(new FileEntry(file.getUri().toString(), file.lastModified()));
                    }
                }
            }

            // Comparator.comparingLong needs API 24. Sorting ascending by the extracted time and
            // then reversing gives newest first, and entries with equal times end up in reverse
            // listing order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(allFiles, Comparator.comparingLong(LastModifiedExtractor.instance));
                Collections.reverse(allFiles);
            }
            // Each entry is handed to the UI thread, which adds it to paths and updates the list.
            // Once the task is cancelled, no more entries are handed on.
            for (int j = 0; j < allFiles.size(); j++) {
                publishProgress(allFiles.get(j).path);
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... path) {
            // A cancelled load adds nothing, not even entries handed on before it was cancelled.
            if (!isCancelled()) {
                // UpdateListRunnable is run directly on the UI thread here, not posted, so each
                // entry is reflected before the next message arrives.
                paths.add(path[0]);
                new UpdateListRunnable(this).run();
            }
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.d("FILESASYNC", "onPostExecute() started");

            // The Handler is created on the UI thread, so the runnable runs there 300 ms later. A
            // cancelled task gets onCancelled instead of this call, so this step doesn't run then.
            new Handler().postDelayed(new HideProgressRunnable(this), 300);

        }


    }

}
