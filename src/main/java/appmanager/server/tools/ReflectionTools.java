/*
 * Copies values between classes by matching property names: for each public setter on the target
 * class, the same-named getter on the source is called and its result passed in. cleanObjects does
 * this for each list element, keeping their order.
 */
package appmanager.server.tools;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReflectionTools
{
	public static <A, B> B cleanObject(A source, Class<B> kind)
	{
		B result;
		try
		{
			result = kind.newInstance();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
			return null;
		}

		for (Method method : kind.getMethods())
		{
			String retrieve = method.getName();
			if (retrieve.startsWith("set"))
			{
				// For example, setName becomes getName; a missing getter or a failing call is
				// skipped, so that property keeps its default.
				retrieve = "g" + retrieve.substring(1);

				try
				{
					Method call = source.getClass().getMethod(retrieve);
					Object obj = call.invoke(source);
					method.invoke(result, obj);
				}
				catch (Exception e)
				{
					// Ignore
				}
			}
		}

		return result;
	}

	public static <A, B> List<B> cleanObjects(List<A> source, Class<B> kind)
	{
		List<B> result = new ArrayList<B>();
		for (A next : source)
			result.add(cleanObject(next, kind));

		return result;
	}
}
