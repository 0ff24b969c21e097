/*
 * Robolectric tests of the dashboard's status screen, driven through its dialogs, menu items and
 * activity results. Tests lay out files below external storage, pick a source from the menu, and
 * check the listed paths, the empty layout and the action bar title. They also check saving,
 * sharing and reposting from the viewer, the direct chat link and the native ad container. Three
 * static helpers chain the shared steps: grant answers the permission dialog and the folder picker
 * with a tree URI served by the stub external storage provider, then waits for loading to end;
 * next opens the activity that was started; preview finds the viewer's resumed page.
 */
package com.prisarex.wtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import app.files.PreviewFragment;
import app.wtool.core.utils.PrefKey;

import com.android.externalstorage.ExternalStorageProvider;
import com.prisarex.wtool.activity.CountryCodeSelectionActivity;
import com.prisarex.wtool.fragments.DashboardStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    /**
     * A folder path below the external storage root; grant turns it into the document id
     * "primary:" plus this path, which the stub provider maps back to the same folder.
     */
    public static final String STATUSES = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";

    /** Answers the status screen's "Permission Needed" dialog and the picker it starts. */
    public static Intent grant(DashboardActivity activity, String folder) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Permission Needed", shadowOf(dialog).getTitle());
        // The positive button starts the folder picker, and the idle lets that start reach the
        // shadow before it is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // This is the tree URI a real picker would hand back for the folder, so the screen stores
        // it and lists through the provider.
        Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:" + folder);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        DashboardStatus status = (DashboardStatus) Screens.shown(activity);
        // The hidden progress bar marks the end of the load started by the result; checks made
        // before then would see a partial list.
        Screens.await(() -> status.progressBar.getVisibility() == View.GONE);
        return picker;
    }

    /**
     * Building the activity from the very intent that was started passes its extras, such as the
     * chosen position, into the new screen.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static PreviewFragment preview(WhatsAppStatusViewer viewer) {
        Screens.idle();
        for (Fragment fragment : viewer.getSupportFragmentManager().getFragments()) {
            // The first resumed fragment is taken as the page on screen; the cast fails if it is
            // not a PreviewFragment, and having none fails the test.
            if (fragment.isResumed()) return (PreviewFragment) fragment;
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void grantedStatusFolderIsListedNewestFirstAndOpensInTheViewer() throws IOException {
        // The numbers set the order: new.mp4 at 2_000_000 lists before old.jpg at 1_000_000, while
        // .nomedia at 3_000_000 would be first but must not be listed at all, so the count is 2.
        Screens.file(STATUSES + "/old.jpg", 1_000_000);
        Screens.file(STATUSES + "/.nomedia", 3_000_000);
        Screens.file(STATUSES + "/new.mp4", 2_000_000);
        DashboardActivity activity = Screens.dashboard();
        DashboardStatus status = (DashboardStatus) Screens.shown(activity);

        Intent picker = grant(activity, STATUSES);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // The initial URI is encoded, so slashes appear as %2F and the colon after primary as %3A.
        assertTrue(picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString()
                .endsWith("primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses"));
        assertTrue(Screens.prefs().getString("wa_tree_uri", "").endsWith(".Statuses"));
        assertEquals(2, status.statusAdapter.getItemCount());
        assertTrue(status.statusPaths.get(0).endsWith("new.mp4"));
        assertTrue(status.statusPaths.get(1).endsWith("old.jpg"));
        assertEquals(View.GONE, status.noContentLayout.getVisibility());
        assertEquals("WhatsApp Status", activity.getSupportActionBar().getTitle());

        status.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        WhatsAppStatusViewer viewer = next(activity, WhatsAppStatusViewer.class);
        PreviewFragment page = preview(viewer);
        assertEquals(status.statusPaths.get(0), page.filePath);
        ShadowVideoView video = shadowOf((VideoView) page.videoView);
        // Firing the prepared callback by hand, with a null player, stands in for the video
        // becoming ready; the page must then start playback.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        page.saveButton.performClick();
        assertEquals("Status saved successfully", Screens.toast());
        // The status is saved into Download/<app name>/Statuses under external storage, keeping
        // its file name.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download/"
                + activity.getString(R.string.app_name) + "/Statuses/new.mp4").isFile());
        page.shareButton.performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as its EXTRA_INTENT, and its stream must be
        // the page's path parsed as a URI.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(page.filePath), share.getParcelableExtra(Intent.EXTRA_STREAM));
        page.repostButton.performClick();
        assertEquals("com.whatsapp", shadowOf(viewer).getNextStartedActivity().getPackage());
        // With this set, Robolectric throws ActivityNotFoundException for intents no installed
        // activity resolves, so the second repost takes the not-installed path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        page.repostButton.performClick();
        assertEquals("Whatsapp have not been installed.", Screens.toast());
    }

    @Test
    public void businessAccountFromTheMenuShowsTheEmptyLayoutWhenNothingIsFound() {
        String folder = "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";
        new File(Environment.getExternalStorageDirectory(), folder).mkdirs();
        DashboardActivity activity = Screens.dashboard();
        // The dashboard opens the permission dialog on start; dismissing it lets grant find the
        // dialog raised by the business menu item instead.
        ShadowAlertDialog.getLatestDialog().dismiss();
        shadowOf(activity).clickMenuItem(R.id.menu_wab);
        Intent picker = grant(activity, folder);
        assertTrue(picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString().contains("com.whatsapp.w4b"));
        assertTrue(Screens.prefs().getString("wb_tree_uri", "").endsWith(".Statuses"));
        // Granting the business folder must store only its own key and leave the regular account's
        // key empty.
        assertEquals("", Screens.prefs().getString("wa_tree_uri", ""));
        DashboardStatus status = (DashboardStatus) Screens.shown(activity);
        assertEquals(0, status.statusPaths.size());
        // An empty folder gives an empty list, and the empty layout must then be shown.
        assertEquals(View.VISIBLE, status.noContentLayout.getVisibility());
        assertEquals("WhatsApp Business Status", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void savedStatusesAreListedFromTheSubfoldersAndOpenWithoutSave() throws IOException {
        String saved = "Download/" + RuntimeEnvironment.getApplication().getString(R.string.app_name);
        // loose.jpg lies directly in the app folder, not in a subfolder, so it must not appear;
        // the list holds b.jpg then a.jpg because b.jpg has the larger number.
        Screens.file(saved + "/loose.jpg", 1_000_000);
        File older = Screens.file(saved + "/Statuses/a.jpg", 1_000_000);
        File newer = Screens.file(saved + "/Statuses/b.jpg", 2_000_000);
        DashboardActivity activity = Screens.dashboard();
        DashboardStatus status = (DashboardStatus) Screens.shown(activity);
        shadowOf(activity).clickMenuItem(R.id.menu_saved);
        Screens.await(() -> status.progressBar.getVisibility() == View.GONE);
        assertEquals("Saved Statuses", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList(newer.getAbsolutePath(), older.getAbsolutePath()), status.statusPaths);

        // Position 1 is the older file, a.jpg, which checks that the viewer opens the tapped item
        // rather than the first.
        status.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityController<WhatsAppStatusViewer> viewer =
                Robolectric.buildActivity(WhatsAppStatusViewer.class, shadowOf(activity).getNextStartedActivity()).setup();
        PreviewFragment page = preview(viewer.get());
        assertEquals(older.getAbsolutePath(), page.filePath);
        assertEquals(View.GONE, page.saveButton.getVisibility());
        ArrayList<View> words = new ArrayList<>();
        // findViewsWithText skips views that are not visible and matches text case-insensitively,
        // so an empty result means no visible view shows Save; the list is still empty afterwards,
        // so the next count of 1 is Share alone.
        page.getView().findViewsWithText(words, "Save", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(words.isEmpty());
        page.getView().findViewsWithText(words, "Share", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, words.size());

        // Turning the device makes the page again, with the same file and still no Save.
        viewer.recreate();
        PreviewFragment again = preview(viewer.get());
        assertEquals(older.getAbsolutePath(), again.filePath);
        assertEquals(View.GONE, again.saveButton.getVisibility());
    }

    @Test
    public void aLoadStillRunningWhenTheListChangesAddsNothingToIt() throws Exception {
        Screens.file("Download/" + RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/Statuses/saved.jpg", 1_000);
        Screens.file(STATUSES + "/status.jpg", 1_000);
        DashboardActivity activity = Screens.dashboard();
        DashboardStatus status = (DashboardStatus) Screens.shown(activity);
        grant(activity, STATUSES);

        // Each load has gathered its files but not shown them when the next pick comes.
        shadowOf(activity).clickMenuItem(R.id.menu_saved);
        // Waiting on the task lets its work finish off the main thread while its result stays
        // queued on the main looper until the await below.
        status.fileLoadTask.get();
        shadowOf(activity).clickMenuItem(R.id.menu_wa);
        status.safLoadTask.get();
        shadowOf(activity).clickMenuItem(R.id.menu_wa);
        Screens.await(() -> status.progressBar.getVisibility() == View.GONE);
        // Had the stale loads been added, the list would hold three paths: saved.jpg and
        // status.jpg twice; only the last pick's single file may remain.
        assertEquals(1, status.statusPaths.size());
        assertTrue(status.statusPaths.get(0).endsWith("status.jpg"));
    }

    @Test
    public void directChatSendsTheNumberWithThePickedCountryCode() {
        DashboardActivity activity = Screens.dashboard();
        DashboardStatus status = (DashboardStatus) Screens.shown(activity);
        // An empty phone number stops the send with a toast and starts no chat.
        status.sendButton.performClick();
        assertEquals("Enter Mobile Number.", Screens.toast());

        status.countryText.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CountryCodeSelectionActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result carries the code as the "code" extra; the screen must show it and
        // store it under both preference keys.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("code", "91"));
        assertEquals("91", status.countryText.getText().toString());
        assertEquals("91", Screens.prefs().getString("last_selected_country", ""));
        assertEquals("91", Screens.prefs().getString(PrefKey.COUNTRY_CODE.toString(), ""));

        // One tap switches the type from the regular account to WB, which sends the chat to the
        // business package.
        status.typeText.performClick();
        assertEquals("WB", status.typeText.getText().toString());
        status.phoneInput.setText("12345");
        status.messageInput.setText("hi there");
        status.sendButton.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp.w4b", chat.getPackage());
        // The phone parameter joins code and number, 91 and 12345 giving 9112345, and the space in
        // the message is encoded as %20.
        assertEquals("http://api.whatsapp.com/send?phone=9112345&text=hi%20there", chat.getDataString());
        // From here an intent that no activity resolves throws, so the next send must end in the
        // install toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        status.sendButton.performClick();
        assertEquals("Install WhatsApp First...", Screens.toast());
    }

    @Test
    public void loadedNativeAdIsAddedToItsContainer() {
        DashboardStatus status = (DashboardStatus) Screens.shown(Screens.dashboard());
        // The stub SDK answers a load on the main looper with an empty ad, and the screen must add
        // its container exactly once.
        assertEquals(1, status.nativeAdLayout.getChildCount());
        assertEquals(status.adContainer, status.nativeAdLayout.getChildAt(0));
        // The stub's hasCallToAction gives false, so the button is expected invisible, still
        // holding its space, rather than gone.
        assertEquals(View.INVISIBLE, status.adContainer.findViewById(R.id.native_ad_call_to_action).getVisibility());
        assertEquals(1, ((android.view.ViewGroup) status.adContainer.findViewById(R.id.ad_choices_container)).getChildCount());
    }
}
