/*
 * A ValueAnimator that keeps its target as a View and passes each setTarget call to one listener,
 * so width and height animators can read the view's current size as their start value.
 */
package com.lorrezo.android.mist.flex.animation;

import android.animation.ValueAnimator;
import android.view.View;

public class ViewTargetAnimator extends ValueAnimator {
    private View target;
    private TargetSetListener targetListener;

    @Override
    public void setTarget(Object target) {
        super.setTarget(target);
        this.target = (View)target;
        if (targetListener != null) {
            targetListener.onTargetSet(this.target);
        }
    }

    public View getTargetView(){
        return this.target;
    }

    public void setTargetListener(TargetSetListener targetListener){
        this.targetListener = targetListener;
    }

    public interface TargetSetListener {
        void onTargetSet(View targetView);
    }
}
