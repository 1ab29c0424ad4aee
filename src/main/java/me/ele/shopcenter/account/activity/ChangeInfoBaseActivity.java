/*
 * Base for screens that edit one item of information. A model is serialized into the launching
 * Intent, read back in onCreate, shown as the page title and handed to bindModel.
 * startTargetActivity writes the model and sendResultAndFinish posts it as an event before
 * closing.
 */
package me.ele.shopcenter.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.ele.shopcenter.account.model.local.PTTitleInfoBaseModel;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import app.toast.ToastHelper;
import me.ele.shopcenter.base.utils.EventPoster;

public abstract class ChangeInfoBaseActivity<T extends PTTitleInfoBaseModel> extends BaseTitleActivity {

    private final static String TAG = "ChangeInfoBaseActivity";
    protected static final String TRANSPORT_PARAMS_KEY = "transport_params";
    protected T model;

    /**
     * The model is stored as a Serializable extra under TRANSPORT_PARAMS_KEY, which is the same
     * key onCreate reads it back from in the started activity.
     */
    protected static final void startTargetActivity(Context context, PTTitleInfoBaseModel model, Class<?> cls) {

        Intent intent = new Intent();
        intent.setClass(context, cls);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TRANSPORT_PARAMS_KEY, model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Returns an empty string when no model was passed, so the title text is never null.
     */
    protected String getModelTitle() {
        if(model != null){
            return model.getTitle();
        }
        return "";
    }

    abstract int getLayoutId();

    protected abstract void bindModel(T model);

    protected void sendResultAndFinish(){
        // Posts event code 547 carrying the current model and then closes; model can be null here
        // if onCreate found no extra.
        EventPoster.getInstance().postCodeData(547, model);
        finish();
    }

    protected void onTitleSet(String title){

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return getModelTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is attached before the model is read, so it is already in place when
        // bindModel runs.
        attachContentLayout(getLayoutId());
        setTitleStyle(TitleStyle.TITLE_STYLE_DEEP_BG);
        if (getIntent() != null
                && getIntent().getExtras() != null) {
            // Missing intent or extras leave model null, which leads to the error branch below.
            model = (T)getIntent().getExtras().getSerializable(TRANSPORT_PARAMS_KEY);
        }
        if (model != null) {
            setMidText(model.getTitle());
            bindModel(model);
        }else{
            // Without a model, bindModel is never called and the screen stays open showing only an
            // error toast.
            ToastHelper.showShort("传递的参数有错误，请返回");
        }
    }
}
