package app.iab;

/**
 * Type of in-app product.
 */
public enum ProductType
{
	/**
	 * Invalid product type
	 */
	INVALID,

	/**
	 * A product that is purchased once, and then consumed within the app to trigger some action
	 */
	CONSUMABLE,

	/**
	 * A product delivering lifetime value. This type of product is purchased only once.
	 */
	NON_CONSUMABLE
}
