/*
 * Runs a series of AnimatorGroup steps one after another on one view, with an optional tag.
 * setGroups chains each group's AnimatorSet into one sequential AnimatorSet. applyToView then
 * points it all at the view and gives each group the size it uses for pivots, so it belongs after
 * setGroups and before start.
 */
package com.lorrezo.android.mist.flex.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimatorChain {
    private String tag;
    private List<AnimatorGroup> groups;
    private AnimatorSet animatorSet = new AnimatorSet();

    public void setGroups(List<AnimatorGroup> groups) {
        this.groups = groups;

        List<Animator> animators = new ArrayList<>();
        for (AnimatorGroup group : groups) {
            animators.add(group.getAnimatorSet());
        }
        animatorSet.playSequentially(animators);
    }

    public void applyToView(View view, int width, int height) {
        animatorSet.setTarget(view);
        // Null until setGroups runs; until then only the outer set gets the target.
        if (groups != null) {
            for (AnimatorGroup group : groups) {
                group.bindTarget(view, width, height);
            }
        }
    }

    public void cancel() {
        animatorSet.cancel();
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void start() {
        animatorSet.start();
    }
}
