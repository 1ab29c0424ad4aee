package ui.touch;

import com.lorrezo.android.mist.flex.node.f_2;

/**
 * Declares no members and only gives the handler its node type.
 */
public interface TouchableNode extends f_2 {
}
