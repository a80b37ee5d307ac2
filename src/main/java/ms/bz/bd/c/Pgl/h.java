/*
 * Makes one call on an object obtained for the current context and returns null.
 */
package ms.bz.bd.c.Pgl;

public final class h extends pblb.pgla 
{
	@Override
	public Object a(int i, long j, String str, Object obj)
			throws Throwable {
		n0.欚欚纒聰矘(pgla.襵欚纒欚聰().襵纒纒矘矘()).襵欚纒欚聰();
		return null;
	}
}
