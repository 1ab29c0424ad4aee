package com.baidu.waimai.logisticslib.utils;

import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A list with no data, or no network, shows a common view with the caller's icon and text.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonViewUtilTest {

    @Test
    public void theEmptyViewShowsTheGivenIcon() {
        Drawable icon = new ColorDrawable(0xFFFF0000);

        View view = CommonViewUtil.getCommonEmptyView(RuntimeEnvironment.getApplication(), icon, "暂无订单");

        assertSame(icon, ((TextView) view.findViewById(R.id.tv_empty_text)).getCompoundDrawables()[1]);
    }

    @Test
    public void theNetErrorViewShowsTheGivenIcon() {
        Drawable icon = new ColorDrawable(0xFFFF0000);

        View view = CommonViewUtil.getNetErrorView(RuntimeEnvironment.getApplication(), icon, "网络不可用");

        assertSame(icon, ((TextView) view.findViewById(R.id.tv_empty_text)).getCompoundDrawables()[1]);
    }
}
