/*
 * Routes the app's answer to a JavaScript prompt back to the engine's Expression: cancel and both
 * confirm forms forward to it, and all three do nothing when the delegate is null.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.Expression;
import com.uc.webview.export.JsPromptResult;

public final class JsPromptResultAdapter implements JsPromptResult
{
    private Expression delegate;

    public JsPromptResultAdapter(Expression expression)
    {
        this.delegate = expression;
    }

    @Override
    public void cancel()
    {
        if(this.delegate != null) {
            this.delegate.cancel();
        }
    }

    @Override
    public void confirm()
    {
        if(this.delegate != null) {
            this.delegate.confirm();
        }
    }

    @Override
    public void confirm(String result)
    {
        if(this.delegate != null) {
            this.delegate.confirm(result);
        }
    }
}
