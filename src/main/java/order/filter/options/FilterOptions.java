/*
 * Supplies the fixed filter choices for an order list: a map from tab index to its selectable
 * items, one default item per tab, and checks on item value codes. Every method first asks
 * InstrumentAPI whether the shared static surgeon handles its own id string ("1" to "4"). If it
 * does, the method returns the cast result of surgeon$dispatch instead of running its built-in
 * body.
 */
package order.filter.options;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.shopcenter.order.view.filter.model.SelectItemModel;

public class FilterOptions {

    // Checked at the start of each method so a call can be dispatched to a replacement implementation.
    private static transient ISurgeon $surgeonFlag;

    @NonNull
    public static Map<Integer, List<SelectItemModel>> getTabItems() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Map<Integer, List<SelectItemModel>>) surgeon.surgeon$dispatch("1", new Object[0]);
        } else {
            // A new map and new lists are built on each call, so callers can modify the result
            // without affecting later calls. Key 0 holds the order-status choices and key 1 holds
            // the merchant choices, and the second string of each item is its value code.
            final Map<Integer, List<SelectItemModel>> map = new HashMap<>();
            final List<SelectItemModel> orderItems = new ArrayList<>();
            orderItems.add(new SelectItemModel("待发订单", "0"));
            orderItems.add(new SelectItemModel("全部订单", "1"));
            final List<SelectItemModel> merchantItems = new ArrayList<>();
            merchantItems.add(new SelectItemModel("全部商家", "0"));
            merchantItems.add(new SelectItemModel("示例平台", "2"));
            merchantItems.add(new SelectItemModel("示例零售商家", "1"));
            map.put(0, orderItems);
            map.put(1, merchantItems);
            return map;
        }
    }

    @NonNull
    public static List<SelectItemModel> getDefaultItems() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (List<SelectItemModel>) surgeon.surgeon$dispatch("2", new Object[0]);
        } else {
            // Entry 0 is an item from tab 0 (code "1") and entry 1 an item from tab 1 (code "0"),
            // so list indexes line up with the keys of getTabItems.
            final List<SelectItemModel> list = new ArrayList<>();
            list.add(new SelectItemModel("全部订单", "1"));
            list.add(new SelectItemModel("全部商家", "0"));
            return list;
        }
    }

    public static boolean isValueTwo(final String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{value});
        } else {
            // Comparing from the literal side gives false for a null value instead of throwing.
            return "2".equals(value);
        }
    }

    public static boolean isValueOne(final String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{value});
        } else {
            return "1".equals(value);
        }
    }
}
