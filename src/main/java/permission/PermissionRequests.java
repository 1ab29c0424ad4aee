/*
 * Builds runtime permission requests through a fluent chain: with(activity) returns a Builder,
 * setPermissionInfo chooses the banner, permissions(...) returns a PermissionRequest2, setListener
 * returns a RequestStep, then() returns a Requester, and start() runs execute. execute reports
 * success straight away when every permission is already held. It reports forever-denied and
 * denied for the whole list when any permission carries the stored rejected flag. Otherwise it
 * asks through the headless PermissionFragment and shows the banner. The result comes back through
 * the fragment to onPermissionResult, which closes the banner, records rejections and notifies the
 * listener.
 */
package permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.ele.privacy.error.InvokeOriginalMethodException;

import p.r.o.x.y.PrivacyApi;

public abstract class PermissionRequests {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Entry point of the chain; each call creates a new Builder, so requests never share state.
     */
    public static Builder with(FragmentActivity fragmentActivity) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Builder) $surgeonFlag.surgeon$dispatch("1", new Object[]{fragmentActivity});
        }
        return new Builder(fragmentActivity);
    }

    public interface GrantedListener {
        void onGranted();
    }

    public interface ForeverDeniedListener {
        void onForeverDenied(@NonNull List<String> permissions);
    }

    public interface DeniedListener {
        void onDenied(@NonNull List<String> permissions);
    }

    /**
     * setListener takes this combined type, so one object receives every outcome.
     */
    public interface CombinedListener extends GrantedListener, DeniedListener, ForeverDeniedListener {
    }

    public abstract static class BaseRequest {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Kept so requestByFragment can read the banner info chosen on the Builder.
         */
        Builder builder;
        FragmentActivity activity;
        /**
         * May be null; each notify method then does nothing.
         */
        CombinedListener listener;

        BaseRequest(@NonNull FragmentActivity fragmentActivity, @NonNull Builder builder) {
            this.activity = fragmentActivity;
            this.builder = builder;
        }

        /**
         * Returns a RequestStep, so the chain continues with then() and start().
         */
        public RequestStep setListener(CombinedListener listener) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (RequestStep) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, listener});
            }
            this.listener = listener;
            return new RequestStep(this);
        }

        void notifyGranted() {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
                return;
            }
            if (listener != null) {
                listener.onGranted();
            }
        }

        void notifyDenied(@NonNull List<String> permissions) {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                $surgeonFlag.surgeon$dispatch("5", new Object[]{this, permissions});
                return;
            }
            if (listener != null) {
                listener.onDenied(permissions);
            }
        }

        void notifyForeverDenied(@NonNull List<String> permissions) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this, permissions});
                return;
            }
            if (listener != null) {
                listener.onForeverDenied(permissions);
            }
        }

        abstract void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

        abstract void execute();

        /**
         * Adds at most one PermissionFragment per activity, found by its tag.
         * commitNowAllowingStateLoss attaches it synchronously, so it exists before
         * requestPermissions runs, and does not throw after the activity state was saved. Any
         * failure returns early with no banner and no callback.
         */
        protected void requestByFragment(String... permissions) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this, permissions});
                return;
            }
            try {
                FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                PermissionFragment fragment = (PermissionFragment) fragmentManager.findFragmentByTag("PERMISSION_FRAGMENT");
                if (fragment == null) {
                    fragment = new PermissionFragment();
                    fragmentManager.beginTransaction().add(fragment, "PERMISSION_FRAGMENT").commitNowAllowingStateLoss();
                }
                // Overwrites the helper of a reused fragment, so an older request still waiting on
                // that activity will get no result.
                fragment.setHelper(BaseRequest.this);
                requestPermissions(fragment, permissions, PermissionDialogManager.REQUEST_CODE);
            } catch (Throwable ignored) {
                return;
            }
            // The banner comes only after the request is issued; a null or empty PermissionInfo is
            // ignored by show.
            PermissionDialogManager.getInstance().show(builder.listener);
        }

        // Falls back to the fragment's own request when the privacy proxy asks for the original call.
        private static void requestPermissions(PermissionFragment fragment, String[] permissions, int requestCode) {
            try {
                PrivacyApi.requestPermissions(fragment, permissions, requestCode);
            } catch (InvokeOriginalMethodException e) {
                fragment.requestPermissions(permissions, requestCode);
            }
        }

        public Requester createRequester() {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                return (Requester) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            }
            return new Requester(this);
        }
    }

    public static class PermissionRequest2 extends BaseRequest {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Null until withPermissions is called; execute does nothing while it stays null or empty.
         */
        private String[] permissions = null;

        PermissionRequest2(FragmentActivity fragmentActivity, Builder builder) {
            super(fragmentActivity, builder);

        }

        @Override
        void execute() {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
                return;
            }
            // No listener callback fires in this case.
            if (permissions == null || permissions.length == 0) {
                return;
            }
            boolean granted = PermissionDialogManager.getInstance().checkPermissions(activity, this.permissions);
            if (granted) {
                //已经有权限啦！
                notifyGranted();
                return;
            }
            // A stored flag on any one permission makes the whole list count as forever denied,
            // with no system prompt: for CAMERA and ACCESS_FINE_LOCATION with only CAMERA flagged,
            // both are passed to onForeverDenied and then to onDenied.
            boolean hasForeverDeniedPermission = PermissionDialogManager.getInstance().hasDeniedPermission(permissions);
            if (hasForeverDeniedPermission) {
                List<String> foreverDeniedList = Arrays.asList(permissions);
                notifyForeverDenied(foreverDeniedList);
                notifyDenied(foreverDeniedList);
                return;
            }
            requestByFragment(permissions);
        }

        @Override
        void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this, requestCode, permissions, grantResults});
                return;
            }
            // The banner is closed first, even for results that are then ignored below.
            PermissionDialogManager.getInstance().dismiss();
            // The permissions parameter shadows the field; the field is only checked for being
            // set, and the loop uses the names in the result.
            if (requestCode != PermissionDialogManager.REQUEST_CODE
                    || this.permissions == null
                    || this.permissions.length == 0) {
                return;
            }
            if (permissions.length <= 0) {
                return;
            }
            // Fewer results than names gives no safe index pairing, so the result is dropped.
            if (grantResults.length < permissions.length) {
                return;
            }
            List<String> grantedList = new ArrayList<>();
            List<String> deniedList = new ArrayList<>();
            for (int i = 0; i < permissions.length; ++i) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedList.add(permission);
                } else {
                    deniedList.add(permission);
                    // A denial with no rationale to show is stored as rejected, so the next
                    // execute skips the system prompt and reports forever-denied.
                    if (!PermissionDialogManager.getInstance().shouldShowRationale(activity,
                            permission)) {
                        PermissionDialogManager.getInstance().setRejected(permission, true);
                    }
                }
            }
            if (!deniedList.isEmpty()) {
                //没有权限列表
                notifyDenied(deniedList);
            }
            // onGranted fires only when every returned permission was granted; a mixed result,
            // such as one of two granted, calls only onDenied with the refused one.
            if (!grantedList.isEmpty()
                    && grantedList.size() == permissions.length) {
                //all permissions grant
                notifyGranted();
            }
        }

        public PermissionRequest2 withPermissions(String... permissions) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (PermissionRequest2) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, permissions});
            }
            // Replaces any earlier list; the array is kept as passed, not copied.
            this.permissions = permissions;
            return this;
        }
    }

    public static class Requester {
        private static transient ISurgeon $surgeonFlag;
        BaseRequest request;

        Requester(BaseRequest request) {
            this.request = request;
        }

        public void start() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            // Runs the checks and possibly the system request synchronously on the caller's
            // thread.
            request.execute();
        }
    }

    public static class RequestStep {
        private static transient ISurgeon $surgeonFlag;
        BaseRequest request;

        RequestStep(BaseRequest request) {
            this.request = request;
        }

        public Requester then() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (Requester) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            // Each call creates a new Requester around the same request.
            return request.createRequester();
        }
    }

    public static class Builder {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Created on the first permissions call and reused after that, so one Builder drives a
         * single request.
         */
        PermissionRequest2 request;
        /**
         * Holds the banner content, not a callback; null means no banner is shown.
         */
        PermissionInfo listener = null;
        FragmentActivity activity;

        Builder(FragmentActivity fragmentActivity) {
            this.activity = fragmentActivity;
        }

        public PermissionRequest2 permissions(String... permissions) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (PermissionRequest2) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, permissions});
            }
            // A second permissions call keeps the same request and only replaces its permission
            // list.
            if (request == null) request = new PermissionRequest2(activity, this);
            request.withPermissions(permissions);
            return request;
        }


        public Builder setPermissionInfo(PermissionInfo permissionInfo) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, permissionInfo});
            }
            // Can be called before or after permissions, because requestByFragment reads it only
            // when the request runs.
            listener = permissionInfo;
            return this;
        }
    }
}
