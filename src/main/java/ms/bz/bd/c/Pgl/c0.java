/*
 * Hands the string argument on to a static call and returns null; the other arguments are ignored.
 */
package ms.bz.bd.c.Pgl;

public final class c0 extends pblb.pgla 
{
	@Override
	public 
	Object a(int i, long j, String str, Object obj)
        throws 
	Throwable 
	{
        m0.欚欚纒聰矘(str);
        return null;
	}
}
