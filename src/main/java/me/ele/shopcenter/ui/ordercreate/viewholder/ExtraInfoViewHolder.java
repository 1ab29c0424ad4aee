/*
 * Drives the extra-info block of the order form: a row of order-source options built from the
 * session config, a serial-number field, a clear link and a remark line that opens a dialog. Every
 * user edit goes straight to the CreateOrderPresenter, which also supplies the order that refresh
 * and reset read back into the views. refresh and reset rebuild the options, create a new remark
 * dialog, attach listeners once, and then restore the source and the remark. resetAll, also run by
 * onHide, unchecks every source, blanks the serial number and the remark, and replaces the dialog.
 */
package me.ele.shopcenter.ui.ordercreate.viewholder;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.model.OrderSource;
import me.ele.shopcenter.model.RemarkTag;
import me.ele.shopcenter.ui.ordercreate.contract.CreateOrderContract.CreateOrderPresenter;
import me.ele.shopcenter.ui.widget.dialog.RemarkDialog;
import me.ele.shopcenter.util.KeyboardUtil;

public class ExtraInfoViewHolder extends BaseViewHolder {

    @Bind(R.id.ll_extra_info)
    LinearLayout llExtraInfo;

    @Bind(R.id.rg_source)
    RadioGroup rgSource;

    /**
     * Runs parallel to sourceContainers: index i in both lists is the same option, because
     * addOrderSourceOptions clears and fills them together. The restore, check and clear loops all
     * rely on that pairing.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();

    /**
     * 单选栏每一项的容器
     */
    private List<View> sourceContainers = new ArrayList<>();

    @Bind(R.id.ll_serial_number_container)
    LinearLayout llSerialNumberContainer;

    @Bind(R.id.et_serial_number)
    EditText etSerialNumber;

    @Bind(R.id.tv_switch)
    TextView tvSwitch;

    @Bind(R.id.ll_remark_container)
    LinearLayout llRemarkContainer;

    @Bind(R.id.tv_remark)
    TextView tvRemark;

    /**
     * Guards bindListeners so the TextWatcher is added only once. addTextChangedListener stacks
     * watchers, so without this guard every refresh would push each serial-number edit to the
     * presenter one more time.
     */
    private boolean listenersBound = false;

    private Context context;

    private CreateOrderPresenter controller;

    /**
     * createRemarkDialog replaces this on every refresh, reset and clear, and recreateRemarkDialog
     * replaces it on resetAll. Its callback is setRemark, so a chosen remark reaches both the
     * label and the presenter.
     */
    private RemarkDialog remarkDialog;

    public ExtraInfoViewHolder(View rootView, CreateOrderPresenter controller) {
        // Must run first, because it fills the @Bind fields that every other method touches.
        ButterKnife.bind(this, rootView);
        this.context = rootView.getContext();
        this.controller = controller;
    }

    @Override
    public void hide() {
        // Only hides the outer block; the selection, serial number and remark are left as they
        // are.
        llExtraInfo.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
        // The order matters. restoreOrderSource walks the freshly built radioButtons, and
        // restoreRemark writes into the dialog created just before, which is still null on first
        // use.
        addOrderSourceOptions();
        createRemarkDialog();
        bindListeners();
        restoreOrderSource();
        restoreRemark();
    }

    @Override
    public void reset() {
        addOrderSourceOptions();
        createRemarkDialog();
        bindListeners();
        restoreOrderSource();
        restoreRemark();
    }

    @Override
    public void clear() {
        // Does the same rebuild as reset but skips the restore steps, so the options come back
        // unchecked and the remark label is left untouched.
        addOrderSourceOptions();
        createRemarkDialog();
        bindListeners();
    }

    @Override
    public void resetAll() {
        clearSourceSelection();
        recreateRemarkDialog();
    }

    @Override
    public void onHide() {
        resetAll();
    }

    @Override
    public void refreshAll() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onPause() {
    }

    /**
     * remarkDialog stays null until the first refresh, reset or clear, hence the check.
     */
    @Override
    public void onDestroy() {
        if (remarkDialog != null) {
            remarkDialog.dismiss();
        }
    }

