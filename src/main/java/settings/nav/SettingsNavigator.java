/*
 * Implements SettingsService by opening screens from whatever activity is on top, passing merchant
 * actions straight to MerchantApi, and turning the signing query into a plain boolean.
 * openSettings asks for login first when no user is logged in. Every screen launch funnels through
 * launchActivity, which silently does nothing when no foreground activity exists.
 */
package settings.nav;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Singleton;

import api.MerchantApi;
import app.http.HttpCallBack;
import app.lifecycle2.ForegroundActivityTracker;

import me.ele.omniknight.annotation.Implementation;
import me.ele.shopcenter.settings.activity.SystemSetActivity;
import me.ele.shopcenter.settings.model.AlipaySignCheck;

import service.SettingsService;
import session.UserSession;

@Implementation
@Singleton
public class SettingsNavigator implements SettingsService {

    /**
     * Starts clz from the current top activity with the given extras and flags. A requestCode of 0
     * or more uses startActivityForResult; any negative value uses plain startActivity.
     */
    private void launchActivity(@Nullable Class<?> clz, @Nullable Bundle extras, int flags, int requestCode) {
        // The top activity is read twice; the null check guards the Intent and the start calls
        // below.
        if (ForegroundActivityTracker.getTopActivity() == null) return;
        Activity activity = ForegroundActivityTracker.getTopActivity();
        Intent intent = new Intent(activity, clz);
        if (extras != null) intent.putExtras(extras);
        intent.addFlags(flags);

        // ActivityForResult
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void openSettings() {
        // A logged-out user is sent to login instead, and the settings screen is not opened.
        if (!UserSession.getInstance().isLoggedIn()) {
            UserSession.getInstance().startLogin("");
        } else {
            navigateTo(SystemSetActivity.class);
        }
    }

    private void navigateTo(@NonNull Class<?> clz) {
        navigateWithExtras(clz, null);
    }

    private void navigateWithExtras(@NonNull Class<?> clz, @Nullable Bundle extras) {
        // Flags 0 and requestCode -1 mean a plain startActivity with no extra intent flags.
        launchActivity(clz, extras, 0, -1);
    }

    @Override
    public void blockKnight(String knightIds, String isBlocked, HttpCallBack callBack) {
        // Forwards the arguments and callback unchanged; the result arrives through callBack.
        MerchantApi.blockKnight(knightIds, isBlocked, callBack);
    }

    @Override
    public void checkAlipaySigned(final HttpCallBack<Boolean> callback) {

        // Reduces the query to a boolean for the caller. Any error reported through handleError
        // gives false, and so does a null model. Otherwise the caller gets the model's signed
        // flag. The superclass handlers run before the caller's callback in both paths.
        MerchantApi.queryAlipayOrder(new HttpCallBack<AlipaySignCheck>() {
            @Override
            public void handleError(int errorCode, String msg) {
                super.handleError(errorCode, msg);
                callback.onSuccess(false);
            }

            @Override
            public void onSuccess(AlipaySignCheck model) {
                super.onSuccess(model);
                if (model == null) {
                    callback.onSuccess(false);
                } else {
                    boolean isSign = model.isAlipaySigned();
                    if (isSign) {
                        callback.onSuccess(true);
                    } else {
                        callback.onSuccess(false);
                    }
                }
            }
        });
    }
}
