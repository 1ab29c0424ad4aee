/*
 * Binds MsgCenterActivity's message list view by its id and sets it back to null on unbind, so the
 * activity keeps no view reference after unbinding.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.listview.PTMsgListView;

public class MsgCenterActivity$$ViewBinder<T extends MsgCenterActivity>
    implements ButterKnife.ViewBinder<T>
{

    public MsgCenterActivity$$ViewBinder()
    {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object obj)
    {
        target.mMsgListView = (PTMsgListView)finder.castView((View)finder.findRequiredView(obj, R.id.lv_msg_list, "field 'mMsgListView'"), R.id.lv_msg_list, "field 'mMsgListView'");
    }

    @Override
    public void unbind(T msgcenteractivity)
    {
        msgcenteractivity.mMsgListView = null;
    }
}
