package me.ele.imlogistics.im.mist.action;

import com.lorrezo.android.mist.flex.a_2;
import com.lorrezo.android.mist.flex.c_2;

public class MistItemController extends a_2 {
    public MistItemController(c_2 mistItem) {
        super(mistItem);
        // Each controller instance registers its own new MistAction.
        registerAction(new MistAction());
    }
}
