package io.drew.record.service.bean.response;

/**
 * The work handed in for a lecture; reviewVoice is set once the teacher has reviewed it.
 */
public class SingleWorkInfo {
    private String reviewVoice;

    public String getReviewVoice() {
        return reviewVoice;
    }
}