    /**
     * Options come only from the session config, and any null link leaves the group empty. Earlier
     * options are removed before the current ones are added.
     */
    private void addOrderSourceOptions() {
        // Emptying the group and both lists first keeps the lists in step with the visible
        // options. Without it, each call would duplicate every option.
        rgSource.removeAllViews();
        radioButtons.clear();
        sourceContainers.clear();
        if (AppSession.getConfig() == null || AppSession.getConfig().getConfigJson() == null
                || AppSession.getConfig().getConfigJson().getOrderSource() == null) return;

        for (OrderSource source : AppSession.getConfig().getConfigJson().getOrderSource()) {
            View view = LayoutInflater.from(context).inflate(R.layout.radio_order_source, null);
            RadioButton radioButton = (RadioButton) view.findViewById(R.id.radioButton);
            radioButton.setText(source.getSourceName());
            // Any code other than the four listed gets the default drawable. The button text
            // always comes from the source name.
            switch (source.getSourceCode()) {
                case "ELEME":
                    radioButton.setBackgroundResource(R.drawable.sel_check_eleme);
                    break;
                case "MEITUAN":
                    radioButton.setBackgroundResource(R.drawable.sel_check_meituan);
                    break;
                case "BAIDU":
                    radioButton.setBackgroundResource(R.drawable.sel_check_baidu);
                    break;
                case "LORREZO":
                    radioButton.setBackgroundResource(R.drawable.sel_check_lorrezo);
                    break;
                default:
                    radioButton.setBackgroundResource(R.drawable.sel_check_other);
                    break;
            }
            // The tag carries the OrderSource so restoreOrderSource can match options by code and
            // the check listener can pass it to the presenter.
            radioButton.setTag(source);
            radioButton.setOnCheckedChangeListener(new SourceCheckedListener());

            radioButtons.add(radioButton);
            sourceContainers.add(view);
            rgSource.addView(view);

            // Runs once per option, so the serial row is hidden only when at least one option was
            // added. With no options, its visibility is left as it was.
            llSerialNumberContainer.setVisibility(View.GONE);
        }
    }

    private void createRemarkDialog() {
        remarkDialog = new RemarkDialog(context, this::setRemark);
    }

    private void bindListeners() {
        if (!listenersBound) {
            listenersBound = true;
            etSerialNumber.addTextChangedListener(new SerialNumberWatcher());
            tvSwitch.setOnClickListener(new ClearClickListener());
            llRemarkContainer.setOnClickListener(new RemarkClickListener());
        }
    }

