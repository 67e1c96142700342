/*
 * Serves as a second shared Parcelable.Creator keyed by kind. createFromParcel and newArray switch
 * on the same kinds, and any other kind throws IllegalStateException. The three scan data classes
 * read themselves through Parcel constructors, while settings, OCR rules, result items and dialog
 * arguments are filled field by field by the private readers here. Every reader must follow its
 * class's writeToParcel exactly, because a Parcel holds no field names: one field added or moved
 * on either side shifts every later value.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.barcode.ParcelUtils;

import app.dialog.DialogArgs;

import app.nfc.IndicatorState;
import app.nfc.NfcSettings;
import app.nfc.OutputFormat;

import cc.ndef.NdefRecordKind;
import cc.ndef.NfcTechType;

import app.scandata.BarcodeScanData;
import app.scandata.NfcScanData;
import app.scandata.OcrScanData;

import app.ocr.MatchMode;
import app.ocr.OcrDataRule;
import app.scan.ScanMode;
import app.zxing.ZxingSettings;
import camera.ResultItem;
import java.util.regex.Pattern;
import com.google.zxing.BarcodeFormat;
import scan.model.ScanImage;
import settings.ScanSettings;

/**
 * The Parcelable creators of the scan data and settings classes, one instance per class, chosen by
 * kind.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Case order in the switch has no effect, because only the kind value matters; for
        // example, kind 23 selects the NFC settings reader even though it is listed first.
        switch (kind) {
            // NFC-KINDS
            case 23:
                return readNfcSettings(parcel);
            case 1:
                // These three cases delegate to the Parcel constructors of their classes, which
                // own the read order.
                return new BarcodeScanData(parcel);
            case 2:
                return new NfcScanData(parcel);
            case 3:
                return new OcrScanData(parcel);
            // SCANNER-KINDS
            case 11:
                return readZxingSettings(parcel);
            case 10:
                return readOcrDataRule(parcel);
            case 30:
                return readScanSettings(parcel);
            case 31:
                return readResultItem(parcel);
            // LICENCE-KINDS
            case 6:
                return readDialogArgs(parcel);
            default:
                throw new IllegalStateException("Unknown creator kind " + kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // The kinds here mirror those above one for one. A kind added to createFromParcel but not
        // here makes newArray throw.
        switch (kind) {
            // NFC-ARRAYS
            case 23:
                return new NfcSettings[size];
            case 1:
                return new BarcodeScanData[size];
            case 2:
                return new NfcScanData[size];
            case 3:
                return new OcrScanData[size];
            case 11:
                return new ZxingSettings[size];
            case 10:
                return new OcrDataRule[size];
            case 30:
                return new ScanSettings[size];
            case 31:
                return new ResultItem[size];
            case 6:
                return new DialogArgs[size];
            default:
                throw new IllegalStateException("Unknown creator kind " + kind);
        }
    }

    // Reads in the order of NfcSettings.writeToParcel.
    private static NfcSettings readNfcSettings(Parcel parcel) {
        NfcSettings settings = new NfcSettings();
        // The second NfcTechType set, tagIdReversedTechnologies, is a separate value in the parcel
        // and is not derived from this one.
        settings.technologies = ParcelUtils.readEnumSet(parcel, NfcTechType.class);
        // Each boolean is one byte that reads as true when nonzero. A byte read out of place
        // shifts the rest of the record and need not raise any error.
        settings.tagIdReadEnabled = parcel.readByte() != 0;
        settings.tagIdReversedTechnologies = ParcelUtils.readEnumSet(parcel, NfcTechType.class);
        settings.tagIdOutputFormat = (OutputFormat) ParcelUtils.readEnum(parcel, OutputFormat.class);
        settings.tagIdHexSeparator = parcel.readString();
        settings.tagIdHexLowercase = parcel.readByte() != 0;
        settings.ndefReadEnabled = parcel.readByte() != 0;
        settings.ndefReadPrioritized = parcel.readByte() != 0;
        settings.ndefRecordTypes = ParcelUtils.readEnumSet(parcel, NdefRecordKind.class);
        settings.ndefRecordSeparator = parcel.readString();
        settings.nfcVReadEnabled = parcel.readByte() != 0;
        // Block start and length are plain ints with no range check here, so any limits are left
        // to the code that uses them.
        settings.nfcVDataBlockStart = parcel.readInt();
        settings.nfcVDataBlockLength = parcel.readInt();
        settings.nfcVAddressFlag = parcel.readByte() != 0;
        settings.nfcVMultiBlockRead = parcel.readByte() != 0;
        settings.nfcVOptionFlag = parcel.readByte() != 0;
        settings.nfcVOutputReversed = parcel.readByte() != 0;
        settings.nfcVOutputFormat = (OutputFormat) ParcelUtils.readEnum(parcel, OutputFormat.class);
        settings.nfcVHexSeparator = parcel.readString();
        settings.nfcVHexLowercase = parcel.readByte() != 0;
        settings.dataPrefix = parcel.readString();
        settings.dataSuffix = parcel.readString();
        settings.vibrateMode = (IndicatorState) ParcelUtils.readEnum(parcel, IndicatorState.class);
        settings.confirmNeeded = parcel.readByte() != 0;
        settings.showDetails = parcel.readByte() != 0;
        return settings;
    }

    // Reads in the order of OcrDataRule.writeToParcel.
    private static OcrDataRule readOcrDataRule(Parcel parcel) {
        OcrDataRule rule = new OcrDataRule();
        rule.prefix = parcel.readString();
        rule.suffix = parcel.readString();
        rule.orientation = parcel.readInt();
        rule.enabled = parcel.readByte() != 0;
        rule.newline = parcel.readString();
        // Pattern is Serializable, so the rule's regular expression travels as a Java-serialised
        // object. The cast throws ClassCastException if something else was written at this
        // position.
        rule.pattern = (Pattern) parcel.readSerializable();
        rule.matchMode = (MatchMode) ParcelUtils.readEnum(parcel, MatchMode.class);
        rule.separator = parcel.readString();
        return rule;
    }

    // Reads in the order of ZxingSettings.writeToParcel.
    private static ZxingSettings readZxingSettings(Parcel parcel) {
        ZxingSettings settings = new ZxingSettings();
        settings.formats = ParcelUtils.readEnumSet(parcel, BarcodeFormat.class);
        settings.hints = (ScanMode) ParcelUtils.readEnum(parcel, ScanMode.class);
        settings.prefix = parcel.readString();
        settings.suffix = parcel.readString();
        settings.newline = parcel.readString();
        settings.enabled = parcel.readByte() != 0;
        // flags is read as a raw int and is not decoded here.
        settings.flags = parcel.readInt();
        return settings;
    }

    // Reads in the order of ScanSettings.writeToParcel.
    private static ScanSettings readScanSettings(Parcel parcel) {
        ScanSettings settings = new ScanSettings();
        settings.previewSize = parcel.readInt();
        // readArrayList returns an untyped list whose elements are resolved with the given loader.
        // It returns null when a null list was written.
        settings.formats = parcel.readArrayList(Integer.class.getClassLoader());
        settings.options = (ScanMode) ParcelUtils.readEnum(parcel, ScanMode.class);
        settings.timeFrame = parcel.readInt();
        settings.selectMode = parcel.readString();
        settings.torchDefault = parcel.readByte() != 0;
        settings.prefix = parcel.readString();
        settings.suffix = parcel.readString();
        settings.broadcastResult = parcel.readByte() != 0;
        settings.beepDisabled = parcel.readByte() != 0;
        return settings;
    }

    // Reads in the order of ResultItem.writeToParcel.
    private static ResultItem readResultItem(Parcel parcel) {
        ResultItem item = new ResultItem();
        // format is a plain int here, unlike the enum-based formats of the other readers.
        item.format = parcel.readInt();
        item.displayValue = parcel.readString();
        item.rawValue = parcel.readString();
        // image may come back null when none was written.
        item.image = parcel.readParcelable(ScanImage.class.getClassLoader());
        return item;
    }

    // Reads in the order of DialogArgs.writeToParcel: each text follows its int only when that is -1.
    private static DialogArgs readDialogArgs(Parcel parcel) {
        // A text field whose matching int is not -1 keeps whatever value the constructor gave it.
        DialogArgs args = new DialogArgs();
        args.tag = parcel.readString();
        args.flag = parcel.readByte() != 0;
        args.cancelable = parcel.readByte() != 0;
        args.cancelOnTouchOutside = parcel.readByte() != 0;
        // When the title is given as a resource id, the next value read is messageRes. When
        // titleRes is -1, the title text comes next and is read with
        // TextUtils.CHAR_SEQUENCE_CREATOR, which keeps spans, and only then comes messageRes.
        args.titleRes = parcel.readInt();
        if (args.titleRes == -1) {
            args.titleText = android.text.TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        }
        args.messageRes = parcel.readInt();
        if (args.messageRes == -1) {
            args.messageText = android.text.TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        }
        args.positiveRes = parcel.readInt();
        if (args.positiveRes == -1) {
            args.positiveText = android.text.TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        }
        args.negativeRes = parcel.readInt();
        if (args.negativeRes == -1) {
            args.negativeText = android.text.TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        }
        args.neutralRes = parcel.readInt();
        if (args.neutralRes == -1) {
            args.neutralText = android.text.TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        }
        // iconRes has no text alternative, so it is read as a bare int even when it is -1.
        args.iconRes = parcel.readInt();
        return args;
    }
}
