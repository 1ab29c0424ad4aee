// Stand-in for the Weex MUS page fragment under its shipped short name (Taobao, not served): shows one page instance.
package com.taobao.android.weex_ability.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.d_2;

/**
 * The fragment of a page: once its view exists it makes the page instance and reports it
 * prepared and rendered to the render listener. Without a script engine the page is an empty
 * view holding the url.
 */
public class g_2 extends Fragment {

    /** Told when the page cannot be shown and should fall back. */
    public interface c_2 {
        void c();
    }

    private String url;
    private MUSDKInstance instance;
    private d_2 renderListener;
    private c_2 degradeListener;

    public static g_2 newInstance(String url) {
        g_2 fragment = new g_2();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** Sets the fallback listener. */
    public void b0(c_2 listener) {
        degradeListener = listener;
    }

    /** Sets the render listener. */
    public void d0(d_2 listener) {
        renderListener = listener;
        if (instance != null) {
            instance.setRenderListener(listener);
        }
    }

    public MUSDKInstance getInstance() {
        return instance;
    }

    public String getUrl() {
        return url;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        url = getArguments() == null ? null : getArguments().getString("url");
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setContentDescription(url);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (url == null || url.isEmpty()) {
            if (degradeListener != null) {
                degradeListener.c();
            }
            return;
        }
        instance = new MUSDKInstance(url);
        instance.setRenderListener(renderListener);
        if (renderListener != null) {
            renderListener.u(instance);
            renderListener.n0(instance);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance != null && !instance.isDestroyed()) {
            instance.destroy();
            if (renderListener != null) {
                renderListener.f0(instance);
            }
        }
    }
}
