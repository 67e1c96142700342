/*
 * Holds what was read from one tag and formats its uid for output. The constructor maps the tag's
 * technology class names to NfcTechType values and drops names that fromClassName cannot map. It
 * marks the result supported when at least one of them is in settings.technologies. TagReader and
 * NfcReader later fill uid, ndefData, nfcVData and complete; getText turns uid into text using the
 * settings, and writeToParcel flattens every field except settings.
 */
package nfc.reader;

import android.nfc.Tag;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import app.nfc.NfcSettings;

import parcel.CreatorFactory;

import cc.ndef.NdefTag;
import cc.ndef.NfcTechType;
import cc.ndef.NfcVTag;

import app.barcode.HexUtils;
import app.barcode.ParcelUtils;

import java.math.BigInteger;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

public final class ReadResult implements Parcelable {

	public static final Parcelable.Creator CREATOR = new CreatorFactory(1);

	public ReadResult(final Tag tag, final NfcSettings settings) {
		super();

		this.settings = settings;

		// get and check techs

		techs = EnumSet.noneOf(NfcTechType.class);

		final String[] techIds = tag.getTechList();
		if (techIds != null)
			for (final String techId : techIds) {
				final NfcTechType techType = NfcTechType.fromClassName(techId);
				if (techType != null)
					techs.add(techType);
			}

		// check supported settings

		Collection<NfcTechType> enabledTechs = settings.technologies;

		boolean supported = false;
		for (NfcTechType tech : techs)
			if (enabledTechs.contains(tech))
				supported = true;

		this.supported = supported;

		complete = false;
	}

	public NfcSettings settings;

	public EnumSet<NfcTechType> techs;
	public boolean supported;

	public byte[] uid;

	// ndef
	public NdefTag ndefData;

	// nfc v
	public NfcVTag nfcVData;
	public boolean complete;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Field order here is the wire format, so the reading side must consume techs, supported,
		// uid, ndefData, nfcVData and complete in this same order. Booleans are written as one
		// byte, 1 or 0.
		ParcelUtils.writeEnumSet(out, techs);
		out.writeByte((byte) (supported ? 1 : 0));

		ParcelUtils.writeNullableByteArray(out, uid);

		out.writeParcelable(ndefData, flags);

		out.writeParcelable(nfcVData, flags);

		out.writeByte((byte) (complete ? 1 : 0));
	}

	public String getText() {
		Set<NfcTechType> idReversedTechs = settings.tagIdReversedTechnologies;

		// The uid is reversed when the tag has any of NfcA, NfcB, NfcF or NfcV and that same
		// technology is listed in tagIdReversedTechnologies.
		boolean isReversedEnabled = false;

		if (techs.contains(NfcTechType.NfcA)) {
			final boolean selected = idReversedTechs.contains(NfcTechType.NfcA);

			if (selected)
				isReversedEnabled = true;
		}

		if (techs.contains(NfcTechType.NfcB)) {
			final boolean selected = idReversedTechs.contains(NfcTechType.NfcB);

			if (selected)
				isReversedEnabled = true;
		}

		if (techs.contains(NfcTechType.NfcF)) {
			final boolean selected = idReversedTechs.contains(NfcTechType.NfcF);

			if (selected)
				isReversedEnabled = true;
		}

		if (techs.contains(NfcTechType.NfcV)) {
			final boolean selected = idReversedTechs.contains(NfcTechType.NfcV);

			if (selected)
				isReversedEnabled = true;
		}

		// A missing uid yields empty text in every format.
		if (uid == null)
			return "";

		switch (settings.tagIdOutputFormat) {
			case TEXT_ASCII:
				return HexUtils.toAsciiString(uid, false);

			case BASE64:
				// Reversed like the other formats, e.g. uid 01 02 reversed encodes 02 01.
				final byte[] bytes = uid.clone();
				if (isReversedEnabled)
					for (int j = 0; j < uid.length; j++)
						bytes[j] = uid[uid.length - 1 - j];
				return Base64.encodeToString(bytes, Base64.NO_WRAP);

			// Reads the bytes as an unsigned big-endian number capped at 8 bytes: uid 01 02 gives
			// 258, or 513 when reversed. For longer ids the plain form keeps the first 8 bytes,
			// and the reversed form takes the last 8 in reverse order.
			case NUMBER:
				if (isReversedEnabled && uid != null) {
					byte[] id = uid;
					if (id != null) {
						byte[] resultDeciAsc;
						if (id.length <= 8) {
							resultDeciAsc = new byte[id.length];
							for (int j = 0; j < id.length; j++)
								resultDeciAsc[j] = id[id.length - 1 - j];
						} else {
							resultDeciAsc = new byte[8];
							for (int j = 0; j < 8; j++)
								resultDeciAsc[j] = id[id.length - 1 - j];
						}
						return new BigInteger(1, resultDeciAsc).toString();
					}
				} else if (uid != null) {
					final byte[] id = uid;
					if (id != null) {
						if (id.length <= 8)
							return new BigInteger(1, id).toString();

						byte[] resultDeciAsc = new byte[8];
						for (int j = 0; j < 8; j++)
							resultDeciAsc[j] = id[j];
						return new BigInteger(1, resultDeciAsc).toString();
					}
				}
				return "";

			default:
				final String separator = settings.tagIdHexSeparator;
				final boolean lowerCase = settings.tagIdHexLowercase;

				if (isReversedEnabled)
					return HexUtils.toReversedHexString(uid, separator, lowerCase);

				return HexUtils.toHexString(uid, separator, lowerCase);
		}
	}

	/**
	 * Leaves every field at its default, so settings and techs are null until assigned and getText
	 * cannot run before that.
	 */
	public ReadResult() {
	}

}
