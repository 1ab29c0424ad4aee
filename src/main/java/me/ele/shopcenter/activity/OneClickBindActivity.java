/*
 * Hosts one account-binding page for one of two delivery platforms inside the
 * activity_oneclick_bind_layout container. onCreate reads the intent extras, inflates the layout,
 * looks up the title and back views and wires the back button. It then commits either the Meituan
 * or the Baidu binding fragment and sets the matching title. The choice rests on the public static
 * waimaiType field, which other code can set before launch, and not on the value read from the
 * extras.
 */
package me.ele.shopcenter.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.shopcenter.R;
import me.ele.shopcenter.oneclick.ui.BaiduOneClickBindFragment;
import me.ele.shopcenter.oneclick.ui.MeituanOneClickBindFragment;

public class OneClickBindActivity extends BaseActivity {

    public final static String BAIDU_WAIMAI = "baidu_waimai";
    public final static String MEITUAN_WAIMAI = "meituan_waimai";

    /**
     * Static, so it is shared by every instance. It also serves as the extras key in readExtras,
     * so the extra is read under whatever string this field holds at that moment.
     */
    public static String waimaiType = "";

    /**
     * 使用容器布局包含的正常绑定fragment
     */
    private LinearLayout bindLayout;
    private LinearLayout rnLayout;
    /**
     * 导航栏标题
     */
    private TextView titleView;
    /**
     * 返回按钮
     */
    private ImageView backImageView;

    /**
     * 百度外卖绑定页
     */
    public BaiduOneClickBindFragment baiduFragment = null;
    /**
     * 美团外卖绑定页
     */
    public MeituanOneClickBindFragment meituanFragment = null;

    private FragmentManager fragmentManager = null;

    /**
     * 美团还是百度
     */
    private String type = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is set because it needs only the intent. The layout must be in
        // place before initViews, whose lookups need its views.
        readExtras();

        setContentView(R.layout.activity_oneclick_bind);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void readExtras() {
        // Requires the launching intent to carry an extras bundle, since getExtras() returns null
        // otherwise and this line would throw.
        type = getIntent().getExtras().getString(OneClickBindActivity.waimaiType);
    }

    private void initViews() {
        bindLayout = (LinearLayout) findViewById(R.id.activity_oneclick_bind_layout);
        rnLayout = (LinearLayout) findViewById(R.id.activity_oneclick_rn_layout);
        titleView = (TextView) findViewById(R.id.activity_base_oneclick_top_title);
        backImageView = (ImageView) findViewById(R.id.activity_base_oneclick_top_back_imageview);
        bindListeners();

        //默认调取百度样式
        showBindFragment();

    }

    /**
     * 初始化监听事件
     */
    private void bindListeners() {

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void showBindFragment() {
        // Compares references, not contents. The Meituan page shows only when waimaiType holds the
        // MEITUAN_WAIMAI constant itself; any other value, including an equal string built
        // elsewhere, falls to Baidu.
        if (waimaiType == MEITUAN_WAIMAI) {
            showMeituanBindFragment();
        } else {
            showBaiduBindFragment();
        }
    }

    private void showBaiduBindFragment() {
        titleView.setText("账号绑定百度外卖");
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        baiduFragment = new BaiduOneClickBindFragment();
        // This uses replace and records no back-stack entry. Each call swaps out whatever fragment
        // the container holds, and back leaves the activity instead of removing the fragment.
        fragmentTransaction.replace(R.id.activity_oneclick_bind_layout, baiduFragment);
        fragmentTransaction.commit();
    }

    private void showMeituanBindFragment() {
        titleView.setText("账号绑定美团外卖");
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        meituanFragment = new MeituanOneClickBindFragment();
        fragmentTransaction.replace(R.id.activity_oneclick_bind_layout, meituanFragment);
        fragmentTransaction.commit();
    }


    @Override
    public void onBackPressed() {
        // Checks the platform fragment manager. The bind pages are committed through the support
        // manager with no back-stack entry, so they never add to this count.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getFragmentManager().popBackStack();
        }
    }

}
