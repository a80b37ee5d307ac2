/*
 * Byte and stream helpers: readStream drains an InputStream into an array, toHexString renders
 * each byte as two hex characters, and closeQuietly closes without throwing.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class IoUtils {

    /**
     * Reads in 8 KiB chunks until read returns 0 or -1, and any exception leaves the result null.
     * The input stream is always closed here, so callers cannot reuse it.
     */
    public static byte[] readStream(final InputStream stream) {
        ByteArrayOutputStream bs = null;
        byte[] bytes = null;

        try {
            bs = new ByteArrayOutputStream();
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = stream.read(buffer, 0, 8 * 1024)) > 0) {
                bs.write(buffer, 0, read);
            }
            bytes = bs.toByteArray();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(stream);
            closeQuietly(bs);
        }

        return bytes;
    }

    public static String toHexString(final byte[] data) {
        if (data == null) {
            return "";
        }
        final StringBuilder result = new StringBuilder();
        String tmp;
        for (final byte aData : data) {
            // Masking with 0xFF treats the byte as unsigned, so -1 gives ff rather than ffffffff.
            // A small value such as 0x0a gives the single digit a, which the loop below left-pads.
            tmp = Integer.toHexString(aData & 0xFF);
            while (tmp.length() < 2) {
                tmp = HexDecryptUtils.decrypt(new byte[]{64}, 112) + tmp;
            }
            result.append(tmp);
        }
        return result.toString();
    }

    public static void closeQuietly(final Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (final Exception ignored) {
        }
    }

}
