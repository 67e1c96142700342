/*
 * Enumerates recognised scan formats, each tied to the string resource that holds its display
 * name. A constant parcels itself as its ordinal.
 */
package scan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.milerio.android.ixsator.full.R;

import parcel.CreatorFactory;

/**
 * Scan format types.
 *
 */
public enum ScanFormat implements Parcelable {

    /**
     * Declaration order fixes each ordinal: FORMAT_OCR is 0, FORMAT_UNKNOWN is 2 and
     * FORMAT_QR_CODE is 13. Inserting or reordering constants therefore changes what an already
     * written parcel value means.
     */
    FORMAT_OCR(R.string.scanwrapper_scanresultformat_ocr),
    FORMAT_NFC(R.string.scanwrapper_scanresultformat_nfc),
    FORMAT_UNKNOWN(R.string.scanwrapper_scanresultformat_unknown),
    FORMAT_AZTEC(R.string.scanwrapper_scanresultformat_aztec),
    FORMAT_CODABAR(R.string.scanwrapper_scanresultformat_codabar),
    FORMAT_CODE_128(R.string.scanwrapper_scanresultformat_code_128),
    FORMAT_CODE_39(R.string.scanwrapper_scanresultformat_code_39),
    FORMAT_CODE_93(R.string.scanwrapper_scanresultformat_code_93),
    FORMAT_DATA_MATRIX(R.string.scanwrapper_scanresultformat_data_matrix),
    FORMAT_EAN_13(R.string.scanwrapper_scanresultformat_ean_13),
    FORMAT_EAN_8(R.string.scanwrapper_scanresultformat_ean_8),
    FORMAT_ITF(R.string.scanwrapper_scanresultformat_itf),
    FORMAT_PDF417(R.string.scanwrapper_scanresultformat_pdf417),
    FORMAT_QR_CODE(R.string.scanwrapper_scanresultformat_qr_code),
    FORMAT_UPC_A(R.string.scanwrapper_scanresultformat_upc_a),
    FORMAT_UPC_E(R.string.scanwrapper_scanresultformat_upc_e),
    FORMAT_RSS_14(R.string.scanwrapper_scanresultformat_rss_14),
    FORMAT_RSS_EXPANDED(R.string.scanwrapper_scanresultformat_rss_expanded),
    FORMAT_UPC_EAN_EXTENSION(R.string.scanwrapper_scanresultformat_upc_ean_extension),
    FORMAT_MAXICODE(R.string.scanwrapper_scanresultformat_maxicode);

    /**
     * Like the other model classes, CREATOR is a CreatorFactory built with its own integer.
     */
    public static final Creator CREATOR = new CreatorFactory(27);

    /**
     * Resource id of the display name, fixed for each constant when it is declared.
     */
    private final int m_nNameResId;

    private ScanFormat(int nameResId) {
        this.m_nNameResId = nameResId;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal goes on the parcel, so the value read back depends on declaration order
        // alone.
        dest.writeInt(this.ordinal());
    }


}
