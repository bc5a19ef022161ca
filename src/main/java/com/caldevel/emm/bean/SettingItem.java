package com.caldevel.emm.bean;

import java.util.function.Consumer;

/**
 * One row of the settings lists: a name, a description and an optional tap action.
 */
public class SettingItem {
    private String itemName;
    private String desc;
    /**
     * Null unless set; the row then has no tap action. Consumer<Void> can only be called with
     * null.
     */
    private Consumer<Void> clickConsumer;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Consumer<Void> getClickConsumer() {
        return clickConsumer;
    }

    public void setClickConsumer(Consumer<Void> clickConsumer) {
        this.clickConsumer = clickConsumer;
    }
}
