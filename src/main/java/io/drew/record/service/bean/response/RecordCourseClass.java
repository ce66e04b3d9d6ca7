package io.drew.record.service.bean.response;

/**
 * One section of a lecture: 1 preview video, 2 skill video, 3 work, 4 teacher comment. An H5
 * section names its zip in source.
 */
public class RecordCourseClass {
    private int id;
    private int type;
    private String title;
    private String icon;
    /**
     * The icon of the locked state.
     */
    private String icon1;
    private String startVideoUrl;
    private String source;
    private int isVerticalScreen;
    private int isPass;
    private int isLike;
    private boolean clickAble;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon1() {
        return icon1;
    }

    public String getStartVideoUrl() {
        return startVideoUrl;
    }

    public String getSource() {
        return source;
    }

    public int getIsVerticalScreen() {
        return isVerticalScreen;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public boolean isClickAble() {
        return clickAble;
    }

    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
    }
}
