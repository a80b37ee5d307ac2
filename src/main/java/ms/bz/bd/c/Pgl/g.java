/*
 * Gets an object for the current context, requires it to be non-null, and returns one int read
 * from it while holding its lock, as a string; an exception during the read gives "-1".
 */
package ms.bz.bd.c.Pgl;

import java.util.Objects;

public final class g extends pblb.pgla 
{
	@Override
	public Object a(int i, long j, String str, Object obj)
            throws Throwable
	{
		k1 process = k1.欚欚纒聰矘(pgla.襵欚纒欚聰().襵纒纒矘矘());
		Objects.requireNonNull(process);
		int value = -1;
		try
		{
			synchronized (process)
			{
				value = process.欚纒欚欚();
			}
		}
		catch (Exception e)
		{
		}
		return String.valueOf(value);
	}
}
