/*
 * Reads one string from a content provider. queryValue picks a URI by type, queries it through the
 * context's ContentResolver, and returns one named column from the first row. It returns null when
 * the cursor is empty or the query gives no cursor.
 */
package oaid.service.client.query.state;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ProviderReader {

    public Context context;

    public ProviderReader(Context context) {
        this.context = context;
    }

    public String queryValue(int type, String suffix) {
        String result = null;
        Uri uri = null;
        // Types 0 and 4 use a fixed URI, while types 1 and 2 append suffix to a prefix. Type 3 and
        // any other value leave uri null, and that null is still passed to query.
        switch(type) {
            case 0:
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 45));
                break;
            case 1:
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 128) + suffix);
                break;
            case 2:
                uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 76) + suffix);
                break;
            case 3:
            default:
                break;
            case 4:
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 221));
                break;
        }

        Cursor cursor = this.context.getContentResolver().query(uri, null, null, null, null);
        if(cursor != null) {
            if(cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 24)));
            }

            // The cursor is closed whether or not a row was read.
            cursor.close();
        } else {
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 41));
        }

        return result;
    }
}
