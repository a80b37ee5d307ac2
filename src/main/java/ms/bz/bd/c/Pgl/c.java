/*
 * Returns the app's versionCode as a string, read from PackageManager for the context's own
 * package. If anything in the lookup throws, including a null context, the value stays -1 and "-1"
 * is returned.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class c extends pblb.pgla 
{
	@Override
	public Object a(int i, long j, String str, Object obj) throws Throwable
	{
		Context context = pgla.襵欚纒欚聰().襵纒纒矘矘();
		int versionCode = -1;
		try 
		{
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Throwable t) 
		{
		}
		String logMessage = (String) pblk.a(16777217, 0, 0L, "", new byte[]{}) + versionCode;

		return String.valueOf(versionCode);
	}
}
