/*
 * Holds one constant, created once when the class loads, as a shared single instance.
 */
package coroutine;

import com.android.billingclient.api.k_2;

public abstract class BillingSentinels {
    // 表示 null 的哨兵值
    public static final k_2 NULL_SENTINEL = new k_2("NULL", 1);
}
