/*
 * Builds an object by reflection from a decoded class name through its Context constructor, then
 * calls a declared single-String method, made accessible, with a decoded argument. The returned
 * Double is truncated to an int and returned as a string, for example 3.9 becomes "3". Any failure
 * along the way leaves "0".
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class g0 extends pblb.pgla 
{
	@Override
	public Object a(int i, long j, String str, Object obj) throws Throwable 
	{
		Context context = pgla.襵欚纒欚聰().襵纒纒矘矘();
		double result = 0.0d;
		try 
		{
			String className = new String(pbly.欚纒欚欚((String) pblk.a(16777217, 0, 0L, "", new byte[]{})));
			Class klass = Class.forName(className);
			Constructor constructor = klass.getConstructor(Context.class);
			Object instance = constructor.newInstance(context);
			String methodName = new String(pbly.欚纒欚欚((String) pblk.a(16777217, 0, 0L, "", new byte[]{})));
			Method method = klass.getDeclaredMethod(methodName, String.class);
			method.setAccessible(true);
			String argument = new String(pbly.欚纒欚欚((String) pblk.a(16777217, 0, 0L, "", new byte[]{})));
			result = (Double) method.invoke(instance, argument);
		} catch (Throwable th) {
		}
		return Integer.toString((int) result);
	}
}
