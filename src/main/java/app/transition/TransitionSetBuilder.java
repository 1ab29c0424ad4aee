/*
 * A TransitionSet preconfigured at construction to fade views out, then animate bounds changes,
 * then fade views in.
 */
package app.transition;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public class TransitionSetBuilder extends TransitionSet {

    public TransitionSetBuilder() {
        buildTransitions();
    }

    //转变列表
    private void buildTransitions() {
        // Sequential ordering starts each child transition only after the previous one ends.
        setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
        addTransition(new Fade(Fade.MODE_OUT))
                .addTransition(new ChangeBounds())
                .addTransition(new Fade(Fade.MODE_IN));
    }
}
