package app.iab;

/** Source of the current licensing state. */
public enum ActivationSource {
	Auto,
	ActivationCode,
	MoasFile
}
