package rate;

/**
 * 商店类型
 */
public enum StoreType {
    /**
     * Google Play store
     */
    GOOGLEPLAY,

    /**
     * Amazon store
     */
    AMAZON
}
