/*
 * Shows a text button on the right of an activity's title bar and attaches a click handler to it.
 * Empty or null text leaves the title bar untouched.
 */
package app.webview;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.view.DotTextView;

import session.UserSession;

public class TitleBarHelper {
    private static transient ISurgeon $surgeonFlag;

    public static void setRightText(final BaseTitleActivity activity, final String text){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{activity, text});
            return;
        }
        // For non-empty text, the right view is made visible with both its background and text
        // shown before the text is set.
        if(!TextUtils.isEmpty(text)){
            DotTextView rightTextView = activity.getTitleView().getmRightView();
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.showBgView();
            rightTextView.showTextView();
            rightTextView.setText(text);
            // The listener acts only when the captured text equals the fixed label below, and then
            // opens recharge with argument 0. Clicks on any other text do nothing.
            rightTextView.getmTextView().setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon clickSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(clickSurgeon, "1")) {
                        clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    if(TextUtils.equals("充值有礼",text)){
                        UserSession.getInstance().openRecharge(0);
                    }
                }
            });
        }
    }
}
