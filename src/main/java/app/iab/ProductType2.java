package app.iab;

/** Type of In-App-Billing product IDs. */
public enum ProductType2 {
	/**
	 * INVALID is used when the product type is neither "subs" nor "inapp".
	 */
	INAPP,
	SUBSCRIPTION,
	INVALID
}
