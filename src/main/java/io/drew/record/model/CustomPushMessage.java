package io.drew.record.model;

/**
 * The JSON of a push message: what a tap on it does (action_type), the page it opens
 * (action_url) and, for a lecture, the lecture as a JSON string (action_params).
 */
public class CustomPushMessage {
    private String action_type;
    private String action_url;
    private String action_params;

    public String getAction_type() {
        return action_type;
    }

    public String getAction_url() {
        return action_url;
    }

    public String getAction_params() {
        return action_params;
    }
}
