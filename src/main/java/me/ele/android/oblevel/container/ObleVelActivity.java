/*
 * Hosts a page whose setup, rendering and back handling are done by a delegate, created once in
 * onCreate through createPresenter. getObleVelContext reaches the page context by walking from the
 * delegate to its fragment, then to the container view. Each method can first be taken over by the
 * surgeon hook.
 */
package me.ele.android.oblevel.container;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import scene.SceneHost;

import me.ele.android.oblevel.PageHost;

/**
 * Activity that hands page setup and back handling to an ObleVelActivityDelegate.
 */
public class ObleVelActivity extends AppCompatActivity implements SceneHost {
    private static transient ISurgeon $surgeonFlag;

    private ObleVelActivityDelegate presenter;

    @Override
    public void onBackPressed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // When the delegate reports its content ready, the back press is consumed and the activity
        // stays open. Otherwise the default back behaviour runs. The presenter must already exist,
        // so this relies on onCreate having run.
        if (presenter.isContentReady()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        // The delegate's initialize runs before super.onCreate and startRendering runs after it.
        // Reordering these calls changes what state the activity is in when each delegate step
        // runs.
        presenter = createPresenter();
        presenter.initialize();
        super.onCreate(savedInstanceState);
        presenter.startRendering();
    }

    public PageHost getObleVelContext() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (PageHost) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // Each link is checked for null in turn: presenter, fragment, container. The first missing
        // link returns null, so a call made before onCreate gives null.
        if (presenter == null) {
            return null;
        }
        ObleVelFragment fragment = presenter.getFragment();
        if (fragment == null) {
            return null;
        }
        ObleVelView pizzaView = fragment.getContainer();
        if (pizzaView == null) {
            return null;
        }
        return pizzaView.getObleVelContext();
    }

    /**
     * Subclasses can override this protected hook to supply their own delegate. onCreate calls it
     * once.
     */
    protected ObleVelActivityDelegate createPresenter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ObleVelActivityDelegate) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return new ObleVelActivityDelegate(this);
    }
}
