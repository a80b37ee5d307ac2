/*
 * Loads a class by a decoded name, creates it through its no-argument constructor, and looks up a
 * public method of a decoded name that takes a Context. The getter invokes that method with the
 * stored context and returns its String. A failed lookup leaves the fields null, and then the
 * getter returns null, as it does on any invocation error.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.lang.reflect.Method;

public class b1 
{
	public final Context 襵纒纒矘矘;
	public Class 欚欚纒聰矘;
	public Object 襵欚纒欚聰;
	public Method 欚纒欚欚;

	public b1(Context context) 
	{
		this.襵纒纒矘矘 = context;
		try 
		{
			String className = (String) pblk.a(16777217, 0, 0L, "", new byte[]{});
			欚欚纒聰矘 = Class.forName(className);
			襵欚纒欚聰 = 欚欚纒聰矘.newInstance();
		} catch (Exception e) 
		{
		}
		
		try 
		{
			String methodName = (String) pblk.a(16777217, 0, 0L, "", new byte[]{});
			// If the class failed to load, this throws NullPointerException, which the catch
			// absorbs, leaving the method null.
			欚纒欚欚 = 欚欚纒聰矘.getMethod(methodName, Context.class);
		} catch (Exception e) 
		{
		}
	}

	public String 襵纒纒矘矘() 
	{
		Context ctx = 襵纒纒矘矘;
		Object instance = 襵欚纒欚聰;
		Method method = 欚纒欚欚;
		if (instance != null && method != null)
		{
			try 
			{
				return (String) method.invoke(instance, ctx);
			} catch (Exception e) 
			{
			}
		}
		return null;
	}
}
