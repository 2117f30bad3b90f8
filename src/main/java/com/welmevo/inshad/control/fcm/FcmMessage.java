package com.welmevo.inshad.control.fcm;

/**
 * A push message as the app shows it: its id, title, text, icon path and the link a tap opens.
 */
public class FcmMessage {
    private int ID;
    private String title;
    private String text;
    private String icon;
    private String clickAction;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getClickAction() {
        return clickAction;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }
}
