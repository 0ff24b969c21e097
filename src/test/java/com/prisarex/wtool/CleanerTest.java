package com.prisarex.wtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.files.FilesFragment;

import com.android.externalstorage.ExternalStorageProvider;
import com.prisarex.wtool.fragments.DashboardCleaner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CleanerTest {
    /**
     * Relative to the external storage directory; Screens.file joins the two, and grant prefixes
     * it with "primary:".
     */
    public static final String IMAGES = "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images";

    /**
     * Fails on the title check when the latest dialog is a different one, then presses the
     * positive button and idles the main looper so the button's action has run before the test
     * goes on.
     */
    public static void answer(String title) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    public static ActivityController<CleanerFilesActivity> files(String id, String path) {
        // The provider and primary volume must be in place before the activity is set up, since
        // its pages read through them.
        Device.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanerFilesActivity.class)
                .putExtra("id", id).putExtra("path", path);
        // setup carries the activity through create, start and resume, so the first permission
        // dialog is already showing on return.
        ActivityController<CleanerFilesActivity> files = Robolectric.buildActivity(CleanerFilesActivity.class, intent).setup();
        Screens.idle();
        return files;
    }

    public static FilesFragment page(CleanerFilesActivity activity, int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // folderKind matches the tab position here: 0 for the main folder, 1 for its Sent tab.
            // With no match the test fails with an AssertionError.
            if (((FilesFragment) fragment).folderKind == position) return (FilesFragment) fragment;
        }
        throw new AssertionError("no page " + position);
    }

    /** Grants the folder the picker was aimed at, as the user picks it. */
    public static Intent grant(CleanerFilesActivity activity, FilesFragment page, String folder) {
        // The permission dialog comes first; its OK launches the folder picker that the result
        // below answers.
        answer("Permission Needed");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:" + folder);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        // The hidden progress bar marks the end of the load the grant started.
        Screens.await(() -> page.progressBar.getVisibility() == View.GONE);
        return picker;
    }

    public static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // on screen can be used.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void rowsShowWhatEachFolderHoldsAndDeleteEmptiesIt() throws IOException {
        // Three files: one received, one under Sent and a .nomedia marker.
        File received = Screens.file(IMAGES + "/a.jpg", 1_000);
        File sent = Screens.file(IMAGES + "/Sent/b.jpg", 1_000);
        File marker = Screens.file(IMAGES + "/.nomedia", 1_000);
        DashboardActivity activity = Screens.dashboard();
        DashboardCleaner cleaner = (DashboardCleaner) Screens.open(activity, R.id.nav_cleaner);
        assertEquals(18, cleaner.adapter.getItemCount());
        RecyclerView list = (RecyclerView) cleaner.getView();
        // The row is redrawn once its folder is read.
        Screens.await(() -> ((TextView) row(list, 0).findViewById(R.id.cleaner_info)).getText().toString().startsWith("2 files, "));
        // The title drops the "Android/media/com.whatsapp/" part of the storage path.
        assertEquals("WhatsApp/Media/WhatsApp Images", ((TextView) row(list, 0).findViewById(R.id.cleaner_title)).getText());
        assertEquals("/WhatsApp Business/Media/WhatsApp Business Images", cleaner.items.get(9).folderPath);

        row(list, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanerFilesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("image", open.getStringExtra("id"));
        // The path extra starts with a slash and leaves out the package folder, unlike IMAGES.
        assertEquals("/WhatsApp/Media/WhatsApp Images", open.getStringExtra("path"));

        row(list, 0).findViewById(R.id.cleaner_delete).performClick();
        answer("Delete Files");
        assertFalse(received.exists());
        assertFalse(sent.exists());
        assertTrue(marker.exists());
    }

    @Test
    public void grantedFolderIsListedAndSelectedFilesDeleted() throws Exception {
        // Times are in milliseconds, so new.jpg (2,000,000) is newer than old.jpg (1,000,000); the
        // later two files are newer still but should not be listed.
        Screens.file(IMAGES + "/old.jpg", 1_000_000);
        Screens.file(IMAGES + "/new.jpg", 2_000_000);
        Screens.file(IMAGES + "/.nomedia", 3_000_000);
        Screens.file(IMAGES + "/Sent/sent.jpg", 3_000_000);
        ActivityController<CleanerFilesActivity> files = files("image", "/WhatsApp/Media/WhatsApp Images");
        CleanerFilesActivity activity = files.get();
        FilesFragment page = page(activity, 0);
        Intent picker = grant(activity, page, IMAGES);
        assertTrue(picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString()
                .endsWith("%3AAndroid%2Fmedia%2Fcom.whatsapp/WhatsApp/Media/WhatsApp Images"));
        // The grant is kept under this key, so a later visit can reuse it.
        assertTrue(Screens.prefs().getString("wa_img_tree_uri", "").endsWith("WhatsApp%20Images"));
        // Only old.jpg and new.jpg are listed: .nomedia and the Sent subfolder's file are left
        // out, and the newest comes first.
        assertEquals(2, page.paths.size());
        String newer = page.paths.get(0), older = page.paths.get(1);
        assertTrue(newer.endsWith("new.jpg") && older.endsWith("old.jpg"));
        assertEquals(View.GONE, page.emptyLayout.getVisibility());

        // A load cut short by a pause runs again on resume.
        page.loadFiles();
        // get waits for the load's background work, so the pause below comes after it; after
        // resume the list must be the same, in the same order.
        page.loadTask.get();
        files.pause();
        files.resume();
        Screens.await(() -> page.progressBar.getVisibility() == View.GONE);
        assertEquals(Arrays.asList(newer, older), page.paths);

        // A tap opens the file in a viewer chosen by its type.
        row(page.recyclerView, 0).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/jpeg", view.getType());
        assertEquals(newer, view.getDataString());
        // With activity checks on, a start with no app to handle it fails, so the second tap takes
        // the no-viewer path and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(page.recyclerView, 0).performClick();
        assertEquals("No Apps in your device for view this type of file.", Screens.toast());

        // A long press starts selecting; later taps toggle instead of opening.
        row(page.recyclerView, 0).performLongClick();
        row(page.recyclerView, 1).performClick();
        // The second tap on row 1 takes back its selection, leaving only row 0.
        row(page.recyclerView, 1).performClick();
        assertEquals(Arrays.asList(newer), page.selectedPaths);
        assertEquals(View.VISIBLE, row(page.recyclerView, 0).findViewById(R.id.li_status_selected).getVisibility());
        assertEquals(View.INVISIBLE, row(page.recyclerView, 1).findViewById(R.id.li_status_selected).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        // The title counts the selected items: one here.
        answer("Delete 1 items?");
        assertEquals("Deleted Successfully", Screens.toast());
        assertEquals(Arrays.asList(older), page.paths);
        assertTrue(page.selectedPaths.isEmpty());
        // fileOf turns the document id in the listed URI back into a file; it must be gone from
        // disk.
        assertFalse(ExternalStorageProvider.fileOf(DocumentsContract.getDocumentId(Uri.parse(newer))).exists());

        // A file that went meanwhile can't be deleted, and stays listed.
        page.selectedPaths.add(older);
        // Removed behind the page's back, so the delete below finds nothing to delete.
        ExternalStorageProvider.fileOf(DocumentsContract.getDocumentId(Uri.parse(older))).delete();
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        answer("Delete 1 items?");
        assertEquals("Unable to delete some files", Screens.toast());
        assertEquals(Arrays.asList(older), page.paths);

        Toolbar toolbar = activity.findViewById(R.id.topAppBar);
        // The navigation icon is an ImageButton child of the toolbar; clicking it must finish the
        // activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sentTabOfTheBusinessAccountStoresAndReadsItsOwnGrant() throws IOException {
        String voice = "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Voice Notes";
        Screens.file(voice + "/received.opus", 1_000);
        Screens.file(voice + "/Sent/sent.opus", 1_000);
        ActivityController<CleanerFilesActivity> files = files("voice", "/WhatsApp Business/Media/WhatsApp Business Voice Notes");
        CleanerFilesActivity activity = files.get();
        // Tab 0's permission dialog is dismissed without a grant, which leaves its key empty, as
        // checked below.
        ShadowDialog.getLatestDialog().dismiss();
        activity.tabLayout.getTabAt(1).select();
        Screens.idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        FilesFragment sentPage = page(activity, 1);
        Intent picker = grant(activity, sentPage, voice + "/Sent");
        // The Sent part is joined with a lower-case "%2f", unlike the upper-case escapes earlier
        // in the URI.
        assertTrue(picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString()
                .endsWith("com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Voice Notes%2fSent"));
        assertTrue(Screens.prefs().getString("wb_voice_note_send_tree_uri", "").endsWith("Sent"));
        // The Sent tab's grant goes to its own key and leaves the main tab's key unset.
        assertEquals("", Screens.prefs().getString("wb_voice_note_tree_uri", ""));
        assertEquals(1, sentPage.paths.size());
        assertTrue(sentPage.paths.get(0).endsWith("sent.opus"));

        // A view made again for the same page keeps a single "Sent" on its folder.
        activity.getSupportFragmentManager().beginTransaction().detach(sentPage).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(sentPage).commitNow();
        assertTrue(sentPage.folderPath.endsWith("Voice Notes%2fSent"));

        // Turning the device makes the pages again, each with its own folder and grant.
        files.recreate();
        Screens.idle();
        // recreate gives new fragments, so the page is looked up again; its grant comes back from
        // preferences with no dialog to answer.
        FilesFragment restored = page(files.get(), 1);
        Screens.await(() -> restored.progressBar.getVisibility() == View.GONE);
        assertEquals(1, restored.paths.size());
        assertTrue(restored.paths.get(0).endsWith("sent.opus"));
    }
}
