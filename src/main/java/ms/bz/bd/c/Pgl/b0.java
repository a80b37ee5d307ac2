package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class b0 extends pblb.pgla
{
	@Override
	public Object a(int i, long j, String str, Object obj)
            throws Throwable
	{
		Boolean bool = false;
		try
		{
			Context context = pgla.襵欚纒欚聰().襵纒纒矘矘();
			if (context == null)
			{
				return bool;
			}
			// flag 2 is ApplicationInfo.FLAG_DEBUGGABLE
			return bool = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0;
		}
		catch (Throwable th)
		{
			return false;
		}
	}
}
