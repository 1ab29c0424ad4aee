/*
 * Stands in for a card whose type is unregistered. In debug mode it builds a full-width, 50dp-high
 * centered TextView and fills it with the card's name and type; outside debug mode it creates no
 * view at all. Every lifecycle hook is empty and loadData yields null.
 */
package app.card2;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;

import app.log6.ViewUtil;

/**
 * 未注册卡片的占位卡片，仅在调试模式下显示提示文字
 */
public class PlaceholderCard extends ViewCard<View> {
    @Override
    protected View onCreateView(ViewGroup parent) {
        if (ObleVelInitializer.getConfig().isDebugEnabled()) {
            TextView textView = new TextView(parent.getContext());
            // The 50dp height is converted to pixels, so the view's height scales with screen
            // density.
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dpToPxInt(50)));
            textView.setGravity(Gravity.CENTER);
            return textView;
        } else {
            // ViewCard.createView still wraps this null in a WeakReference, so getContentView
            // returns null.
            return null;
        }
    }

    @Override
    protected void applySticky(View contentView, boolean sticky) {

    }

    @Override
    protected boolean bindContent(View ele, CardModel cardModel) {

        // The cast runs only in debug mode, where onCreateView produced a TextView. Outside debug
        // mode ele may be null and is left untouched. Both modes report true.
        if (ObleVelInitializer.getConfig().isDebugEnabled()) {
            TextView textView = (TextView) ele;
            // The text spans several lines, with the card name and type each on their own line
            // between the labels.
            textView.setText(String.format("卡片\n %s \ntype\n %s \n未注册!", cardModel.getName(), cardModel.getType()));
        }

        return true;
    }

    @Override
    protected void onPageBind(PageHost host) {

    }

    @Override
    protected void onCardBind(CardModel cardModel) {

    }

    @Override
    protected void onCardUnbind(CardModel cardModel) {
    }

    @Override
    protected Object loadData() throws Exception {
        return null;
    }

}
