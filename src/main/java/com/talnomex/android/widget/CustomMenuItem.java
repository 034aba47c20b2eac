package com.talnomex.android.widget;

/** An item of the home screen's menu bar: the child route it opens ([id]) and its title. */
public final class CustomMenuItem {
    public final String id;
    public final String title;

    public CustomMenuItem(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
