/*
 * Handles a command that locks or unlocks typing in the chat screen. keyboardOperation reads the
 * JSON "params" query value from the LIMScheme and parses it into a CommandParam. When the
 * scheme's context is a LIMActivity, it disables the keyboard with a notice or re-enables it.
 * getDescText picks that notice by matching the current user's role type and, optionally, the
 * current app name.
 */
package me.ele.im.limoo.plugin.imp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import java.util.List;

import me.ele.im.base.AppName.AppNameType;
import me.ele.im.base.AppName.AppNameTypeManager;
import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMRoleModel;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.base.utils.model.CommandParam;
import me.ele.im.limoo.activity.LIMActivity;
import me.ele.im.limoo.plugin.LIMScheme;

public class LIMCommandPlugin {
    public final static String NAME = "command";

    private final static String TAG = "LIMCommandPlugin";

    //禁用键盘操作
    private final static String OPERATE_DISABLE = "1";

    //解除禁用
    private final static String OPERATE_ENABLE = "0";

    /**
     * Returns without effect when the scheme, its "params" value, the parsed CommandParam, its
     * operate value or the context is null or empty, so a malformed command leaves the keyboard
     * state unchanged.
     */
    public void keyboardOperation(LIMScheme scheme) {
        if (scheme == null) {
            return;
        }
        String params = scheme.getQueryParameter("params", null);
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            CommandParam commandParam = GsonUtils.singleton().fromJson(params, CommandParam.class);
            if (commandParam == null) {
                return;
            }
            String operate = commandParam.getOperate();
            if (TextUtils.isEmpty(operate)) {
                return;
            }
            Context context = scheme.getContext();
            if (context == null) {
                return;
            }
            if (context instanceof LIMActivity) {
                LIMActivity LIMActivity = (LIMActivity) context;
                // Only the exact value "1" disables; any other non-empty operate, such as "0" or
                // "2", falls to the enable branch.
                if (OPERATE_DISABLE.equals(operate)) {
                    //禁用键盘操作
                    List<CommandParam.DescText> descTextList = commandParam.getDesc();
                    if (CollectionUtils.isNotEmpty(descTextList)) {
                        String descText = getDescText(descTextList);
                        // If no description entry matches the current role and app, the built-in
                        // default notice is shown, as it is when the list is empty.
                        if (TextUtils.isEmpty(descText)) {
                            LIMActivity.disableKeyboardOperation("您的会话已被禁用");
                        } else {
                            LIMActivity.disableKeyboardOperation(descText);
                        }
                    } else {
                        LIMActivity.disableKeyboardOperation("您的会话已被禁用");
                    }
                } else {
                    //解禁
                    LIMActivity.enableKeyboardOperation();
                }
            }

        } catch (JsonSyntaxException jse) {
            // Only JSON syntax errors are caught and logged here; other runtime exceptions from
            // parsing or the activity calls reach the caller.
            EIMLogUtil.e(TAG, jse.getMessage());
        }
    }

    /**
     * Returns the text of the first matching entry, or null when the EIM config or current app
     * type is absent, the role type is null, or nothing matches.
     */
    private String getDescText(List<CommandParam.DescText> descTextList) {
        if (EIMClient.getEimConfig() != null) {
            EIMRoleModel.EIMRoleType roleType = EIMUserManager.INT().getCurrentRoleType();
            AppNameType appNameType = AppNameTypeManager.getInstance().getCurrentType();
            if (appNameType == null) {
                return null;
            }
            String appName = appNameType.name;
            if (roleType != null && CollectionUtils.isNotEmpty(descTextList)) {
                for (CommandParam.DescText descText : descTextList) {
                    String descAppName = descText.getAppName();
                    // An entry without an app name matches on role alone; with the current appType
                    // 2, an entry whose roleType is "2" returns its text for any app.
                    if (TextUtils.isEmpty(descAppName)) {
                        String roleTypeFromService = descText.getRoleType();
                        if (TextUtils.isEmpty(roleTypeFromService)) {
                            // An entry with an empty role type, here or in the branch below, ends
                            // the search at once, so later entries are never checked.
                            break;
                        } else {
                            if (roleTypeFromService.equals(String.valueOf(roleType.appType))) {
                                return descText.getText();
                            }
                        }
                    } else {
                        String roleTypeFromService = descText.getRoleType();
                        if (TextUtils.isEmpty(roleTypeFromService)) {
                            break;
                        } else {
                            // Only the entry's app name is upper-cased before comparing, so "abc"
                            // matches a current type named "ABC".
                            if (roleTypeFromService.equals(String.valueOf(roleType.appType)) && appName.equals(descAppName.toUpperCase())) {
                                return descText.getText();
                            }
                        }
                    }

                }
            }
        }
        return null;
    }
}
