/*
 * Debug menu built from dialogs that share the activity_debug layout: each dialog fills the
 * ll_container list with clickable rows and wires btn_close to dismiss it. The root menu opens
 * sub-dialogs for switching the server URL or the distribution channel, and has a row that clears
 * LocalStorage and the "serviceNotice" preferences. A switch saves the new value through
 * ServerUtil or LocalStorage before the restart call. Rows come from addLineToDebugDialog, which
 * alternates background shades and returns the row so callers can attach tags.
 */
package io.drew.record.logic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.util.AppUtil;
import io.drew.record.util.LocalStorage;
import io.drew.record.util.ServerUtil;
import io.drew.record.util.ViewUtil;

import java.util.Arrays;
import java.util.List;

public class DebugMan {
  private static DebugMan s_instance = new DebugMan();
  private boolean isInited = false;

  public void init() {
  }

  public static DebugMan getInstance() {
    return s_instance;
  }

  /**
   * Returns without showing anything while isInited is false; the row listeners keep the context
   * to open the sub-dialogs on top of it.
   */
  public void showDebugDialog(Context context) {
    if (!isInited) {
      return;
    }

    final Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.activity_debug);
    final LinearLayout linearLayout = dialog.findViewById(R.id.ll_container);
    Button close = dialog.findViewById(R.id.btn_close);
    close.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });

    addLineToDebugDialog(linearLayout, "切换服务器", new View.OnClickListener() {
      @Override public void onClick(View v) {
        showChangeServerDialog(context);
      }
    });
    addLineToDebugDialog(linearLayout, "切换渠道", new View.OnClickListener() {

      @Override public void onClick(View v) {
        showChangeChannelDialog(context);
      }
    });
    addLineToDebugDialog(linearLayout, "程序自测用的", new View.OnClickListener() {
      @Override public void onClick(View v) {
      }
    });
    addLineToDebugDialog(linearLayout, "清空缓存", new View.OnClickListener() {
      @Override public void onClick(View v) {
        LocalStorage.clear();
        // Besides LocalStorage, empties the separate "serviceNotice" preference file; apply()
        // writes asynchronously, so the toast can appear before the write finishes.
        Global.application.getSharedPreferences("serviceNotice", Context.MODE_PRIVATE).edit().clear().apply();
        ToastManager.showShort(LocaleUtil.getTranslate(R.string.clear_succ2));
      }
    });
    dialog.show();
  }

  private void showChangeServerDialog(Context context) {
    final Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.activity_debug);
    final LinearLayout linearLayout = dialog.findViewById(R.id.ll_container);
    Button close = dialog.findViewById(R.id.btn_close);
    close.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });

    List<String> serverList = ServerUtil.getServerList();
    for (final String serverUrl : serverList) {

      String simpleName = serverUrl.substring(8).split("\\.")[0];
      addLineToDebugDialog(linearLayout, String.format("点击切换到%s测试服", simpleName), new View.OnClickListener() {
        @Override public void onClick(View v) {
          // serverUrl is an effectively final loop variable captured per iteration, so each row
          // switches to its own URL.
          changeServerUrl(serverUrl);
        }
      });
    }
    dialog.show();
  }

  private void showChangeChannelDialog(Context context) {
    final Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.activity_debug);
    final LinearLayout linearLayout = dialog.findViewById(R.id.ll_container);
    Button close = dialog.findViewById(R.id.btn_close);
    close.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });

    List<String> channels = Arrays.asList("huawei_01", "xiaomi_01", "yyb_01", "yyb_02", "oppo_01", "vivo_01",
        "qh360sjzs_01", "sogou_01", "anzhi_01","meizu_01", "chuizi_01", "bdsjzs_01","zte_01","sanxing_01","lianxiang_01",
        "nuojiya_01","nubiya_01","android_mr_01","google_play_01","tt_app_android","yiyun_01");
    for (String channel : channels) {
      addLineToDebugDialog(linearLayout, String.format("点击切换到%s渠道", channel), new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The channel comes back from the row's tag rather than a captured variable; this works
          // because v is the row returned by addLineToDebugDialog, the same view tagged below.
          String ch = (String) v.getTag();
          changeChannel(ch);
        }
      }).setTag(channel);
    }
    dialog.show();
  }

  private void changeChannel(String channel) {
    // Picking the current channel does nothing, which avoids a needless restart. Otherwise the
    // choice is stored under "cached_chanel" before the restart call.
    if (Global.channelName.equals(channel)) {
      return;
    }
    LocalStorage.setString("cached_chanel", channel);
    AppUtil.forceRestart();
  }

  private void changeServerUrl(String newUrl) {
    ServerUtil.setUrlAndRestart(newUrl);
  }

  /**
   * Appends one row to linearLayout and returns it; the listener is set on the whole row, so a tap
   * anywhere on it triggers the action.
   */
  private View addLineToDebugDialog(LinearLayout linearLayout, String title,
                                    View.OnClickListener clickListener) {
    RelativeLayout relativeLayout = new RelativeLayout(linearLayout.getContext());
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    relativeLayout.setLayoutParams(lp);
    // The shade depends on the child count before the new row is added: counts 0, 2 and 4 give
    // #EEEEEE, and 1 and 3 give #CDCDCD, so children already in the layout shift the pattern.
    if (linearLayout.getChildCount() % 2 == 0) {
      relativeLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
    } else {
      relativeLayout.setBackgroundColor(Color.parseColor("#CDCDCD"));
    }
    linearLayout.addView(relativeLayout);

    TextView textView = new TextView(linearLayout.getContext());
    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    rlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    textView.setLayoutParams(rlp);
    textView.setText(title);
    textView.setTextColor(0xFF666666);
    // ViewUtil.pt2px(10) already gives pixels, so COMPLEX_UNIT_PX prevents a second scaling.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtil.pt2px(10));
    relativeLayout.addView(textView);

    ImageView iconArrow = new ImageView(linearLayout.getContext());
    int imageSize = ViewUtil.pt2px(10);
    RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(imageSize, imageSize);
    rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    rlp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    iconArrow.setLayoutParams(rlp2);
    iconArrow.setImageResource(R.drawable.ic_right);
    relativeLayout.addView(iconArrow);

    relativeLayout.setOnClickListener(clickListener);
    return relativeLayout;
  }
}
