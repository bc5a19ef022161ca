package com.caldevel.toolkit.bean;

/**
 * A message pushed to the device: shown as a dialog/page (title, content, picture) or as a floating marquee.
 */
public class MessageInfo {
    private String title;
    private String content;
    private String fileUrl;
    private int type;
    private int position;
    private int speed;
    private int textSize;
    private int cycles;
    private String backgroundColor;
    private String textColor;

    /**
     * This is the only constructor and it sets only content. Every other field keeps its default,
     * null or 0, unless a parser fills it reflectively.
     */
    public MessageInfo(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public int getSpeed() {
        return speed;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getCycles() {
        return cycles;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    @Override
    public String toString() {
        // toString leaves out the marquee settings, from position through textColor.
        return "MessageInfo{title='" + title + "', content='" + content + "', fileUrl='" + fileUrl + "', type=" + type + '}';
    }
}
