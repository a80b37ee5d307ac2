/*
 * File helpers: an existence check, string and byte writes that report success as a boolean, and a
 * whole-file read. Each stream is closed through IoUtils.closeQuietly.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    public final static String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 121);

    public static boolean fileExists(final String path) {
        // A null or empty path returns false without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean writeString(final String s, final File f) {
        if (s == null) {
            return false;
        }
        // A fixed suffix is appended before encoding with the platform default charset, so
        // readFile returns that suffix as part of the content.
        final String content = s + Base64DecryptUtils.decrypt(new byte[]{}, 238);
        final byte[] data = content.getBytes();
        return writeBytes(data, f);
    }

    public static String readFile(final File f) {

        if (f == null) {
            return null;
        }

        String content = null;
        FileInputStream fileInputStream = null;

        try {
            fileInputStream = new FileInputStream(f);

            // The buffer is sized from available() and filled with a single read, so the result
            // matches the file only if all of it is available and returned by that one call. An
            // IOException yields null.
            final byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            content = new String(bytes);
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fileInputStream);
        }

        return content;
    }

    public static boolean writeBytes(final byte[] bytes, final File f) {
        if (bytes == null) {
            return false;
        }

        FileOutputStream fos = null;

        try {
            // Opening the stream truncates any existing file. On failure the partly written file
            // is deleted and false is returned.
            fos = new FileOutputStream(f);
            fos.write(bytes);
            fos.flush();
            return  true;
        } catch (final Exception e) {
            MLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 97), e);

            if (f.exists()) {
                f.delete();
            }
        } finally {
            IoUtils.closeQuietly(fos);
        }

        return false;
    }

}
