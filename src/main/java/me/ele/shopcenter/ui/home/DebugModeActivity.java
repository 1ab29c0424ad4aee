/*
 * Debug screen built on a ListView of four actions. Each action is an anonymous MenuItem, and
 * MenuAdapter renders it as one text row. The actions switch the backend environment, show the
 * stored config properties, toast the app channel, and toggle debug toasts. Switching takes one
 * index shared by five parallel arrays. It applies the host to CustomClient and the mir, H5 and
 * management hosts to AppSession, then posts HostChangedEvent.
 */
package me.ele.shopcenter.ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.event.HostChangedEvent;
import me.ele.shopcenter.model.Config;
import me.ele.shopcenter.network.request.CustomClient;
import me.ele.shopcenter.ui.widget.MenuDialog;
import me.ele.shopcenter.util.AppUtils;
import me.ele.shopcenter.util.EventBus;
import me.ele.shopcenter.util.StorageUtil;
import me.ele.shopcenter.util.ToastUtil;

public class DebugModeActivity extends AppCompatActivity {

  public static final int CODE_DEBUG = 0x7;

  /**
   * envNames, hostUrls, mirUrls, h5Urls and managementUrls are read together by index: entry i of
   * each belongs to environment envNames[i]. They must therefore keep the same length and order,
   * and adding an environment means adding an entry at the same index in all five.
   */
  private String[] envNames = new String[]{"alpha", "beta", "alta", "altb", "ar", "release"};

  private String[] hostUrls = new String[]{
      "http://base-a.vm.internal.example:8090",
      "http://base-b.vm.internal.example:8090",
      "http://access.alta.internal.example",
      "http://access.altb.internal.example",
      "http://access.ar.internal.example",
      "http://access.shop.example"
  };

  private String[] mirUrls = new String[]{
      "http://mir.alpha.internal.example",
      "http://mir.beta.internal.example",
      "http://mir.alta.internal.example",
      "http://mir.altb.internal.example",
      "http://mir.alta.internal.example",
      "http://mir.shop.example"
  };

  private String[] h5Urls = new String[]{
      "http://h5-test-alpha.faas.internal.example",
      "http://h5-test-beta.faas.internal.example",
      "http://h5-test-alta.faas.internal.example",
      "http://h5-test-altb.faas.internal.example",
      "http://h5-test-alta.faas.internal.example",
      "https://h5.faas.shop.example"
  };

  private String[] managementUrls = new String[]{
      "http://mgmt-a.vm.internal.example:8090",
      "http://mgmt-b.vm.internal.example:8090",
      "http://mgmt-alta.vm.internal.example:8090",
      "http://mgmt-altb.vm.internal.example:8090",
      "http://mgmt-alta.vm.internal.example:8090",
      "http://management.shop.example"
  };

  /**
   * The order of items here is the row order on screen, because the adapter looks up both the
   * title and the click action by list position.
   */
  private List<MenuItem> menuItems;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // For example, a version name of 1.0 puts "v1.0" right after the app name in the title.
    setTitle(getString(R.string.app_name) + getVersionTitle());

    ListView listView = new ListView(this);
    setContentView(listView);

    // 菜单列表
    menuItems = new ArrayList<>();
    menuItems.add(new MenuItem() {
      @Override
      public String getTitle() {
        return getString(R.string.change_url);
      }

      @Override
      public void onClick() {
        showChangeUrlDialog();
      }
    });
    menuItems.add(new MenuItem() {
      @Override
      public String getTitle() {
        return getString(R.string.show_config);
      }

      @Override
      public void onClick() {
        showConfigDialog();
      }
    });
    menuItems.add(new MenuItem() {
      @Override
      public String getTitle() {
        return getString(R.string.show_channel);
      }

      @Override
      public void onClick() {
        ToastUtil.show(AppUtils.getChannel());
      }
    });
    menuItems.add(new MenuItem() {
      @Override
      public String getTitle() {
        return getString(R.string.debug_toast_switch);
      }

      @Override
      public void onClick() {
        showDebugToastDialog();
      }
    });

