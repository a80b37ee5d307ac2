/*
 * Reads one string from a content provider: it parses a decoded URI, queries it with no projection
 * or selection, and returns a named column of the first row. The result is null if the cursor is
 * null, has no rows, or reading fails, and the cursor is closed in finally with close errors
 * ignored.
 */
package ms.bz.bd.c.Pgl;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class a1 
{
	public final Context 襵纒纒矘矘;

	public a1(Context context) {
		this.襵纒纒矘矘 = context;
	}

	public String 襵纒纒矘矘() 
	{
		String result = null;
		String uriStr = (String) pblk.a(16777217, 0, 0L, "", new byte[]{});

		Uri uri = Uri.parse(uriStr);
		ContentResolver contentResolver = 襵纒纒矘矘.getContentResolver();
		Cursor cursor = contentResolver.query(uri, null, null, null, null);
		if (cursor != null) {
			try 
			{
				if (cursor.moveToNext()) 
				{
					// Any exception from the column lookup or read is caught below, leaving result
					// null.
					int columnIndex = cursor.getColumnIndex((String) pblk.a(16777217, 0, 0L, "", new byte[]{}));
					result = cursor.getString(columnIndex);
				}
			} catch (Throwable t) {
				String message = (String) pblk.a(16777217, 0, 0L, "", new byte[]{});
			} finally {
				try 
				{
					cursor.close();
				} catch (Throwable t) {
				}
			}
		}
		return result;
	}
}
