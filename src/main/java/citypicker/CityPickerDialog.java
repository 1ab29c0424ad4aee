package citypicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import citylistener.CityPickerListener;
import me.ele.shopcenter.location.model.City;
import me.ele.shopcenter.location.model.LocateState;
import me.ele.shopcenter.location.model.LocatedCity;
import me.ele.util.SimpleActivityLifecycleCallbacks;

/**
 * The city list of a screen, laid over it below its top bar: the located city first (tap it to
 * take it, or to locate again when locating failed), then every city with its initial. One picker
 * a screen, so a located city can be handed to the open picker later.
 */
public class CityPickerDialog {

    private static final WeakHashMap<Activity, CityPickerDialog> PICKERS = new WeakHashMap<>();

    private final Activity activity;
    private int topOffset;
    private List<City> cities = new ArrayList<>();
    private CityPickerListener listener;
    private LocatedCity locatedCity;
    private int locateState = LocateState.LOCATING;
    private Dialog dialog;
    private TextView locatedView;

    private CityPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public static CityPickerDialog with(final Activity activity) {
        CityPickerDialog picker = PICKERS.get(activity);
        if (picker == null) {
            picker = new CityPickerDialog(activity);
            PICKERS.put(activity, picker);
            activity.getApplication().registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity a) {
                    if (a == activity) {
                        PICKERS.remove(a);
                        a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
        return picker;
    }

    public CityPickerDialog setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        return this;
    }

    public CityPickerDialog setCities(List<City> cities) {
        this.cities = cities != null ? cities : new ArrayList<City>();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        return this;
    }

    public CityPickerDialog setListener(CityPickerListener listener) {
        this.listener = listener;
        return this;
    }

    /** The located city and the state of locating (LocateState). */
    public void updateLocatedCity(LocatedCity city, int state) {
        this.locatedCity = city;
        this.locateState = state;
        bindLocated();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        bindLocated();
        dialog.show();
        if (locatedCity == null && listener != null) {
            listener.onLocate(false);
        }
    }

    private TextView row(String text, int sp) {
        float density = activity.getResources().getDisplayMetrics().density;
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
        return view;
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        locatedView = row("", 15);
        locatedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (locateState == LocateState.SUCCESS && locatedCity != null) {
                    listener.onCityClick(-1, locatedCity);
                    dismiss();
                } else {
                    listener.onLocate(true);
                }
            }
        });
        content.addView(locatedView);
        List<String> names = new ArrayList<>();
        String section = null;
        for (City city : cities) {
            String name = city.getName();
            if (!city.getSection().equals(section)) {
                section = city.getSection();
                name = section + "  " + name;
            }
            names.add(name);
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onCityClick(position, cities.get(position));
                }
                dismiss();
            }
        });
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        d.setContentView(content);
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            params.y = topOffset;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = activity.getResources().getDisplayMetrics().heightPixels - topOffset;
            window.setAttributes(params);
        }
        return d;
    }

    private void bindLocated() {
        if (locatedView == null) {
            return;
        }
        if (locateState == LocateState.SUCCESS && locatedCity != null) {
            locatedView.setText("当前定位：" + locatedCity.getName());
        } else if (locateState == LocateState.FAILURE) {
            locatedView.setText("定位失败，点击重新定位");
        } else {
            locatedView.setText("正在定位…");
        }
    }
}
