package com.baidu.lbs.uilib.pop;

import android.view.View;

/**
 * Both cancel and the backdrop dismiss the popup. Other views are ignored.
 */
class SingleSelectClickListener implements View.OnClickListener{
    final SingleSelectPopWindow popWindow;

    SingleSelectClickListener(final SingleSelectPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    final void handleClick(View v) {
        if (v == popWindow.mCancelView) {
            popWindow.dismiss();
        } else if (v == popWindow.mClickBg) {
            popWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Routing through the hook lets the tracker see the click before handleClick runs.
            SingleSelectClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable t) {
            // sneakyThrow never returns. The throw keyword only keeps the compiler's flow analysis
            // satisfied.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
