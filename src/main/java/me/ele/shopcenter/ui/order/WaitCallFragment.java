package me.ele.shopcenter.ui.order;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.BaseListFragment;
import me.ele.shopcenter.event.order.OrderChangedEvent;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.model.OrderSource;
import me.ele.shopcenter.network.api.OrderService;
import me.ele.shopcenter.ui.widget.pull.PullViewHolder;
import me.ele.shopcenter.util.EventBus;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

/**
 * The shop's orders not yet called: each can be called for a rider, with a tip set on the row
 * first if the merchant likes; the toolbar switches to picking orders to remove.
 */
public class WaitCallFragment extends BaseListFragment<Order> {
    Toolbar toolBar;
    View llBottom;
    TextView tvConfirmRemove;

    private boolean removing;
    private final Set<String> selected = new HashSet<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wait_call, container, false);
        ButterKnife.bind(this, root);
        View list = super.onCreateView(inflater, container, savedInstanceState);
        ((FrameLayout) root.findViewById(R.id.fl_list)).addView(list);
        return root;
    }

    @Override
    protected void setupViews(View rootView) {
        toolBar.setTitle(R.string.title_wait_call);
        toolBar.inflateMenu(R.menu.menu_wait_call);
        toolBar.setOnMenuItemClickListener(item -> {
            setRemoving(!removing);
            return true;
        });
        mRefreshRecycler.setRefreshListener(type -> load());
        setRemoving(false);
        load();
    }

    private void load() {
        page = 0;
        addSubscription(OrderService.getInstance().getWaitCallOrders().subscribe(data -> {
            mRefreshRecycler.resetState();
            refreshPage(data.getList());
        }, throwable -> {
            mRefreshRecycler.resetState();
            ToastUtil.show(throwable.getMessage());
        }));
    }

    private void setRemoving(boolean removing) {
        this.removing = removing;
        selected.clear();
        llBottom.setVisibility(removing ? View.VISIBLE : View.GONE);
        refreshPage(new ArrayList<>(items));
    }

    void confirmRemove() {
        if (selected.isEmpty()) {
            setRemoving(false);
            return;
        }
        addSubscription(OrderService.getInstance().removeOrders(new ArrayList<>(selected)).subscribe(result -> {
            setRemoving(false);
            load();
        }, throwable -> ToastUtil.show(throwable.getMessage())));
    }

    private void call(Order order, long tip) {
        addSubscription(OrderService.getInstance().callOrder(order.getOrderId(), tip).subscribe(result -> {
            EventBus.getInstance().post(new OrderChangedEvent());
            load();
        }, throwable -> ToastUtil.show(throwable.getMessage())));
    }

    @Override
    protected PullViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wait_call, parent, false));
    }

    class ItemHolder extends PullViewHolder {
        TextView tvFlagSource;
        TextView tvSerialNumber;
        TextView tvPrice;
        TextView tvWaitingTime;
        TextView tvAddress;
        TextView tvDistance;
        TextView tvRemark;
        TextView tvAddTip;
        TextView tvTipNotice;
        TextView tvTip;
        TextView tvMinusTip;
        TextView tvPlusTip;
        TextView tvCancelEditTip;
        TextView tvCallSure;
        TextView tvCall;
        CheckBox cbSelected;
        View llTip;
        View rlDetail;
        View rlButtons;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindItem(int position) {
            final Order order = items.get(position);
            tvFlagSource.setText(order.getOrderSource() == null ? ""
                    : new OrderSource(order.getOrderSource()).getSourceName());
            tvSerialNumber.setText(order.getMerchantSeq());
            tvPrice.setText(PhoneUtils.formatMoney(order.getDeliveryFee()));
            tvWaitingTime.setText(getString(R.string.text_wait_minutes, order.getMinutesFromCreateTime()));
            tvAddress.setText(order.getConsigneeAddress());
            tvDistance.setText(PhoneUtils.formatMoney(order.getDeliveryDistance() / 1000.0) + "km");
            tvRemark.setText(order.getMerchantRemark());
            tvTip.setText(String.valueOf(order.getTempTip()));
            tvTipNotice.setVisibility(order.canCallFromTip() ? View.VISIBLE : View.GONE);
            llTip.setVisibility(order.isEditingTip() ? View.VISIBLE : View.GONE);
            rlButtons.setVisibility(removing ? View.GONE : View.VISIBLE);
            cbSelected.setVisibility(removing ? View.VISIBLE : View.GONE);
            cbSelected.setOnCheckedChangeListener(null);
            cbSelected.setChecked(selected.contains(order.getOrderId()));
            cbSelected.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    selected.add(order.getOrderId());
                } else {
                    selected.remove(order.getOrderId());
                }
            });
            tvAddTip.setOnClickListener(v -> {
                order.setEditingTip(true);
                refreshPage(new ArrayList<>(items));
            });
            tvPlusTip.setOnClickListener(v -> {
                order.setTempTip(order.getTempTip() + 1);
                refreshPage(new ArrayList<>(items));
            });
            tvMinusTip.setOnClickListener(v -> {
                order.setTempTip(Math.max(0, order.getTempTip() - 1));
                refreshPage(new ArrayList<>(items));
            });
            tvCancelEditTip.setOnClickListener(v -> {
                order.setEditingTip(false);
                order.setTempTip(-1);
                refreshPage(new ArrayList<>(items));
            });
            tvCallSure.setOnClickListener(v -> call(order, order.getTempTip()));
            tvCall.setOnClickListener(v -> call(order, order.getTempTip()));
        }
    }
}
