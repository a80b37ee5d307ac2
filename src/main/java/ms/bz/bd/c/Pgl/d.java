/*
 * Returns the versionName of the app's own package, or an empty string if the lookup throws,
 * including when no context is available.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class d extends pblb.pgla 
{
	@Override
	public Object a(int i, long j, String str, Object obj)
            throws Throwable
	{
		Context context = pgla.襵欚纒欚聰().襵纒纒矘矘();
		String versionName = "";
		try 
		{
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Throwable t) 
		{
		}
		return versionName;
	}
}
