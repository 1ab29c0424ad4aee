/*
 * Logging contract with info and debug levels, each taking category, what and message strings.
 */
package logging;

interface Logger2<T> {
	void info(String category,String what, String msg);
	void debug(String category,String what, String msg);
}
