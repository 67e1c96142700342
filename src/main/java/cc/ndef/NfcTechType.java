package cc.ndef;

/**
 * NFC tech types and the corresponding Android class names.
 */
public enum NfcTechType
{
	/**
	 * @see android.nfc.tech.Ndef
	 */
	NDEF(android.nfc.tech.Ndef.class.getName()),

	/**
	 * @see android.nfc.tech.NdefFormatable
	 */
	NdefFormatable(android.nfc.tech.NdefFormatable.class.getName()),

	/**
	 * @see android.nfc.tech.MifareClassic
	 */
	MifareClassic(android.nfc.tech.MifareClassic.class.getName()),

	/**
	 * @see android.nfc.tech.MifareUltralight
	 */
	MifareUltralight(android.nfc.tech.MifareUltralight.class.getName()),

	/**
	 * @see android.nfc.tech.NfcA
	 */
	NfcA(android.nfc.tech.NfcA.class.getName()),

	/**
	 * @see android.nfc.tech.NfcB
	 */
	NfcB(android.nfc.tech.NfcB.class.getName()),

	/**
	 * @see android.nfc.tech.NfcBarcode
	 */
	NfcBarcode(android.nfc.tech.NfcBarcode.class.getName()),

	/**
	 * @see android.nfc.tech.NfcF
	 */
	NfcF(android.nfc.tech.NfcF.class.getName()),

	/**
	 * @see android.nfc.tech.NfcV
	 */
	NfcV(android.nfc.tech.NfcV.class.getName()),

	/**
	 * @see android.nfc.tech.IsoDep
	 */
	IsoDep(android.nfc.tech.IsoDep.class.getName());

	/**
	 * Full Android class name of the tech, matched exactly against the name passed to
	 * fromClassName.
	 */
	private final String className;

	private NfcTechType(String className)
	{
		this.className = className;
	}

	/**
	 * Find NFC tech type by class name (nullable).
	 * 
	 * @param className android class name
	 * @return type or null
	 */
	public static NfcTechType fromClassName(String className)
	{
		// Stays null when className is null or matches no constant. The loop does not stop at a
		// match, but every name is distinct, so at most one constant matches.
		NfcTechType type = null;

		if (className != null)
		{
			for (NfcTechType t : values())
			{
				// Exact, case-sensitive match on the full name, e.g. "android.nfc.tech.Ndef" gives
				// NDEF.
				if (t.className.equals(className))
				{
					type = t;
				}
			}
		}

		return type;
	}
}
