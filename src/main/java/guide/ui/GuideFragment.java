/*
 * Builds one page of a guide screen whose picture and optional finish control are set by
 * arguments. newInstance packs four values into the argument Bundle, onCreate reads them back into
 * fields using the same keys, and onCreateView then uses those fields to fill the inflated layout,
 * so the calls must run in that lifecycle order. When shown, the finish control asks the hosting
 * GuideActivity to enter the app. Every method first asks InstrumentAPI whether its numbered id is
 * supported; if so, the arguments go to surgeon$dispatch and the local body is skipped.
 */
package guide.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.shopcenter.activity.GuideActivity;
import me.ele.shopcenter.widge.ChangeActorView;

public class GuideFragment extends Fragment {
    /**
     * Checked at the start of each method of the outer class; each method passes its own string
     * id, "1" to "6".
     */
    private static transient ISurgeon $surgeonFlag;
    private ChangeActorView actorView;
    private int backgroundRes;
    private boolean businessUser;
    private int pageIndex;
    private boolean showFinish;

    /**
     * The Bundle keys written here must match those read in onCreate, or onCreate silently falls
     * back to its defaults.
     */
    public static GuideFragment newInstance(int bgRes, int pageIndex, boolean showFinish, boolean businessUser) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (GuideFragment) surgeon.surgeon$dispatch("1", new Object[]{bgRes, pageIndex, showFinish, businessUser});
        }
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt("bg", bgRes);
        args.putInt("index", pageIndex);
        args.putBoolean("show_finish", showFinish);
        args.putBoolean("is_business_user", businessUser);
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // With no arguments at all, every field keeps its Java default (0 and false), not the
        // defaults given to the getters below.
        if (getArguments() != null) {
                    this.pageIndex = getArguments().getInt("index", 0);
        // A missing "bg" key in a present Bundle falls back to the splash_userrole_icon drawable.
        this.backgroundRes = getArguments().getInt("bg", DrawableIds.splash_userrole_icon);
        this.showFinish = getArguments().getBoolean("show_finish", false);
        this.businessUser = getArguments().getBoolean("is_business_user", false);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (View) surgeon.surgeon$dispatch("3", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Passing false attaches the view to no parent here; the fragment manager adds the
        // returned view to the container itself.
        View view = inflater.inflate(LayoutIds.fragment_guide, container, false);
        ((ImageView) view.findViewById(ViewIds.iv_guide)).setImageResource(this.backgroundRes);
        this.actorView = (ChangeActorView) view.findViewById(ViewIds.change_actor);
        // showFinish comes from onCreate, so this branch depends on onCreate having already read
        // the arguments.
        if (this.showFinish) {
            this.actorView.setVisibility(View.VISIBLE);
            this.actorView.setOnMerchantClickListener(new View.OnClickListener() {
                // Separate from the outer class's field, so id "1" here names this listener's
                // onClick, not newInstance.
                private static transient ISurgeon $surgeonFlag;

                public void onClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    // getActivity() is null once the fragment is detached, and another host
                    // activity has no enterApp, so the click is then ignored.
                    if (GuideFragment.this.getActivity() != null && (GuideFragment.this.getActivity() instanceof GuideActivity)) {
                        ((GuideActivity) GuideFragment.this.getActivity()).enterApp();
                    }
                }
            });
        } else {
            // GONE rather than INVISIBLE, so the hidden view also takes no layout space.
            this.actorView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Returns the flag read in onCreate; it stays false before onCreate runs or when the argument
     * is missing.
     */
    public boolean isBusinessUser() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.businessUser;
    }

    public void onResume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        super.onResume();
    }
}
