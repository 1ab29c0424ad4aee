/*
 * Requests runtime permissions through a headless fragment attached to the calling Activity.
 * requestPermissions finds or adds that fragment under a fixed tag, hands it the callback and asks
 * for the permissions with request code 0, and the fragment's result handler then reports back. A
 * context that is not an Activity gets an immediate callback with 0 and a null map.
 */
package app.permission2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;

import me.ele.privacy.error.InvokeOriginalMethodException;

import p.r.o.x.y.PrivacyApi;

import permission.auth.MultiAuthCallback;

public class FragmentPermissionRequester extends PermissionRequester {

    private static final String FRAGMENT_TAG = "AliPrivacyRequestAuthFragment";

    private PermissionAuthFragment getOrAddFragment(FragmentManager childFragmentManager, MultiAuthCallback callback) {
        // Reusing the tagged fragment keeps one per Activity. The callback is replaced on every
        // call, so only the latest request's callback receives results.
        PermissionAuthFragment requestAuthFragment = (PermissionAuthFragment) childFragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (requestAuthFragment == null) {
            requestAuthFragment = new PermissionAuthFragment();
        }

        if (!requestAuthFragment.isAdded()) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction().add(requestAuthFragment, FRAGMENT_TAG);
            // The add is flushed synchronously so the fragment is attached before permissions are
            // requested on it. commitNow exists from N; older versions commit and then execute
            // pending transactions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                transaction.commitNow();
            } else {
                transaction.commit();
                childFragmentManager.executePendingTransactions();
            }
        }

        requestAuthFragment.setCallback(callback);

        return requestAuthFragment;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void requestPermissions(final Context context, String[] permissions, MultiAuthCallback callback) {
        if (context instanceof Activity) {
            PermissionAuthFragment requestAuthFragment = getOrAddFragment(((Activity) context).getFragmentManager(), callback);
            requestWithFragment(requestAuthFragment, permissions, 0);
        } else {
            if (callback != null) {
                callback.onMultiAuthResult(0, null);
            }
        }
    }

    private static void requestWithFragment(PermissionAuthFragment requestAuthFragment, String[] permissions, int requestCode) {
        try {
            PrivacyApi.requestPermissions(requestAuthFragment, permissions, requestCode);
        } catch (InvokeOriginalMethodException e) {
            requestAuthFragment.requestPermissions(permissions, requestCode);
        }
    }

}
