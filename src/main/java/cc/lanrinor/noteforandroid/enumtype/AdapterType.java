package cc.lanrinor.noteforandroid.enumtype;

/**
 * The adapter that ViewAdapter sets: a list adapter or an expandable list adapter.
 */
public enum AdapterType {
    BASE_ADAPTER(139815),
    EXPANDABLE_ADAPTER(139816);

    private final int id;

    AdapterType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
