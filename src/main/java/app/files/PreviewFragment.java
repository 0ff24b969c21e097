/*
 * Shows one status file full-screen. A path ending in ".mp4" gets a video player that starts once
 * prepared; any other path is loaded as an image with Glide. Save, share and repost buttons sit
 * below the media, and each one's listener reads filePath from this fragment. The path and the
 * save-hidden flag travel in the arguments Bundle, so onCreateView reads them from there both
 * after the three-argument constructor and after the system recreates the page.
 */
package app.files;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.prisarex.wtool.R;

public class PreviewFragment extends Fragment {

    public VideoView videoView;
    public ImageView imagePreview, saveButton, shareButton, repostButton;
    public String filePath;
    public boolean saveHidden;
    public boolean isVideo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;
        // A page that the system made again has only its arguments.
        filePath = requireArguments().getString("filePath");
        saveHidden = requireArguments().getBoolean("saveHidden");
        // Only the ".mp4" suffix picks the video layout, and the test is case-sensitive, so
        // "clip.MP4" is shown as an image.
        isVideo = filePath.endsWith(".mp4");
        if (isVideo) {
            rootView = inflater.inflate(R.layout.fragment_whats_app_video_preview, container, false);
            videoView =  rootView.findViewById(R.id.image_preview);
            videoView.setVideoPath(filePath);
            videoView.setMediaController(new MediaController(getContext()));
            videoView.setZOrderMediaOverlay(true);
            // Playback starts only once the player is prepared, through VideoPreparedListener.
            videoView.setOnPreparedListener(new VideoPreparedListener(this));
        } else {
            rootView = inflater.inflate(R.layout.fragment_whats_app_image_preview, container, false);
            imagePreview = rootView.findViewById(R.id.image_preview);
            Log.d("ISSUE",filePath);
            Glide.with(requireContext()).load(filePath).into(imagePreview);
        }

        saveButton = rootView.findViewById(R.id.imageSave);
        shareButton = rootView.findViewById(R.id.imageShare);
        repostButton = rootView.findViewById(R.id.imageRepost);

        // Each of the three listeners reaches back into this fragment for filePath and its
        // context.
        saveButton.setOnClickListener(new SaveClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        repostButton.setOnClickListener(new RepostClickListener(this));

        // When hidden, both the save button and its parent view are set GONE, so the whole
        // container that holds the button disappears.
        if (saveHidden) {
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
        }
        ((View) saveButton.getParent()).setVisibility(saveButton.getVisibility());

        return rootView;
    }

    /**
     * The system makes a page again through this constructor, on rotation or a restored process.
     */
    public PreviewFragment() {
    }

    /**
     * The two values also go into the arguments, because onCreateView reads them from there rather
     * than from the fields.
     */
    public PreviewFragment(int position, String filePath, boolean saveHidden) {
        this.filePath = filePath;
        this.saveHidden = saveHidden;
        Bundle arguments = new Bundle();
        arguments.putString("filePath", filePath);
        arguments.putBoolean("saveHidden", saveHidden);
        setArguments(arguments);
    }
}
