// Part of the stand-in for the app's server: the activity popups running for each account, shown on its home screen at start.
package server.home;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Popups {

    /** One running popup: the fields the app reads (PTBannerModel). */
    public static class Popup {
        public final String itemId;
        public final String photoUrl;
        public final String gotoUrl;

        public Popup(String itemId, String photoUrl, String gotoUrl) {
            this.itemId = itemId;
            this.photoUrl = photoUrl;
            this.gotoUrl = gotoUrl;
        }

        Map<String, Object> fields() {
            Map<String, Object> fields = new HashMap<>();
            fields.put("item_id", itemId);
            fields.put("photoUrl", photoUrl);
            fields.put("goto_url", gotoUrl);
            return fields;
        }
    }

    private final Map<String, List<Popup>> byPhone = new HashMap<>();

    /** Runs the popup for the account of that phone. */
    public synchronized void run(String phone, Popup popup) {
        byPhone.computeIfAbsent(phone, p -> new ArrayList<>()).add(popup);
    }

    /** The account's running popups as the app reads them, first started first. */
    public synchronized List<Map<String, Object>> running(String phone) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Popup popup : byPhone.getOrDefault(phone, new ArrayList<>())) {
            list.add(popup.fields());
        }
        return list;
    }
}
