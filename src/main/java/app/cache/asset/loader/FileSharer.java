/*
 * Hands a file to another app by building an intent with the file's URI and a MIME type and
 * starting an activity for it. From API 24 on the file is exposed as a FileProvider content URI
 * with read permission granted. Older versions use a plain file URI. A null file does nothing.
 */
package app.cache.asset.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public class FileSharer {

    public static void shareFile(Context context, File file) {
        if (file != null) {
            Intent intent;
            Uri uri;
            String type;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{

                }, 201));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus a decoded suffix and must match a
                // FileProvider registered for the app, or getUriForFile throws.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{

                }, 104), file);
                type = HexDecryptUtils.decrypt(new byte[]{

                }, 86);
            } else {
                intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{

                }, 28));
                uri = Uri.fromFile(file);
                type = HexDecryptUtils.decrypt(new byte[]{

                }, 95);
            }
            intent.setDataAndType(uri, type);
            // Needed when the context is not an Activity; startActivity throws if no app handles
            // the intent, and nothing here catches it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
