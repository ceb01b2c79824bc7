package cc.lanrinor.noteforandroid.enumtype;

/**
 * The listener that ViewOnClick sets: a click, an item click, or both.
 */
public enum ClickType {
    CLICK(69911),
    ITEM_CLICK(69912),
    CLICK_AND_ITEM_CLICK(69919);

    private final int id;

    ClickType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
