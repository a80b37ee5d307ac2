/*
 * Returns the result of a static call given the current context; the method's arguments are
 * unused.
 */
package ms.bz.bd.c.Pgl;

public final class f0 extends pblb.pgla 
{
	@Override
	public Object a(int i, long j, String str, Object obj)
            throws Throwable
	{
		return i1.襵纒纒矘矘(pgla.襵欚纒欚聰().襵纒纒矘矘());
	}
}
