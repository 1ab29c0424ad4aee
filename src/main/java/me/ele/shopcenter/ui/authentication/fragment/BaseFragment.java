package me.ele.shopcenter.ui.authentication.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import me.ele.shopcenter.components.LoadingDialog;

/**
 * Page of the authentication flow: the page's layout with a bottom button (text from
 * getSubmitText, tap runs submit). On creation the page sets up its views (initView), fills the
 * form (fillForm) and updates the button (updateSubmitState); it is saved (saveForm) when left.
 */
public abstract class BaseFragment extends me.ele.shopcenter.components.BaseFragment {

    public static final String ARG_STANDALONE = "standalone";
    public static final String ARG_NEW_SHOP = "new_shop";
    public static final String ARG_BD_RELATED = "bd_related";

    protected Context context;
    protected LoadingDialog loadingDialog = LoadingDialog.newInstance();
    /** Opened on its own (finishes the screen when done) rather than pushed from another page. */
    protected boolean isStandalone;
    protected boolean isNewShop;
    protected boolean bdRelated;
    /** True from the creation of the page's views until they are destroyed. */
    protected boolean isViewCreated;
    private Button submitButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        isStandalone = args == null || args.getBoolean(ARG_STANDALONE, true);
        if (args != null) {
            isNewShop = args.getBoolean(ARG_NEW_SHOP);
            bdRelated = args.getBoolean(ARG_BD_RELATED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        String submitText = getSubmitText();
        if (content == null || submitText == null) {
            return content;
        }
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        submitButton = new Button(inflater.getContext());
        submitButton.setText(submitText);
        submitButton.setOnClickListener(v -> submit());
        page.addView(submitButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        initView();
        fillForm();
        updateSubmitState();
    }

    @Override
    public void onStart() {
        super.onStart();
        String title = getPageTitle();
        if (title != null && getActivity() != null) {
            getActivity().setTitle(title);
        }
        onPageStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPagePause();
    }

    @Override
    public void onStop() {
        onPageStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        saveForm();
        isViewCreated = false;
        submitButton = null;
        super.onDestroyView();
    }

    public String getPageTitle() {
        return null;
    }

    public boolean isTitleBarVisible() {
        return true;
    }

    public void onPageStart() {
    }

    public void onPagePause() {
    }

    public void onPageStop() {
    }

    public void initView() {
    }

    public void fillForm() {
    }

    public void saveForm() {
    }

    public void updateSubmitState() {
    }

    /** Text of the bottom button; null for a page without one. */
    public String getSubmitText() {
        return null;
    }

    public void submit() {
    }

    /** True when the page handled the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    public void setSubmitEnabled(boolean enabled) {
        if (submitButton != null) {
            submitButton.setEnabled(enabled);
        }
    }

    public void setLoading(boolean loading) {
        if (loading) {
            loadingDialog.show(getChildFragmentManager());
        } else {
            loadingDialog.dismiss();
        }
    }

    public void hideLoading() {
        setLoading(false);
    }

    /** The arguments this page was opened with, handed on to the next page. */
    public Bundle getFragmentArgs() {
        return getArguments() == null ? new Bundle() : new Bundle(getArguments());
    }

    /** The container this page is shown in; the next page goes into the same one. */
    public int getContainerId() {
        return getId();
    }

    /**
     * Shows a page of fragmentClass in the container, replacing the current one; with
     * addToBackStack, back returns to the current page.
     */
    public void switchFragment(FragmentManager fragmentManager, Class<? extends Fragment> fragmentClass,
                               int containerId, Bundle args, boolean addToBackStack) {
        Fragment fragment = newFragment(fragmentClass);
        Bundle pageArgs = args == null ? new Bundle() : args;
        pageArgs.putBoolean(ARG_STANDALONE, false);
        fragment.setArguments(pageArgs);
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(containerId, fragment, fragmentClass.getName());
        if (addToBackStack) {
            transaction.addToBackStack(fragmentClass.getName());
        }
        transaction.commitAllowingStateLoss();
    }

    public static Fragment newFragment(Class<? extends Fragment> fragmentClass) {
        try {
            return fragmentClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + fragmentClass.getName(), e);
        }
    }
}
