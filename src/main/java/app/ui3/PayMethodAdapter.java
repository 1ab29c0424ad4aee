/*
 * Feeds a RecyclerView with payment methods and edits the shared PayCodeInfo objects in place:
 * selection, last-used flag, pay amount and validity. The constructor works out once whether the
 * balance exceeds all accounts and whether anything is already paid. If something is already paid,
 * the selection is frozen. Row clicks come back through the listener built in onCreateViewHolder.
 * That listener logs the click, runs handleSelection and redraws. Every selection change ends in
 * distributeBalance, so the pay amounts always match the current selection. View holders read
 * isBalanceInsufficient and isAmountLocked while binding and on click.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.pay.PayTracker;
import me.ele.pay.model.PayCodeInfo;

public class PayMethodAdapter extends RecyclerView.Adapter<PayMethodViewHolder> {

    private int itemLayoutId;
    private int balance;
    private boolean balanceInsufficient;
    private List<PayCodeInfo> payMethods;
    private boolean amountLocked;
    private boolean allowDeselect;
    private boolean editable;

    public PayMethodAdapter(int itemLayoutId, List<PayCodeInfo> payCodeInfos, int balance, boolean allowDeselect, boolean editable) {
        this.balance = balance;
        // A zero balance is never insufficient. Otherwise, for example, a balance of 500 against
        // accounts of 200 and 100 (sum 300) is insufficient, and every row is then drawn disabled.
        this.balanceInsufficient = balance != 0 && balance > sumBalances(payCodeInfos);
        this.itemLayoutId = itemLayoutId;
        this.payMethods = payCodeInfos;
        this.allowDeselect = allowDeselect;
        this.amountLocked = hasAnyAmount(payCodeInfos);
        this.editable = editable;

        // Once something has been paid, the selection is fixed to the paid methods.
        if (this.amountLocked) {
            for (PayCodeInfo info : payCodeInfos) {
                info.setSelected(info.getPaidBalance() > 0);
                info.setLastUsed(info.getPaidBalance() > 0);
                info.setPayAmount(info.getPaidBalance());
                // Every method is marked invalid, so view holders drop clicks; the listener also
                // ignores them through amountLocked.
                info.setInvalid(true);
            }
        }
    }

    // Spreads the balance over the selected methods in list order, up to each one's available amount.
    private void distributeBalance() {
        // Example: with a balance of 500, selected A with 300 and selected B with 400, A pays 300
        // and B pays 200. Any selected method after the leftover reaches zero, and every
        // unselected or empty-account method, pays 0.
        long leftover = balance;
        for (PayCodeInfo info : payMethods) {
            if (info.isSelected() && info.getAcctAmount() > 0) {
                long amount = Math.min(leftover, info.getAcctAmount());
                info.setPayAmount(amount);
                leftover -= amount;
            } else {
                info.setPayAmount(0);
            }
        }
    }


    /**
     * A selected method ends up paying 0 when distributeBalance ran out of leftover before
     * reaching it, or when its account amount is not positive.
     */
    private boolean hasUnpaidSelected() {
        for (PayCodeInfo info : payMethods) {
            if (info.isSelected() && info.getPayAmount() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Locking depends only on paidBalance, not on the current payAmount.
     */
    private boolean hasAnyAmount(List<PayCodeInfo> payCodeInfos) {
        for (PayCodeInfo info : payCodeInfos) {
            if (info.getPaidBalance() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The selected and last-used flags always move together, and the amounts are redistributed
     * right after.
     */
    private void toggleItem(PayCodeInfo payCodeInfo) {
        if (!payCodeInfo.isSelected()) {
            payCodeInfo.setSelected(true);
            payCodeInfo.setLastUsed(true);
        } else {
            payCodeInfo.setSelected(false);
            payCodeInfo.setLastUsed(false);
        }
        distributeBalance();
    }

    /**
     * Every entry equal to the given one is selected and every other entry is cleared, so the
     * whole balance goes to that method up to its account amount.
     */
    private void selectOnly(PayCodeInfo payCodeInfo) {
        for (PayCodeInfo info : payMethods) {
            info.setSelected(info.equals(payCodeInfo));
            info.setLastUsed(info.equals(payCodeInfo));
        }
        distributeBalance();
    }

    public int sumBalances(List<PayCodeInfo> payCodeInfos) {
        int sum = 0;
        for (PayCodeInfo info : payCodeInfos) {
            sum += info.getAcctAmount();
        }
        return sum;
    }

    @Override
    public PayMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(itemLayoutId, parent, false);
        return new PayMethodViewHolder(this, itemView, new PayMethodViewHolder.ItemSelectListener() {
            @Override
            public void onItemSelected(PayCodeInfo payCodeInfo) {
                // Once amounts are locked, clicks are dropped without logging or redrawing.
                if (!amountLocked) {
                    Map params = new HashMap<>();
                    params.put("pay_type", payCodeInfo.getPayMethod());
                    PayTracker.logEvent("1476", params);
                    // handleSelection changes several rows' amounts at once, which is why the
                    // whole data set is refreshed instead of one item.
                    handleSelection(payCodeInfo);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Example with deselect allowed and a balance of 500: A (300) is selected and B (400) is
     * clicked, so A pays 300 and B pays 200, and both stay selected. If A held 500, B would pay 0,
     * so only B stays selected and pays 400.
     */
    public void handleSelection(PayCodeInfo payCodeInfo) {
        if (allowDeselect) {
            toggleItem(payCodeInfo);
            // Fall back to a single selection when a selected method would pay nothing.
            if (hasUnpaidSelected()) {
                selectOnly(payCodeInfo);
            }
        } else {
            selectOnly(payCodeInfo);
        }
    }

    /**
     * Internal-pay methods are marked invalid on every call, whatever flag is passed, so their
     * clicks stop being forwarded.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        for (PayCodeInfo info : payMethods) {
            if (info.isInternalPay()) {
                info.setInvalid(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final PayMethodViewHolder holder, final int position) {
        // The editable flag becomes bind's payOutOfLock, so when it is true the internal-pay rows
        // render in the locked state.
        holder.bind(getItem(position), editable);
    }

    public PayCodeInfo getItem(int position) {
        return payMethods.get(position);
    }

    public boolean isBalanceInsufficient() {
        return balanceInsufficient;
    }

    @Override
    public int getItemCount() {
        return payMethods != null ? payMethods.size() : 0;
    }

    public boolean isAmountLocked() {
        return amountLocked;
    }
}
