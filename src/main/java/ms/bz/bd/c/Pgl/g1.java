/*
 * Copies one asset, named by a decoded constant, into a path under the app's files directory and
 * reports the outcome as an int code. Any existing file at that path is deleted first. The asset
 * is then read into memory in 4096-byte chunks and written out in one go.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class g1 
{
	public static final String 襵纒纒矘矘 = (String) pblk.a(16777217, 0, 0L, "", new byte[]{});

	// Returns 0 when copied, 3 for an empty asset, otherwise 2 if an earlier copy existed, else 255
	public static int 襵纒纒矘矘(Context context)
	{
		InputStream inputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		int resultCode = 255;
		try 
		{
			// The path is the files directory, then a decoded separator string, then the asset
			// name, so the copy keeps the asset's name.
			String destinationPath = context.getFilesDir().getAbsolutePath() + (String) pblk.a(16777217, 0, 0L, "", new byte[]{}) + 襵纒纒矘矘;
			File destinationFile = new File(destinationPath);
			if (destinationFile.exists()) 
			{
				resultCode = 2;
				destinationFile.delete();
			}
			// A failure from here on is caught and returns the code already set, so with an
			// earlier file present it returns 2 even though that file has already been deleted.
			inputStream = context.getResources().getAssets().open(襵纒纒矘矘);
			byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			while (true) 
			{
				int bytesRead = inputStream.read(buffer, 0, buffer.length);
				if (bytesRead == -1) 
				{
					break;
				}
				byteArrayOutputStream.write(buffer, 0, bytesRead);
			}
			try (FileOutputStream fileOutputStream = new FileOutputStream(destinationPath))
			{
				fileOutputStream.write(byteArrayOutputStream.toByteArray());
			}
			// The size is checked only after writing, so an empty asset still leaves an empty file
			// behind before 3 is returned.
			if (byteArrayOutputStream.size() > 0) 
			{
				File copiedFile = new File(destinationPath);
				// If the file is missing after writing, the code keeps its earlier value, 2 or
				// 255.
				if (copiedFile.exists()) 
				{
					resultCode = 0;
				}
			} else {
				resultCode = 3;
			}
		} catch (Throwable th)
		{
			String message = (String) pblk.a(16777217, 0, 0L, "", new byte[]{});
		} finally 
		{
			if (inputStream != null) 
			{
				try 
				{
					inputStream.close();
				} catch (Throwable th) {
				}
			}
			if (byteArrayOutputStream != null) 
			{
				try 
				{
					byteArrayOutputStream.close();
				} catch (Throwable th) {
				}
			}
		}
		return resultCode;
	}
}
