package app.billing;

/**
 * Kind of an entry in the product list.
 */
public enum EntryType {
    IAB_PRODUCT,
    MOAS_LICENSE
}
