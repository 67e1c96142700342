package app.iab;

/**
 * Indicates if the underlying data have been read.
 */
public enum DataReadState
{
	/**
	 * Constants keep this declaration order for ordinal() and values().
	 */
	NoData,

	Parsed,

	DataRead
}
