/*
 * Shows the conversation members as a row of small avatar icons inside a LinearLayout, and reports
 * tracking exposures for them. setup keeps the activity weakly, gets an image loader through the
 * activity's system service lookup, and creates one NavBarMemberIconsProvider that is given
 * onMembersUpdateListener. updateMemberIcons hands lists to that provider. The listener's
 * onMembersUpdate rebuilds the icons through clearItems and addItem, and its onUTData sends
 * exposure events. setup must run before icons can be built, because addItem inflates with the
 * stored activity and updateMemberIcons does nothing until the provider exists; destory releases
 * the activity, the loader, the layout and the provider.
 */
package me.ele.im.uikit.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.EIMemberStatusListener;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.MemberManager;
import me.ele.im.uikit.internal.Utils;

public class NavBarMemberIconsViewController {

    /**
     * Held weakly so this controller does not keep the activity alive; set by setup, cleared by
     * destory, and used by addItem as the inflater context and for the dp conversion.
     */
    private WeakReference<Activity> activityRef;
    private EIMImageLoaderAdapter imageLoader;
    /**
     * The layout that receives the icon views; it is set to null by destory, which is why each use
     * checks it first.
     */
    private WeakReference<LinearLayout> iconViewRef;
    private List<MemberInfo> cacheMemberInfoList = new ArrayList<>();
    private NavBarMemberIconsProvider dataProvider;
    /**
     * Given to the provider in setup; it rebuilds the icons and sends exposure tracking.
     */
    private NavBarMemberIconsProvider.OnMembersUpdateListener onMembersUpdateListener =
        new NavBarMemberIconsProvider.OnMembersUpdateListener() {
            @Override
            public void onMembersUpdate(List<MemberInfo> memberInfos) {
                // Clearing first makes each update replace the row instead of appending to it.
                // Example: seven members give icons for the first five entries only, and fewer if
                // any of those is null or has no id, since addItem skips them without filling the
                // gap.
                clearItems();

                // Show at most five member icons
                if (memberInfos != null) {
                    for (int i = 0; i < memberInfos.size() && i < 5; ++i) {
                        addItem(memberInfos.get(i));
                    }
                }
            }

            @Override
            public void onUTData(List<MemberInfo> memberInfos) {
                // A null or empty list sends no exposure events at all, not even the one for the
                // whole row.
                if (memberInfos == null || memberInfos.size() == 0) {
                    return;
                }

                try {
                    // One map, built for the current conversation id, is reused for every event
                    // below.
                    Map<String, String> defaultUTMap = EIMUTManager.getDefaultMap(EIMConvManager.getInstance().getCid());
                    if (iconViewRef != null) {
                        EIMUTManager.getInstance()
                                .trackExposureView(iconViewRef.get(),
                                        "IM",
                                        "Expo_IM_role",
                                        String.format("%s.%s.%s", "bx24059", "cx81715", "dx89011"),
                                        defaultUTMap);
                    }
                    // Sends one event per member in the full list, without the five-icon cap. The
                    // suffix is the list position plus one, so the third entry reports
                    // "dx89011_3", and a null entry leaves its number unused.
                    for (int i = 0, size = memberInfos.size(); i < size; ++i) {
                        MemberInfo memberInfo = memberInfos.get(i);
                        if (memberInfo == null) {
                            continue;
                        }
                        String roleName = "";
                        if (memberInfo.roleType != null) {
                            roleName = memberInfo.roleType.roleName();
                        }
                        String d = "dx89011_" + (i + 1);
                        // The same map object is overwritten before each call, so at call time the
                        // key holds only the current member's role name, which is empty when
                        // roleType is null.
                        defaultUTMap.put("limoo_biztype_ext", roleName);
                        if (iconViewRef != null) {
                            EIMUTManager.getInstance()
                                    .trackExposureView(iconViewRef.get(),
                                            "IM",
                                            "Expo_IM_role",
                                            String.format("%s.%s.%s", "bx24059", "cx81715", d),
                                            defaultUTMap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

    /**
     * Only stores the layout; setup is still needed before any icon can be built.
     */
    NavBarMemberIconsViewController(LinearLayout iconsView) {
        iconViewRef = new WeakReference<>(iconsView);
    }

    private void addItem(MemberInfo memberInfo) {
        // A member without an id gets no icon.
        if (memberInfo == null || TextUtils.isEmpty(memberInfo.id)) {
            return;
        }
        String avatar = memberInfo.avatar;
        MemberInfo.MemberStatus status = memberInfo.status;
        if (iconViewRef == null) {
            return;
        }
        View v = LayoutInflater.from(activityRef.get())
            .inflate(LayoutIds.im_item_nav_icon, iconViewRef.get(), false);
        ImageView ivIcon = v.findViewById(ViewIds.im_nav_icon);
        ImageView ivDot = v.findViewById(ViewIds.im_nav_icon_dot);
        // ONLINE and BUSY show the dot with different drawables, OFFLINE hides it but keeps its
        // space, and a null status leaves the dot as inflated.
        if (status != null) {
            switch (status) {
                case ONLINE:
                    ivDot.setVisibility(View.VISIBLE);
                    ivDot.setImageResource(DrawableIds.im_member_status_online);
                    break;
                case BUSY:
                    ivDot.setVisibility(View.VISIBLE);
                    ivDot.setImageResource(DrawableIds.im_member_status_offline);
                    break;
                case OFFLINE:
                    ivDot.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        // The avatar is requested as a 28dp square, converted to pixels for this screen.
        int radis = Utils.dp2px(activityRef.get(), 28.0F);
        EIMImageLoaderAdapter.Quality quality = new EIMImageLoaderAdapter.Quality(radis, radis);
        // A member without a role type loads its avatar as UNKNOWN.
        if (imageLoader != null) {
            // When no loader was provided, or after destory, the icon is added without an image.
            imageLoader.loadImage(avatar, ivIcon, quality, memberInfo.getRoleType().roleId());
        }

        if (iconViewRef != null) {
            iconViewRef.get()
                .addView(v);
        }
    }

    private void clearItems() {
        if (iconViewRef != null) {
            iconViewRef.get()
                .removeAllViews();
        }
    }

    /**
     * Empties the layout and then nulls its reference, so later listener callbacks skip all view
     * work; the provider is also told to destory.
     */
    void destory() {
        activityRef = null;
        imageLoader = null;
        if (iconViewRef != null) {
            iconViewRef.get()
                .destroyDrawingCache();
            iconViewRef.get()
                .removeAllViews();
            iconViewRef = null;
        }
        if (dataProvider != null) {
            dataProvider.destory();
        }
    }

    /**
     * The lint suppression covers getSystemService being called with a custom service name. Later
     * calls refresh the activity and loader but keep the first provider, along with the intent,
     * manager and status listener it was built with.
     */
    @SuppressLint("WrongConstant")
    void setup(final Activity activity,
               Intent intent,
               MemberManager memberManager,
               EIMemberStatusListener statusListener) {
        activityRef = new WeakReference<>(activity);
        imageLoader = (EIMImageLoaderAdapter) activity.getSystemService("me.ele.im.service.IMAGE_LOADER");
        if (null == this.dataProvider) {
            this.dataProvider =
                new NavBarMemberIconsProvider(intent, memberManager, statusListener, onMembersUpdateListener);
        }
    }

    /**
     * Does nothing before setup, because no provider exists yet.
     */
    public void updateMemberIcons(List<MemberInfo> memberInfos) {
        if (dataProvider != null) {
            dataProvider.updateMembers(memberInfos);
        }
    }
}
