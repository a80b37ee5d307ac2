/*
 * Returns the app's package name from the current context, or an empty string when no context is
 * available.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class f extends pblb.pgla 
{
	@Override
	public Object a(int i, long j, String str, Object obj)
            throws Throwable
	{
		Context context = pgla.襵欚纒欚聰().襵纒纒矘矘();
		return context != null ? context.getPackageName() : "";
	}
}
