/*
 * Callback handed to runOnReady, with onReady marked for the main thread.
 */
package app.hybird.router;

import androidx.annotation.MainThread;

public interface ReadyCallback {
	@MainThread
	void onReady();
}
