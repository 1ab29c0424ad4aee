/*
 * A ClickableSpan that carries a url and an optional listener. A tap passes the clicked view and
 * the url to the listener. Drawing turns the underline off, and the copy constructor copies both
 * references to the new span.
 */
package clickspan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 链接点击的Span.
 */
public class LinkSpan extends ClickableSpan {

    public String url;

    public OnLinkClickListener listener;

    public LinkSpan() {
    }

    public LinkSpan(LinkSpan other) {
        url = other.url;
        listener = other.listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, a tap on the span does nothing.
        if(listener!=null){
            listener.onLinkClick(view,url);

        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super.updateDrawState is not called, so the link colour that ClickableSpan would apply
        // is also skipped and the text keeps its paint colour.
        ds.setUnderlineText(false);//去掉下划线
    }
    public interface OnLinkClickListener {
        void onLinkClick(View view,String 	url);
        void onPressedChanged(boolean pressed);
    }

}
