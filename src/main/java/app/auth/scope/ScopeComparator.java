/*
 * Orders Google Play services Scope objects alphabetically by their scope URI string, through one
 * shared stateless instance, since the constructor is private.
 */
package app.auth.scope;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

/**
 * Comparator for {@link Scope}.
 */
public final class ScopeComparator implements Comparator<Scope>
{

	public static final ScopeComparator INSTANCE = new ScopeComparator();


	private ScopeComparator()
	{

	}


	@Override
	public final int compare(Scope scope, Scope scope1)
	{
		return scope.getScopeUri().compareTo(scope1.getScopeUri());
	}
}
