/*
 * Builds an ordered map of fields for a click or an error and writes it as one info line under the
 * tag app_log, prefixed by the topic. Each public method puts its own keys first and then merges
 * extra, so an extra key with the same name (page, view, type, msg) replaces the built-in value
 * but keeps its place in the order. When the current channel does not allow logs, nothing is
 * written at all.
 */
package io.drew.record.util;

import android.util.Log;

import io.drew.base.Global;
import io.drew.record.logic.channel.ChannelMan;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Click and error logs of the app, one line each, written where the channel allows logs.
 */
public class AliyunLogHelper {
    private static final String TAG = "app_log";
    private static final AliyunLogHelper s_instance = new AliyunLogHelper();

    public static AliyunLogHelper getInstance() {
        return s_instance;
    }

    public void uploadClickViewLog(int viewId, String page) {
        uploadClickViewLog(viewId, page, null);
    }

    public void uploadClickViewLog(int viewId, String page, Map<String, String> extra) {
        Map<String, String> contents = new LinkedHashMap<>();
        contents.put("page", page);
        contents.put("view", viewName(viewId));
        if (extra != null) {
            contents.putAll(extra);
        }
        upload("click", contents);
    }

    public void uploadErrorLog(String type, String msg, Map<String, String> extra) {
        Map<String, String> contents = new LinkedHashMap<>();
        contents.put("type", type);
        contents.put("msg", msg);
        if (extra != null) {
            contents.putAll(extra);
        }
        upload("error", contents);
    }

    private String viewName(int viewId) {
        try {
            // Gives the id's resource entry name; an id that is not a resource, such as
            // View.NO_ID, throws and falls back to the number as text.
            return Global.application.getResources().getResourceEntryName(viewId);
        } catch (Exception e) {
            return String.valueOf(viewId);
        }
    }

    private void upload(String topic, Map<String, String> contents) {
        if (!ChannelMan.getChannel().canUploadAliyunLog()) {
            return;
        }
        // The map prints in insertion order, e.g. "click {page=home, view=btn_start}".
        Log.i(TAG, topic + " " + contents);
    }
}
