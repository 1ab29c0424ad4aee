/*
 * Shows an order's finance records as a list that appears only when the order's flag asks for it.
 * The constructor binds views and attaches an adapter backed by the holder's own financeItems
 * list. bindOrder refills that list and notifies the adapter, and each ItemHolder reads its row
 * from the list by position.
 */
package me.ele.shopcenter.ui.orderdetail.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.FinanceList;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.ui.widget.pull.PullAdapter;
import me.ele.shopcenter.ui.widget.pull.PullViewHolder;
import me.ele.shopcenter.util.PhoneUtils;

public class FinanceViewHolder {

    @Bind(R.id.ll_finance)
    LinearLayout llFinance;
    @Bind(R.id.rv)
    RecyclerView recyclerView;

    private Context context;
    private ItemAdapter adapter;
    private List<FinanceList> financeItems = new ArrayList<>();


    public FinanceViewHolder(View view) {
        ButterKnife.bind(this,view);
        context = view.getContext();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void bindOrder(Order order) {
        if (order == null) {
            return;
        }
        // When the flag is off, the section is hidden and returns early, so the previous records
        // stay in the list untouched.
        if (order.isShowFinanceTab()) {
            llFinance.setVisibility(View.VISIBLE);
        } else {
            llFinance.setVisibility(View.GONE);
            return;
        }

        // Clearing first keeps repeated binds from stacking records. A null finance list leaves
        // the section visible but empty.
        financeItems.clear();
        if (order.getFinanceList() != null) {
            financeItems.addAll(order.getFinanceList());
        }
        adapter.notifyDataSetChanged();
    }

    private class ItemAdapter extends PullAdapter {
        @Override
        protected int getDataCount() {
            // The count comes straight from financeItems, so the adapter must be notified whenever
            // that list changes.
            return financeItems.size();
        }

        @Override
        protected PullViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finance_detail, null);
            return new ItemHolder(view);
        }
    }

    /**
     * The class is non-static, so rows read the enclosing holder's financeItems. bindItem formats
     * the occur time with a pattern that puts four spaces between the date and the time.
     */
    public class ItemHolder extends PullViewHolder {

        @Bind(R.id.occurTime)
         TextView occurTime;
        @Bind(R.id.financeRemark)
        TextView financeRemark;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        @Override
        public void bindItem(int position) {
            occurTime.setText(PhoneUtils.formatDate("yyyy-MM-dd    HH:mm:ss",
                    financeItems.get(position).getOccurTime()));
            financeRemark.setText(financeItems.get(position).getFinanceRemark());
        }
    }
}
