/*
 * Action invoker for one MistItem that registers a MistAction when constructed, making it
 * available to that item.
 */
package me.ele.imlogistics.im.mist.action;

import com.lorrezo.android.mist.flex.ActionInvoker;
import com.lorrezo.android.mist.flex.MistItem;

public class MistItemController extends ActionInvoker {
    public MistItemController(MistItem mistItem) {
        super(mistItem);
        registerAction(new MistAction());
    }
}
