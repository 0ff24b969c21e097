package com.prisarex.wtool;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import com.android.externalstorage.ExternalStorageProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

/**
 * Stands in for the device's storage: the documents provider over Robolectric's external storage
 * folder and the primary storage volume that the folder pickers start from.
 */
public final class Device {

    /**
     * Every test calls this before building an activity.
     */
    public static void install() {
        // The provider's authority is the one that the tree URIs in the tests are built with.
        Robolectric.setupContentProvider(ExternalStorageProvider.class, ExternalStorageProvider.AUTHORITY);
        StorageManager storage = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        // The volume id "primary" is the prefix of every document id. Pickers start from the
        // primary volume.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(),
                "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsEmulated(true).build());
    }
}
