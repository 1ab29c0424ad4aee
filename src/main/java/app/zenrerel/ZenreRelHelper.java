/*
 * Keeps a history of shop contacts for each account. recordShop turns a shop model into an item,
 * serializes it to JSON and upserts it, matched by phone, JSON and account. getHistoryList returns
 * the current account's entries whose phone starts with a prefix, most recent first, decoded back
 * into items. All storage goes through the history repository on DatabaseHolder.
 */
package app.zenrerel;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import app.comparator.ComparatorBuilder;
import app.filter.FilterUpdateCallback;
import me.ele.shopcenter.base.utils.Md5Util;
import me.ele.shopcenter.sendorder.model.ZenreRelModel;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;

import session.UserSession;

import xiaofei.library.comparatorgenerator.Order;

import app.util10.JsonUtils2;

public class ZenreRelHelper {

    private static ZenreRelModel.ZenreRelItem buildItem(String account_id, String customer_tel, String customer_name,
                                                                    String customer_poi_address, String customer_extra_address, String address_from,
                                                                    String customer_ext_tel, String customer_address_longitude, String customer_address_latitude,
                                                                    String customer_city_id, String customer_city) {
        // Copies the arguments into a new item, which upsertHistory then serializes as the stored
        // data.
        ZenreRelModel.ZenreRelItem result = new ZenreRelModel.ZenreRelItem();
         result.account_id = account_id;
         result.customer_tel = customer_tel;
         result.customer_name = customer_name;
         result.customer_poi_address = customer_poi_address;
         result.customer_extra_address = customer_extra_address;
         result.customer_ext_tel = customer_ext_tel;
         result.customer_address_longitude = customer_address_longitude;
         result.customer_address_latitude = customer_address_latitude;
         result.customer_city_id = customer_city_id;
         result.customer_city = customer_city;
        return result;
    }

    // Most recently used entries first.
    private static Comparator<ZenreRelModel.ZenreRelDbTable> createComparator() {
        return new ComparatorBuilder<>(ZenreRelModel.ZenreRelDbTable.class).add(1, "lastUseTime", Order.DESCENDING).build();
    }

    public static List<ZenreRelModel.ZenreRelItem> getHistoryList(final String prefix) {
        
        // The current account id acts as the group key, and it matches the groupId that recordShop
        // writes through saveItem.
        final String groupId = UserSession.getInstance().getAccountId();
        List<ZenreRelModel.ZenreRelDbTable> historyList = DatabaseHolder.getInstance().history.queryHistory(new FilterUpdateCallback<ZenreRelModel.ZenreRelDbTable>() {
            @Override
            public boolean matches(ZenreRelModel.ZenreRelDbTable item) {
                // A row is kept only if its phone starts with the prefix and it belongs to this
                // account. For example, the prefix "138" keeps "13812345678", and an empty prefix
                // keeps every phone. A null prefix makes startsWith throw.
                if (!item.customer_tel.startsWith(prefix) || !TextUtils.equals(groupId, item.groupId)) {
                    return false;
                }
                return true;
            }
        }, createComparator());

        List<ZenreRelModel.ZenreRelItem> result = new ArrayList<>();
        for (ZenreRelModel.ZenreRelDbTable dbTable : historyList) {
            // Each row's JSON is decoded back into an item, and the comparator's most-recent-first
            // order is kept.
            result.add(JsonUtils2.fromJson(dbTable.data, ZenreRelModel.ZenreRelItem.class));
        }
        return result;
    }

    private static List<ZenreRelModel.ZenreRelDbTable> findHistory(final String tel, final String data, final String groupId) {
        return DatabaseHolder.getInstance().history.queryHistory(new FilterUpdateCallback<ZenreRelModel.ZenreRelDbTable>() {
            @Override
            public boolean matches(ZenreRelModel.ZenreRelDbTable item) {
                // The JSON must match exactly, so a row counts as a duplicate only when every
                // serialized field is equal. Changing the name or address, for example, results in
                // a new row instead of an update.
                if (!item.customer_tel.startsWith(tel) || !TextUtils.equals(item.data, data) || !TextUtils.equals(groupId, item.groupId)) {
                    return false;
                }
                return true;
            }
        }, createComparator());
    }

    private static void saveItem(String account_id, String customer_tel, String customer_name,
                                 String customer_poi_address, String customer_extra_address, String address_from,
                                 String customer_ext_tel, String customer_address_longitude, String customer_address_latitude,
                                 String customer_city_id, String customer_city) {

        ZenreRelModel.ZenreRelItem zenreRelItem = buildItem(account_id, customer_tel, customer_name, customer_poi_address, customer_extra_address, address_from,
                customer_ext_tel, customer_address_longitude, customer_address_latitude, customer_city_id, customer_city);

        upsertHistory(zenreRelItem, account_id);
    }

    // Refreshes an identical stored entry, or stores a new one.
    private static void upsertHistory(ZenreRelModel.ZenreRelItem item, String groupId) {
        String data = JsonUtils2.toJson(item);
        List<ZenreRelModel.ZenreRelDbTable> queryResult = findHistory(item.customer_tel, data, groupId);
        // When several rows match, the first is the most recently used because of the comparator.
        // Only that row gets the new timestamp, which moves it to the front of later history
        // lists.
        if (queryResult != null && queryResult.size() > 0) {
            ZenreRelModel.ZenreRelDbTable dbItem = queryResult.get(0);
            dbItem.data = data;
            dbItem.lastUseTime = System.currentTimeMillis();
            DatabaseHolder.getInstance().history.saveHistory(dbItem);
        } else {
            ZenreRelModel.ZenreRelDbTable dbItem = new ZenreRelModel.ZenreRelDbTable();
            // A new row needs a unique key, and groupId ties it to the account so that
            // getHistoryList and findHistory can filter on it.
            dbItem.id = generateId();
            dbItem.groupId = groupId;
            dbItem.customer_tel = item.customer_tel;
            dbItem.data = data;
            dbItem.lastUseTime = System.currentTimeMillis();
            DatabaseHolder.getInstance().history.saveHistory(dbItem);
        }
    }

    public static void recordShop(ShopListInMapModel model) {
        // A null model records nothing.
        if (model == null) {
            return;
        }
        // The account id becomes both the item's account_id and the row's groupId. The coordinates
        // become strings by concatenation, so 120.5 is stored as "120.5", and address_from is
        // always passed as an empty string.
        saveItem(UserSession.getInstance().getAccountId(), model.getPhone(), model.getName(), model.getAddress(), model.getDetail_address(), "",
                model.getPhoneSuffix(), "" + model.getLngDouble(), "" + model.getLatDouble(),
                model.getCity_id(), model.getCity_name());
    }

    private static String generateId() {
        // The id is the MD5 hash of a random UUID, then an underscore, then the current time in
        // milliseconds, so two ids created in the same millisecond still differ through the UUID.
        return Md5Util.md5(UUID.randomUUID().toString()) + "_" + System.currentTimeMillis();
    }
}
