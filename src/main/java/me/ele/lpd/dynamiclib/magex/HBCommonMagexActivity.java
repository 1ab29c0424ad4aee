/*
 * Hosts a fragment that shows a scene page and can lay an overlay view over it. On creation the
 * activity reads scene_name, mist_page and the query parameters of the original scheme from its
 * intent, packs them into the fragment's arguments and puts the fragment into the container
 * layout. The overlay calls show, hide and changeVisibilityStatus are forwarded to the fragment,
 * which adds an ObleVelView to its root layout and later removes and destroys it. The page name
 * comes from utpage, then from the scene name, then from the base class.
 */
package me.ele.lpd.dynamiclib.magex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.socks.library.KLog;

import app.util3.StatusBarUtils;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import app.loading.BaseActivity2;
import app.oblevel.fragment.BaseMagexFragment;
import app.plugin.PluginHandler;

import floatlayer.FloatOblevelController;

import java.util.Map;

import me.ele.android.oblevel.container.ContainerParams;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.router.Required;
import me.ele.router.Route;

@Required({":s{scene_name}", ":b{mist_page}"})
@Route
public class HBCommonMagexActivity extends BaseActivity2 implements FloatOblevelController {

    // Assigned at the start of initFragment, before the intent checks, so it is non-null even when
    // initFragment returns without attaching it.
    private HBCommonMagexFragment fragment;
    private String sceneName;
    // Set only from the utpage query parameter and never passed to the fragment; when non-empty it
    // takes precedence in getPageName.
    private String utPage;

    @Override
    protected int getLayoutId() {
        return LayoutIds.dy_view_common_oblevel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarDarkMode(this, false);
        initFragment();
    }

    private void initFragment() {
        fragment = new HBCommonMagexFragment();
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        // With no intent or an empty scene name, no fragment transaction runs and the container
        // layout stays empty.
        if (intent == null) {
            return;
        }
        sceneName = intent.getStringExtra("scene_name");
        if (TextUtils.isEmpty(sceneName)) {
            return;
        }
        // When the extra is absent, mist_page defaults to true.
        boolean mistPage = intent.getBooleanExtra("mist_page", true);

        // set page param to fragment, from intent
        bundle.putString("scene_name", sceneName);
        bundle.putBoolean("mist_page", mistPage);

        String originalSchema = intent.getStringExtra("ltracker_original_scheme");
        // scene_name and mist_page from the query are skipped, so the intent values win. For
        // "?scene_name=a&utpage=home&id=5", the bundle gets id="5", utPage becomes "home", and
        // scene_name stays the intent's value.
        if (!TextUtils.isEmpty(originalSchema)) {
            Uri uri = Uri.parse(originalSchema);
            for (String key : uri.getQueryParameterNames()) {
                if (!"mist_page".equals(key) && !"scene_name".equals(key)) {
                    // set page param to fragment, from query
                    if ("utpage".equals(key)) {
                        utPage = uri.getQueryParameter(key);
                        continue;
                    }
                    if (TextUtils.equals(key, "oblevel")) {
                        String param = uri.getQueryParameter(key);
                        if (!TextUtils.isEmpty(param)) {
                            // An empty oblevel value or a null parse result leaves the key out of
                            // the bundle entirely.
                            ContainerParams params = JSON.parseObject(param, ContainerParams.class);
                            if (params != null) {
                                bundle.putSerializable(key, params);
                            }
                        }
                        continue;
                    }
                    bundle.putString(key, uri.getQueryParameter(key));
                }
            }
        }
        // Arguments are set before the transaction commits, so the fragment has them when it is
        // created.
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(ViewIds.container_layout, fragment).commit();
    }

    @Override
    public String getPageName() {
        // With utpage "home" and scene "order", the name is "home". With no utpage it is "order",
        // and with neither it falls back to the base class.
        if (!TextUtils.isEmpty(utPage)) {
            return utPage;
        }
        if (!TextUtils.isEmpty(sceneName)) {
            return sceneName;
        }
        return super.getPageName();
    }

    @Override
    public void changeVisibilityStatus(Map<String, Object> data) {
        if (fragment != null) {
            fragment.changeVisibilityStatus(data);
        }
    }

    @Override
    public void show(Context context, Bundle data) {
        if (fragment != null) {
            fragment.show(context, data);
        }
    }

    @Override
    public void hide(Context context) {
        if (fragment != null) {
            fragment.hide(context);
        }
    }


    @Override
    public void onBackPressed() {
        // While the fragment reports its content as ready, the back press is consumed and the
        // activity stays open; otherwise default handling runs.
        if (fragment != null && fragment.isContentReady()) {
            return;
        }
        super.onBackPressed();
    }


    @SuppressLint("ValidFragment")
    public static class HBCommonMagexFragment extends BaseMagexFragment implements FloatOblevelController {
        /**
         * Root view of the fragment when that view is a ViewGroup. The overlay is attached here,
         * and it stays null otherwise, so show then does nothing.
         */
        private ViewGroup container2;
        private ObleVelView oblevelView;
        //是否浮层初始化过了
        private boolean floatInitialized = false;

        @Override
        public PluginHandler createHandler() {
            return null;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            if (view instanceof ViewGroup) {
                container2 = (ViewGroup) view;
            }
            return view;
        }

        /**
         * 显示浮层
         */
        @Override
        public void show(Context context, Bundle data) {
            KLog.d("HBCommonMagexFragment","showFloatObleVel init....");
            // Only the first call adds the view; later calls are ignored until hide
            // resets the flag. Before onCreateView the flag stays false, so a later call can still
            // initialize.
            if (!floatInitialized && container2 != null){
                floatInitialized = true;
                // After hide clears the reference, a new view is created here on the next show.
                if (oblevelView == null){
                    oblevelView = new ObleVelView(context);
                }
                //将浮层view添加到当前的根布局上去
                container2.addView(oblevelView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Initialized only after it is attached to the container, with this fragment
                // passed in as its controller.
                oblevelView.init(data, this);
                KLog.d("HBCommonMagexFragment","showFloatObleVel init success....");
            }else {
                KLog.d("HBCommonMagexFragment","showFloatObleVel init 已经初始化了....");
            }
        }

        /**
         * 移除浮层
         */
        @Override
        public void hide(Context context) {
            // Order: detach from the container, destroy, unregister its context, then clear the
            // reference and the flag. If anything throws, the reference and the flag are still
            // cleared, so a later show builds a fresh view.
            try {
                if (oblevelView != null) {
                    if (container2 != null) {
                        container2.removeView(oblevelView);
                    }
                    oblevelView.destroy();
                    ObleVelInitializer.unregisterContext(oblevelView.getObleVelContext());
                    oblevelView = null;
                    floatInitialized = false;
                    KLog.d("HBCommonMagexFragment","removeFloatOblevel success....");
                }
            } catch (Throwable e) {
                oblevelView = null;
                floatInitialized = false;
                KLog.e("HBCommonMagexFragment", e);
            }
        }

        /**
         * 控制浮层的显示
         */
        @Override
        public void changeVisibilityStatus(Map<String, Object> data) {
            // Only a Boolean isShow value is acted on: true makes the overlay VISIBLE and false
            // makes it GONE. A missing overlay, a null map, or a null or non-Boolean value leaves
            // it unchanged.
            if (oblevelView != null && data != null && data.containsKey("isShow")) {
                Object showObj = data.get("isShow");
                //显示  还是隐藏
                if (showObj instanceof Boolean) {
                    boolean isShow = (boolean) showObj;
                    oblevelView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
