package card.callback;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.api.Env;

import java.util.Map;

import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.model.CardModel;

import app.callback2.BaseCallback;

/**
 * 卡片相关的回调
 */
public interface CardCallback extends BaseCallback {

    /**
     * @return Env.TemplateActionListener
     */
    Env.TemplateActionListener getEnv();

    /**
     * 绑定数据
     *
     * @param cardModel 卡片数据
     * @param templateData 模版数据
     */
    void bindData(CardModel cardModel, JSONObject templateData);

    /**
     * 检查条件依赖结果
     * @param cardModel 卡片数据
     * @param data 卡片数据
     * @param result 条件依赖的结果
     */
    boolean checkCondition(CardModel cardModel, Map<String, Object> data, String result);

    /*
     * 更新卡片数据
     */
    void refreshData(CardModel cardModel, JSONObject data);

    /*
     * 卡片出现在屏幕
     */
    void onCardAppear(CardModel cardModel, View rootView);

    /*
     * 卡片从屏幕消失
     */
    void onCardDisappear(CardModel cardModel, View rootView);

    /*
     * 列表滚动
     *
     * @param controller 卡片容器
     * @param parentView 父级布局
     * @param dx 横向滚动距离
     * @param dy 纵向滚动距离
     */
    void onScrolled(ObleVelController controller, View parentView, int dx, int dy);

    /**
     * 事件回调
     */
    void onEvent(ObleVelController controller, View rootView, int dx, int dy, JSONObject event);
}
