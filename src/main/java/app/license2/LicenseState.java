/*
 * Reads a license list XML file and, depending on mode, does one of two things: it checks whether
 * the file has a list for this app's product, or it pulls out the first license that applies to
 * this device or licensee. readElement hands each milerio_license_list element to readProductEntry
 * for the product search, or to readLicenseEntries, which walks the list's license children
 * through readLicenseEntry. computeSyncState runs the product search on the cached copy and copies
 * it over the source on a match. getLicenseKey runs the license search on filePath and leaves
 * licenseHash, deviceId, licensee and deviceValid for callers to read afterwards.
 */
package app.license2;

import com.milerio.android.TApplication;
import com.milerio.commons.xml.XMLFileException;

import app.barcode.FileIo;

import app.cache.sync.SyncState;
import app.cache.sync.SyncedCacheFile;
import app.cache.sync.XmlDocumentStore;

import logging.Logger2;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class LicenseState extends SyncedCacheFile
{
    public final TApplication app;
    /**
     * Path loaded by getLicenseKey; computeSyncState uses cacheFile instead.
     */
    public String filePath;
    /** Message of the last failed load, or null. */
    public String errorMessage;
    public LicenseMode mode;
    /**
     * Set by readLicenseEntry on the first accepted license. After that, readElement skips further
     * lists and readLicenseEntries skips further license elements.
     */
    public boolean hasLicense;
    public boolean productMatch;
    /**
     * Records whether the accepted license's device_id matched this device. Because resetFields
     * sets it to true, it also reads true when no license was found.
     */
    public boolean deviceValid;
    public String licenseHash;
    public String deviceId;
    public String licensee;

    public LicenseState(final TApplication app, final String filePath, final Logger2 logger)
    {
        super(app, "state_license.pref", logger);
        this.app = app;
        this.filePath = filePath;
    }

    public final void readProductEntry(final XmlPullParser parser) throws XMLFileException
    {
        int productId = 0;
        try
        {
            // A missing or unparsable product gives 0, and kind gives 1, the same rule
            // ActivationState uses.
            productId = Integer.parseInt(XmlDocumentStore.getAttributeOrDefault(parser, "product", "0"));
        }
        catch (NumberFormatException ignored)
        {
        }

        int kind = 1;
        try
        {
            kind = Integer.parseInt(XmlDocumentStore.getAttributeOrDefault(parser, "kind", "1"));
        }
        catch (NumberFormatException ignored)
        {
        }

        if (productId == this.app.getProductId() && kind == 1)
        {
            // Only the flag is set here; the list's license children are not read in this mode.
            this.productMatch = true;
        }

        XmlDocumentStore.skipElement(parser);
    }

    @Override
    public final void initMappings()
    {
        this.putMapping(0, "license_file");
        this.putMapping(1, "milerio_license_list");
        // Code 2 marks a single license inside a list. readLicenseEntries acts on it, while
        // readElement acts only on code 1.
        this.putMapping(2, "license");
    }

    @Override
    public final void readElement(final XmlPullParser parser) throws XMLFileException
    {
        try
        {
            int eventType = parser.getEventType();
            int done = 0;
            // As in ActivationState, the first END_TAG reached here is taken as the end of the
            // enclosing element. This relies on every child being consumed in full by the calls
            // below.
            while (done == 0 && eventType != XmlPullParser.END_DOCUMENT)
            {
                eventType = parser.next();
                switch (eventType)
                {
                    case XmlPullParser.END_TAG:
                    {
                        done = 1;
                        break;
                    }
                    case XmlPullParser.START_TAG:
                    {
                        final int code = this.getCodeForCurrentTag(parser);
                        if (code == 1)
                        {
                            boolean nextRequired;
                            // nextRequired becomes true once this mode's answer is found, so later
                            // lists are skipped and the first match wins.
                            switch (this.mode)
                            {
                                case MODE_GETLICENSE:
                                {
                                    nextRequired = this.hasLicense;
                                    break;
                                }

                                case MODE_FINDPRODUCT:
                                {
                                    nextRequired = this.productMatch;
                                    break;
                                }

                                default:
                                {
                                    nextRequired = false;
                                    break;
                                }
                            }

                            if (!nextRequired)
                            {
                                switch (this.mode)
                                {
                                    case MODE_FINDPRODUCT:
                                    {
                                        this.readProductEntry(parser);
                                        // continue resumes the while loop, so the skipElement
                                        // below does not run on an element the reader has already
                                        // handled.
                                        continue;
                                    }

                                    default:
                                    {
                                        this.readLicenseEntries(parser);
                                        continue;
                                    }
                                }
                            }
                        }

                        XmlDocumentStore.skipElement(parser);
                        break;
                    }
                }
            }
        }
        catch (XmlPullParserException | IOException ex)
        {
            final Throwable cause = (Throwable) ex;
            throw new XMLFileException(cause.getMessage(), cause);
        }
    }

    @Override
    public final void resetFields()
    {
        this.hasLicense = false;
        // deviceValid resets to true, not false; deviceId and mode keep their previous values.
        this.deviceValid = true;
        this.productMatch = false;
        this.licenseHash = null;
        this.licensee = null;
        super.resetFields();
    }

    @Override
    public final SyncState computeSyncState() throws IOException
    {
        final String absolutePath;
        {
            final File cacheFile = this.cacheFile;
            absolutePath = ((cacheFile == null) ? null : cacheFile.getAbsolutePath());
        }

        boolean productMatch;
        try
        {
            // The product search runs on the cached copy. On a parse failure the message is kept
            // and the cache counts as not synchronized.
            this.mode = LicenseMode.MODE_FINDPRODUCT;
            this.load(absolutePath);
            productMatch = this.productMatch;
        }
        catch (XMLFileException ex)
        {
            final Throwable t = (Throwable) ex;
            this.errorMessage = t.getMessage();
            productMatch = false;
        }

        final SyncState syncState;
        if (productMatch)
        {
            // The cache is copied over the source file only on a match. An IOException from the
            // copy propagates to the caller.
            FileIo.copyStream(FileIo.openInputStream2(this.cacheFile), FileIo.openOutputStream2(this.sourceFile));
            syncState = SyncState.Synchronized;
        }
        else
        {
            syncState = SyncState.NotSynchronized;
        }

        return syncState;
    }

    /**
     * Loads filePath in license mode and returns the accepted license's hash. It returns null when
     * no license is found or the file fails to parse, and in the parse case the message is kept in
     * errorMessage. deviceId, licensee and deviceValid reflect the file only after this call.
     */
    public final String getLicenseKey()
    {
        final String d = this.filePath;
        final String result = null;
        String licenseHash;
        try
        {
            this.mode = LicenseMode.MODE_GETLICENSE;
            this.load(d);
            if (this.hasLicense)
            {
                licenseHash = this.licenseHash;
            }
            else
            {
                licenseHash = result;
            }
        }
        catch (XMLFileException ex)
        {
            final Throwable t = (Throwable) ex;
            this.errorMessage = t.getMessage();
            licenseHash = result;
        }
        return licenseHash;
    }

    public final void readLicenseEntry(final XmlPullParser parser) throws XMLFileException
    {
        // device_id defaults to "", and licensee_id is read the same way below, so a missing
        // attribute and an empty one are treated alike.
        final String attributeOrDefault = XmlDocumentStore.getAttributeOrDefault(parser, "device_id", "");
        this.app.getSystemId();
        final String attributeValue = parser.getAttributeValue((String) null, "licensee_id");
        final String licenseeId = (attributeValue == null) ? "" : attributeValue;
        final boolean deviceValid = this.app.matchesIdentifier(attributeOrDefault);
        // A license applies if its device_id matches this device or if it names a licensee. An
        // entry whose device_id does not match and whose licensee_id is "" is rejected. The same
        // entry with licensee_id="L" is accepted, with deviceValid false.
        if (deviceValid || !licenseeId.equals(""))
        {
            final String attributeValue2 = parser.getAttributeValue((String) null, "hash");
            final String licenseHash = (attributeValue2 == null) ? "" : attributeValue2;
            // An entry with an empty or missing hash is ignored even when it applies, so the
            // search continues with the next license.
            if (licenseHash.length() > 0)
            {
                this.hasLicense = true;
                this.licenseHash = licenseHash;
                this.deviceId = attributeOrDefault;
                this.deviceValid = deviceValid;
                this.licensee = licenseeId;
            }
        }
        XmlDocumentStore.skipElement(parser);
    }

    /**
     * Checks the list's product and kind attributes and, on a match, walks its children, reading
     * license elements until one is accepted. A list for another product is skipped whole.
     */
    public final void readLicenseEntries(final XmlPullParser parser) throws XMLFileException
    {
        try
        {
            int productId = 0;
            try
            {
                productId = Integer.parseInt(XmlDocumentStore.getAttributeOrDefault(parser, "product", "0"));
            }
            catch (NumberFormatException ignored)
            {
            }

            int kind = 1;
            try
            {
                kind = Integer.parseInt(XmlDocumentStore.getAttributeOrDefault(parser, "kind", "1"));
            }
            catch (NumberFormatException ignored)
            {
            }
            if (productId == this.app.getProductId() && kind == 1)
            {
                int eventType = parser.getEventType();
                boolean done = false;
                // The walk ends at the first END_TAG, which is taken as the end of the list.
                while (!done && eventType != XmlPullParser.END_DOCUMENT)
                {
                    eventType = parser.next();
                    switch (eventType)
                    {
                        case XmlPullParser.END_TAG:
                        {
                            done = true;
                            break;
                        }
                        case XmlPullParser.START_TAG:
                        {
                            // Once hasLicense is set, later license elements are skipped, so the
                            // first accepted license in the first matching list wins.
                            if (this.getCodeForCurrentTag(parser) == 2 && !this.hasLicense)
                            {
                                this.readLicenseEntry(parser);
                                break;
                            }

                            XmlDocumentStore.skipElement(parser);
                            break;
                        }
                    }
                }
            }
            else
            {
                XmlDocumentStore.skipElement(parser);
            }
        }
        catch (XmlPullParserException | IOException ex)
        {
            // Errors from parser.next are wrapped as XMLFileException so that getLicenseKey can
            // catch them.
            final Throwable cause = (Throwable) ex;
            throw new XMLFileException(cause.getMessage(), cause);
        }
    }
}