    // The adapter reads menuItems directly, so the list is filled before setAdapter is called.
    MenuAdapter adapter = new MenuAdapter(getApplicationContext());
    listView.setAdapter(adapter);
  }

  class ItemHolder {

    public TextView title;

    /**
     * simple_list_item_1 has a TextView as its root, which is why the whole row view is cast to
     * TextView.
     */
    ItemHolder(View convertView) {
      this.title = (TextView) convertView;
    }
  }

  public class MenuAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    MenuAdapter(Context context) {

      inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
      return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
      return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Position serves as the id, since menuItems is only filled in onCreate.
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      ItemHolder holder;

      // A recycled row keeps its holder in the tag, so only new rows are inflated and wrapped.
      if (convertView == null) {
        convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);
        holder = new ItemHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (ItemHolder) convertView.getTag();
      }

      // Text, colour and listener are set on every call because a recycled row still holds the
      // values of its previous position. The listener sits on the TextView, which is the whole
      // row.
      holder.title.setText(menuItems.get(position).getTitle());
      holder.title.setTextColor(Color.parseColor("#000000"));
      holder.title.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          menuItems.get(position).onClick();
        }
      });

      return convertView;
    }

  }

  final void showConfigDialog() {
    // Reads the object saved under the key "config". A null properties map shows a toast instead
    // of the dialog.
    Config config = StorageUtil.getObject("config", Config.class);
    if (config.getProperties() == null) {
      ToastUtil.show("还没有配置表");
    } else {
      new AlertDialog.Builder(this)
          .setTitle("配置表" + AppUtils.getChannel())
          .setMessage(config.getProperties().toString())
          .show();
    }
  }

  final void showDebugToastDialog() {
    // Index 0 means enabled and 1 means disabled, which matches the which == 0 test below. Each
    // tap saves the choice at once, and the positive button only closes the dialog.
    int selectPosition = AppSession.isDebugToastEnabled() ? 0 : 1;
    String[] contents = {"开", "关"};
    new AlertDialog.Builder(this)
        .setCancelable(false)
        .setSingleChoiceItems(contents, selectPosition, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            AppSession.setDebugToastEnabled(which == 0);
          }
        })
        .setPositiveButton(R.string.text_sure, null)
        .create()
        .show();
  }

  final void showChangeUrlDialog() {
    // Stays -1 when the current host matches no entry, so no row is pre-checked. For example, if
    // AppSession.getHost() equals the fourth host URL, the loop stops with pos 3 and "altb" is
    // checked.
    int selectPosition = -1;
    int pos = 0;
    for (String hostUrl : hostUrls) {
      if (TextUtils.equals(hostUrl, AppSession.getHost())) {
        selectPosition = pos;
        break;
      }
      pos++;
    }

    // The dialog is not cancelable, so it can only be closed with the positive button. Each tap
    // applies its environment at once.
    new AlertDialog.Builder(this)
        .setCancelable(false)
        .setSingleChoiceItems(envNames, selectPosition, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // which indexes all four URL arrays at once. The event is posted only after all four
            // hosts are set.
            CustomClient.getInstance().setHost(hostUrls[which]);
            AppSession.setMirHost(mirUrls[which]);
            AppSession.setH5Host(h5Urls[which]);
            AppSession.setManagementHost(managementUrls[which]);
            EventBus.getInstance().post(new HostChangedEvent());
          }
        })
        .setPositiveButton(R.string.text_sure, null)
        .create()
        .show();
  }

  private void showSettingsDialog() {
    new MenuDialog(this, SettingsMenu.create()).show();
  }

  /**
   * Each row supplies its label and its tap action. getTitle is read again on every getView.
   */
  public abstract class MenuItem {

    public abstract String getTitle();

    public abstract void onClick();
  }

  /**
   * Changes only the main host, leaving the mir, H5 and management hosts as they are, then posts
   * HostChangedEvent.
   */
  static void setHost(String url) {
    CustomClient.getInstance().setHost(url);
    EventBus.getInstance().post(new HostChangedEvent());
  }

  private String getVersionTitle() {
    return "v" + AppUtils.getVersionName();
  }
}
