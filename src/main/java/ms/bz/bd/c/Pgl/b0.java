/*
 * Reports whether the app is debuggable by testing FLAG_DEBUGGABLE in the current context's
 * ApplicationInfo; a null context, null info or any exception gives false.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class b0 extends pblb.pgla
{
	@Override
	public Object a(int i, long j, String str, Object obj)
            throws Throwable
	{
		try
		{
			Context context = pgla.襵欚纒欚聰().襵纒纒矘矘();
			if (context == null)
			{
				return false;
			}
			return context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		}
		catch (Throwable th)
		{
			return false;
		}
	}
}
