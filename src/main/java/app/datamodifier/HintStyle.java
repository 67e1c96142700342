/*
 * Saved profiles store these constants by ordinal, so their order must stay fixed.
 */
package app.datamodifier;

public enum HintStyle
{
	HintAndText, Hint, Text;
}
