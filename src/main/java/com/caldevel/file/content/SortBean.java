package com.caldevel.file.content;

/**
 * One sort option: its label, whether it is the chosen one, and the sort field and order it sets.
 */
public class SortBean {
    private final String sortName;
    /**
     * The only mutable field; label, sort field and order are fixed once built.
     */
    private boolean selected;
    private final int sortordBy;
    private final int sortord;

    public SortBean(String sortName, boolean selected, int sortordBy, int sortord) {
        this.sortName = sortName;
        this.selected = selected;
        this.sortordBy = sortordBy;
        this.sortord = sortord;
    }

    public String getSortName() {
        return sortName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSortordBy() {
        return sortordBy;
    }

    public int getSortord() {
        return sortord;
    }
}
