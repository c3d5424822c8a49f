/*
 * Static helpers that build an a_2 from a child fragment manager, and that throw a
 * NullPointerException whatever the argument.
 */
package app.compat;

import androidx.fragment.app.a_2;
import androidx.fragment.app.c1_2;

public final class FragmentTransactions
{
	public static a_2 beginTransaction(final c1_2 manager, final c1_2 childFragmentManager)
	{
		// getClass only raises NullPointerException when manager is null; manager is not otherwise
		// used.
		manager.getClass();
		return new a_2(childFragmentManager);
	}

	public static void throwNull(final Object value)
	{
		throw null;
	}
}
