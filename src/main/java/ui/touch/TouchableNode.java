/*
 * Marker type that adds nothing to NodeHandle; it types the nodes TouchEventHandler serves.
 */
package ui.touch;

import com.lorrezo.android.mist.api.NodeHandle;

public interface TouchableNode extends NodeHandle {
}
