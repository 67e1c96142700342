package app.device;

/**
 * Holder of the app's title (target), set once by the application and read by its screens for
 * dialog titles. The first commit merged three library roles into this class (a Play Billing
 * override error handler, an AppCompat ImageView tint helper and a ZXing PDF417 column dump); none
 * of them was ever constructed, so they are left out.
 */
public final class TaskHolder {

    public static TaskHolder instance;

    public Object owner;
    public Object target;
    public Object extra;
    public int level;
    public final int type;

    public static synchronized TaskHolder getInstance() {
        return instance;
    }

    public TaskHolder() {
        type = 0;
    }
}
