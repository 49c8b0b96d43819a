package com.jaltatec.wasel.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Copies bundled asset files into the app's files folder.
 */
public class FileUtils {

    /**
     * Copies the files of the assets folder with this name into a folder of the same name under
     * the app's files folder, replacing older copies. A missing assets folder copies nothing.
     */
    public void copyFolder(Context context, String name) {
        AssetManager assets = context.getAssets();
        try {
            String[] files = assets.list(name);
            if (files == null || files.length == 0) {
                return;
            }
            File target = new File(context.getFilesDir(), name);
            if (!target.isDirectory() && !target.mkdirs()) {
                return;
            }
            for (String file : files) {
                try (InputStream in = assets.open(name + "/" + file);
                     OutputStream out = new FileOutputStream(new File(target, file))) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            Timber.d(e, "copyFolder %s", name);
        }
    }
}
