/*
 * Singleton entry point to the in-app customer service screen, plus a flag recording whether the
 * customer dialog fragment is showing. gotoCustomUI opens the service only for a logged-in user,
 * passing the user's id with a "qyz_" prefix, the nickname and the phone as scope data; otherwise
 * it sends the user to login. getUnReadCountAsync uses the showing flag to stop early on pads
 * while the dialog is open. resetUnreadCount broadcasts a zero count over EventBus.
 */
package io.drew.record.logic;

import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

import com.sdk.xmwebviewsdk.interf.HttpResponseCallBack;
import com.sdk.xmwebviewsdk.utils.CommonUtils;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.record.model.MessageEvent;
import io.drew.record.util.AppUtil;

import org.greenrobot.eventbus.EventBus;

public class CustomerMan {
  public interface IInitCallback {
    void initCallback(int result);
  }

  public interface IUnreadCount {
    void unreadCount(int count);
  }

  private boolean customerDialogFragmentShowing = false;
  private boolean init7mSuccess = true;

  public boolean isCustomerDialogFragmentShowing() {
    return customerDialogFragmentShowing;
  }

  public void setCustomerDialogFragmentShowing(boolean customerDialogFragmentShowing) {
    this.customerDialogFragmentShowing = customerDialogFragmentShowing;
  }

  public static CustomerMan getInstance() {
    return CustomerMan.LazyHolder.s_instance;
  }

  /**
   * The holder class loads on the first getInstance call, so the instance is created lazily and
   * only once, with the JVM's class initialization locking guarding creation.
   */
  private static class LazyHolder {
    private static CustomerMan s_instance = new CustomerMan();
  }

  public boolean isInit7mSuccess() {
    return init7mSuccess;
  }

  public void init(FragmentActivity context) {

  }

  public void getUnReadCountAsync() {
    if (!UserMan.getInstance().hasLogined()) {
      return;
    }
    if (AppUtil.isPad() && isCustomerDialogFragmentShowing()) {
      MyLog.e("当前正在客服界面，不刷新未读消息");
      return;
    }
    UserMan.getInstance().getNickName();
    UserMan.getInstance().getUserInfo().getId();
  }

  public void gotoCustomUI() {
    if (UserMan.getInstance().hasLogined()) {
      String nickName = UserMan.getInstance().getNickName();
      String visitorId = UserMan.getInstance().getUserInfo().getId();
      String phoneNumber = UserMan.getInstance().getUserInfo().getPhone();
      if (AppUtil.isPad()) {
        quitCustomService();
      }
      ArrayMap<String, String> scopeData = new ArrayMap<>();
      scopeData.put("visitorId", "qyz_" + visitorId);
      scopeData.put("nickName", nickName);
      scopeData.put("phone", phoneNumber);
      CommonUtils.startCloudServe(Global.activityContext, 0,
              "YOUR_ACCESS_ID", "YOUR_APP_KEY", scopeData, new HttpResponseCallBack<String>() {
                @Override
                public void onFailUre(String msg) {
                  // The SDK's failure message is not shown; the user always sees the same fixed
                  // toast.
                  ToastManager.showDiyShort("技能组无坐席");
                }

                @Override
                public void onSuccess(String result) {
                }
              });
    } else {
      UserMan.getInstance().goLogin();
    }
  }

  public void resetUnreadCount() {
    // Posts code 10062 with int payload 0, so subscribers to that code receive the reset.
    MessageEvent messageEvent = new MessageEvent(10062);
    messageEvent.setIntMessage(0);
    EventBus.getDefault().post(messageEvent);
  }

  public void quitCustomService() {
  }

}
