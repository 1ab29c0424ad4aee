/*
 * A transparent host activity for a share request. createIntent tags the launch with a source
 * extra, and onCreate rejects launches without it; otherwise onCreate hands the activity to
 * ShareManager.handlePendingShare. Results coming back through onActivityResult or onNewIntent go
 * to ShareManager.handleIntent, and the activity then finishes. onResume closes the activity when
 * it is resumed again after the first time, so it does not stay on screen once the user comes
 * back.
 */
package me.ele.hb.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.RestrictTo;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import share.util.ShareLogger;

/**
 * A Transparent Activity to handle ShareRequest
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class _ShareActivity extends FragmentActivity {
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "_ShareActivity";
    /**
     * Set only in onCreate after a valid launch, so that the first onResume keeps the activity
     * open while the share starts; any later resume finishes it.
     */
    private boolean launchedByShare;

    private static final String BUNDLE_SOURCE_KEY = "from";
    /**
     * onCreate compares the source extra with this value; an intent without the extra reads 0 and
     * is rejected.
     */
    private static final int BUNDLE_SOURCE_VALUE = 98745;

    public static Intent createIntent(Context context) {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "1")) {
            return (Intent) $change.surgeon$dispatch("1", new Object[]{context});
        }
        Intent intent = new Intent(context, _ShareActivity.class);
        // A context that is not an Activity has no task of its own, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(BUNDLE_SOURCE_KEY, BUNDLE_SOURCE_VALUE);
        return intent;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "5")) {
            $change.surgeon$dispatch("5", new Object[]{this, requestCode, resultCode, data});
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            ShareLogger.logInfo(TAG, "onActivityResult");

            // data may be null, in which case handleIntent only logs an error. The activity
            // finishes either way, and its destruction resets ShareManager.
            ShareManager.handleIntent(data);
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "2")) {
            $change.surgeon$dispatch("2", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);

            // A launch that did not come from createIntent finishes before handlePendingShare
            // runs, so the pending share is neither read nor cleared by this instance.
            if (getIntent().getIntExtra(BUNDLE_SOURCE_KEY, 0) != BUNDLE_SOURCE_VALUE) {
                ShareLogger.logWarn(TAG, "ShareActivity 从其他来源调起的activity");
                finish();
                return;
            }

            launchedByShare = true;
            ShareManager.handlePendingShare(this);
        }
    }

    protected void onNewIntent(Intent intent) {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "4")) {
            $change.surgeon$dispatch("4", new Object[]{this, intent});
        } else {
            super.onNewIntent(intent);
            ShareLogger.logInfo(TAG, "onNewIntent");

            // A result delivered as a new intent is forwarded the same way as one from
            // onActivityResult, and the activity then closes.
            ShareManager.handleIntent(intent);
            finish();
        }
    }

    protected void onResume() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "3")) {
            $change.surgeon$dispatch("3", new Object[]{this});
        } else {
            super.onResume();
            // For example: a share launch makes onCreate set the flag, and the first onResume
            // clears it. The share app then opens, and when the user returns, the second onResume
            // finds the flag false and finishes the activity.
            if (launchedByShare) {
                launchedByShare = false;
            } else {
                finish();
            }
        }
    }
}
