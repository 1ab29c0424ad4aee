package github.paolorotolo.appintro;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * The intro screen: a pager of slide fragments with page dots, and skip, next and done buttons.
 * A subclass adds its slides with R0 and may follow the pages through d1 and b1.
 */
public abstract class a_2 extends FragmentActivity {

    /** Whether the skip, next and done buttons show. */
    protected boolean S = true;
    private boolean skipButtonEnabled = true;
    private boolean vibrate;
    private int vibrateIntensity = 20;
    private int selectedIndicatorColor = 0xFFFFFFFF;
    private int unselectedIndicatorColor = 0x88FFFFFF;
    private final List<Fragment> fragments = new ArrayList<>();
    private PagerAdapter adapter;
    private ViewPager pager;
    private LinearLayout indicator;
    private View skipButton;
    private View nextButton;
    private View doneButton;
    private int currentPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(G0() != 0 ? G0() : LayoutIds.intro_layout);
        pager = findViewById(ViewIds.view_pager);
        indicator = findViewById(ViewIds.indicator_container);
        skipButton = findViewById(ViewIds.skip);
        nextButton = findViewById(ViewIds.next);
        doneButton = findViewById(ViewIds.done);
        adapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment old = currentPage < fragments.size() ? adapter.getItem(currentPage) : null;
                currentPage = position;
                updateControls();
                d1(old, adapter.getItem(position));
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buzz();
                b1(currentFragment());
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buzz();
                pager.setCurrentItem(currentPage + 1);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buzz();
                b1(currentFragment());
            }
        });
    }

    /** The layout of the screen; 0 keeps the default intro layout. */
    protected int G0() {
        return LayoutIds.intro_layout;
    }

    /** Adds a slide at the end. */
    public void R0(Fragment fragment) {
        fragments.add(fragment);
        adapter.notifyDataSetChanged();
        updateControls();
        if (fragments.size() == 1) {
            d1(null, fragment);
        }
    }

    /** Called when the shown slide changes. */
    public void d1(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
    }

    /** Called when done (or skip) is pressed on a slide; finishes the intro. */
    public void b1(Fragment fragment) {
        finish();
    }

    /** Colours of the dot of the shown slide and of the others. */
    public void g1(int selectedColor, int unselectedColor) {
        selectedIndicatorColor = selectedColor;
        unselectedIndicatorColor = unselectedColor;
        updateControls();
    }

    public void i1(boolean showSkipButton) {
        skipButtonEnabled = showSkipButton;
        updateControls();
    }

    public void k1(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void l1(int intensity) {
        vibrateIntensity = intensity;
    }

    /** Slides fade into each other instead of sliding. */
    public void m1() {
        pager.setPageTransformer(true, new FadePageTransformer());
    }

    private Fragment currentFragment() {
        return currentPage < fragments.size() ? adapter.getItem(currentPage) : null;
    }

    private void buzz() {
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(vibrateIntensity);
            }
        }
    }

    private void updateControls() {
        boolean last = currentPage >= fragments.size() - 1;
        skipButton.setVisibility(S && skipButtonEnabled && !last ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(S && !last ? View.VISIBLE : View.GONE);
        doneButton.setVisibility(S && last ? View.VISIBLE : View.GONE);
        indicator.removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < fragments.size(); i++) {
            View dot = new View(this);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == currentPage ? selectedIndicatorColor : unselectedIndicatorColor);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(dot, params);
        }
    }
}