    /**
     * Re-selects the order's saved source code. The presenter gets a new OrderSource built from
     * that code. The button whose tag has the same code is checked and keeps its container, and
     * every other container is hidden. A code that matches no option still reaches the presenter
     * but checks nothing.
     */
    private void restoreOrderSource() {
        Order order = controller.getOrder();
        if (order == null) return;

        if (!TextUtils.isEmpty(order.getOrderSource())) {

            OrderSource source = new OrderSource(order.getOrderSource());
            controller.selectOrderSource(source);

            for (int i = 0; i < radioButtons.size(); i++) {
                RadioButton radioButton = radioButtons.get(i);
                if (TextUtils.equals(((OrderSource) radioButton.getTag()).getSourceCode(), source.getSourceCode())) {
                    controller.setSourceSelected(true);
                    sourceContainers.get(i).setVisibility(View.VISIBLE);
                    radioButton.setChecked(true);

                    // bindListeners has already run, so this setText also fires
                    // SerialNumberWatcher, and the presenter receives the same trimmed value
                    // twice.
                    setSerialNumber(order.getGoodSn());
                    llSerialNumberContainer.setVisibility(View.VISIBLE);
                } else {
                    sourceContainers.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A null or empty remark leaves the label, presenter and dialog untouched. Otherwise the text
     * goes to all three, so the dialog opens prefilled.
     */
    private void restoreRemark() {
        Order order = controller.getOrder();
        if (order == null) return;

        String remark = order.getMerchantRemark();
        if (!TextUtils.isEmpty(remark)) {
            setRemark(remark);
            remarkDialog.setRemarkText(remark);
        }
    }

    public void showRemarkDialog() {
        List<RemarkTag> remarkTags = controller.getRemarkTags();
        // Nothing is shown when the presenter has no tags. Callers that need a fallback must check
        // first, as RemarkClickListener does.
        if (remarkTags == null || remarkTags.size() <= 0) return;
        remarkDialog.setRemarkTags(remarkTags);
        remarkDialog.show();
    }

    /**
     * Makes every option container visible again and unchecks each button; the check listener
     * ignores unchecks. The serial number is then blanked in both the field and the presenter
     * before its row is hidden.
     */
    private void clearSourceSelection() {
        for (int i = 0; i < radioButtons.size(); i++) {
            RadioButton radioButton = radioButtons.get(i);
            sourceContainers.get(i).setVisibility(View.VISIBLE);
            radioButton.setChecked(false);
        }

        setSerialNumber("");
        llSerialNumberContainer.setVisibility(View.GONE);
    }

    /**
     * The old dialog is dismissed first so it does not stay on screen after being replaced. The
     * new dialog gets the presenter's tags when there are any, and the remark is blanked in both
     * the label and the presenter.
     */
    private void recreateRemarkDialog() {
        if (remarkDialog != null) {
            remarkDialog.dismiss();
        }
        remarkDialog = new RemarkDialog(context, this::setRemark);

        List<RemarkTag> remarkTags = controller.getRemarkTags();
        if (remarkTags != null && remarkTags.size() > 0)
            remarkDialog.setRemarkTags(remarkTags);

        setRemark("");
    }

    /**
     * Reacts only when a button becomes checked. It then shows the serial row, hides every other
     * option's container so only the chosen one remains, and passes the tag's OrderSource to the
     * presenter.
     */
    private class SourceCheckedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                llSerialNumberContainer.setVisibility(View.VISIBLE);
                for (int i = 0; i < radioButtons.size(); i++) {
                    RadioButton radioButton = radioButtons.get(i);
                    if (radioButton != buttonView) {
                        sourceContainers.get(i).setVisibility(View.GONE);
                    } else {
                        OrderSource source = (OrderSource) radioButton.getTag();
                        controller.selectOrderSource(source);
                        sourceContainers.get(i).setVisibility(View.VISIBLE);
                        // the flag set while restoring the order suppresses the keyboard once
                        if (!controller.isSerialNumberRequired()) {
                            KeyboardUtil.showKeyboard(context, etSerialNumber);
                        } else {
                            controller.setSourceSelected(false);
                        }
                    }
                }
            }
        }
    }

    private class SerialNumberWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String serialNumber = s.toString();
            controller.setSerialNumber(normalizeSerialNumber(serialNumber));
        }
    }

    private class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clearSourceSelection();
        }
    }

    private class RemarkClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Looks for tags in this order: the presenter's list first, then the session config's
            // order remarks. The config list is handed to the presenter before showRemarkDialog
            // reads tags from it. The free-text editor opens only when both sources are
            // unavailable.
            if (!controller.isRemarkEditable()) return;

            List<RemarkTag> remarkTags = controller.getRemarkTags();
            if (remarkTags != null && remarkTags.size() > 0) {
                showRemarkDialog();
                return;
            } else {
                if (AppSession.getConfig() != null && AppSession.getConfig().getConfigJson() != null &&
                        AppSession.getConfig().getConfigJson().getOrderRemark() != null) {
                    List<RemarkTag> orderRemarks = AppSession.getConfig().getConfigJson().getOrderRemark();
                    controller.setOrderRemarks(orderRemarks);
                    showRemarkDialog();
                    return;
                }
            }
            controller.openRemarkEditor();
        }
    }

    /**
     * Trims leading and trailing whitespace, so " A12 " becomes "A12". Both the watcher and
     * setSerialNumber use it, so the presenter gets trimmed text while the field keeps the raw
     * text.
     */
    private String normalizeSerialNumber(String serialNumber) {
        return serialNumber.trim();
    }

    /**
     * Writes the raw text to the field and the trimmed text to the presenter. Once the watcher is
     * bound, setText triggers it as well.
     */
    private void setSerialNumber(String serialNumber) {
        etSerialNumber.setText(serialNumber);
        controller.setSerialNumber(normalizeSerialNumber(serialNumber));
    }

    /**
     * RemarkDialog calls this through a method reference, and the restore and reset paths call it
     * directly. It keeps the label and the presenter holding the same remark.
     */
    final void setRemark(String remark) {
        tvRemark.setText(remark);
        controller.setRemark(remark);
    }
}
