package util.provider;

/**
 * Offers no instance; callers must handle getInstance's null.
 */
public abstract class PlatformHolder {
	/**
	 * Always returns {@code null}.
	 */
	public static PlatformHolder getInstance() {
		return null;
	}
}
