/*
 * Stand-in for the DSBridge library's DWebView: a WebView that keeps JavaScript objects by
 * namespace. Page script reaches them through the "_dsbridge" interface:
 * _dsbridge.call("namespace.method", argumentJson) runs that object's @JavascriptInterface method
 * with the argument's "data" value and answers {"code":0,"data":result}, or code -1 when there is
 * no such method.
 */
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private final Map<String, Object> javascriptObjects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** Registers object under namespace; a null namespace means "". */
    public void addJavascriptObject(Object object, String namespace) {
        synchronized (javascriptObjects) {
            javascriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argumentJson) {
            int dot = methodName.lastIndexOf('.');
            Object target;
            synchronized (javascriptObjects) {
                target = javascriptObjects.get(dot < 0 ? "" : methodName.substring(0, dot));
            }
            Method method = target == null ? null : findMethod(target, methodName.substring(dot + 1));
            if (method == null) {
                return answer(-1, "no JavaScript method " + methodName);
            }
            try {
                Object argument = TextUtils.isEmpty(argumentJson) ? null : new JSONObject(argumentJson).opt("data");
                return answer(0, method.invoke(target, argument));
            } catch (Exception e) {
                Log.e(TAG, "call " + methodName + " failed", e);
                return answer(-1, String.valueOf(e));
            }
        }
    }

    private static Method findMethod(Object target, String name) {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1
                    && method.isAnnotationPresent(JavascriptInterface.class)) {
                method.setAccessible(true);
                return method;
            }
        }
        return null;
    }

    private static String answer(int code, Object data) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("data", data);
        return new JSONObject(answer).toString();
    }
}
