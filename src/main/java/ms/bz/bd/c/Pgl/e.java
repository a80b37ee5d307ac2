/*
 * Passes the current context to a static factory and returns the result of one call on what it
 * gives back; the arguments are unused.
 */
package ms.bz.bd.c.Pgl;

public final class e extends pblb.pgla 
{
	@Override
	public Object a(int i, long j, String str, Object obj)
            throws Throwable
	{
		return n0.欚欚纒聰矘(pgla.襵欚纒欚聰().襵纒纒矘矘()).襵纒纒矘矘();
	}
}
