/*
 * Reads an activation XML file and, depending on mode, answers one of two questions: does the file
 * hold an entry for this app's product, or what activation key does it hold. The caller sets mode
 * and then calls load. readElement sends each milerio_activation element to readActivationEntry or
 * readKeyEntry, and those methods leave their results in the public flags. computeSyncState runs
 * the product search on the cached copy and, on a match, copies that cache over the source file.
 */
package app.license2;

import com.milerio.android.TApplication;
import com.milerio.commons.xml.XMLFileException;

import app.barcode.FileIo;

import app.cache.sync.SyncState;
import app.cache.sync.SyncedCacheFile;
import app.cache.sync.XmlDocumentStore;

import app.iab.MoasLicensingManager;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ActivationState extends SyncedCacheFile
{
    public final TApplication app;
    public String filePath;
    /** Message of the last failed load, or null. */
    public String errorMessage;
    /**
     * Callers set this before each load, and resetFields does not clear it. Any mode other than
     * MODE_FINDPRODUCT, including MODE_INVALID, takes the key-reading path.
     */
    public ActivationMode mode;
    /**
     * Set by readKeyEntry once a matching entry with a non-empty key is found. After that,
     * readElement skips further milerio_activation elements, so the first match wins.
     */
    public boolean hasActivationKey;
    /**
     * Set by readActivationEntry on the first entry whose product and kind match. Once it is true,
     * later entries are skipped.
     */
    public boolean activationMatch;
    public String activationKey;

    public ActivationState(final TApplication app, final String filePath)
    {
        super(app, "state_activation.pref", MoasLicensingManager.logger);
        this.app = app;
        this.filePath = filePath;
    }

    @Override
    public final void initMappings()
    {
        // readElement acts only on tags whose code is 1, and every other tag is skipped.
        this.putMapping(0, "activation_file");
        this.putMapping(1, "milerio_activation");
    }

    @Override
    public final void readElement(final XmlPullParser parser) throws XMLFileException
    {
        try
        {
            int eventType = parser.getEventType();
            int done = 0;
            // The loop stops at the first END_TAG it meets and takes it as the end of the
            // enclosing element. This relies on each child element being consumed in full by the
            // calls below, so that no child's own end tag reaches this switch.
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
                            // nextRequired becomes true once the current mode's answer has already
                            // been found, which turns later entries into plain skips.
                            boolean nextRequired;
                            switch (this.mode)
                            {
                                case MODE_GETACTIVATIONCODE:
                                {
                                    nextRequired = this.hasActivationKey;
                                    break;
                                }

                                case MODE_FINDPRODUCT:
                                {
                                    nextRequired = this.activationMatch;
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
                                        this.readActivationEntry(parser);
                                        // continue returns to the while loop, so the skipElement
                                        // below does not run on an element the entry reader has
                                        // already handled.
                                        continue;
                                    }

                                    default:
                                    {
                                        this.readKeyEntry(parser);
                                        continue;
                                    }
                                }
                            }
                        }

                        // Reached for tags other than milerio_activation and for entries that
                        // follow an already found result.
                        XmlDocumentStore.skipElement(parser);
                        break;
                    }
                }
            }
        }
        catch (XmlPullParserException | IOException ex)
        {
            // Parser and I/O failures are rethrown as XMLFileException with the same message,
            // which is the type computeSyncState catches.
            final Throwable cause = (Throwable) ex;
            throw new XMLFileException(cause.getMessage(), cause);
        }
    }

    @Override
    public final void resetFields()
    {
        // mode is not reset here, so callers must set it themselves.
        this.hasActivationKey = false;
        this.activationMatch = false;
        this.activationKey = null;
        super.resetFields();
    }

    @Override
    public final SyncState computeSyncState() throws IOException
    {
        final String absolutePath;
        {
            final File cacheFile = this.cacheFile;
            // When there is no cache file, load receives null.
            absolutePath = ((cacheFile == null) ? null : cacheFile.getAbsolutePath());
        }

        boolean activationMatch;
        try
        {
            // mode must be set before load so that readElement runs the product search.
            this.mode = ActivationMode.MODE_FINDPRODUCT;
            this.load(absolutePath);
            activationMatch = this.activationMatch;
        }
        catch (XMLFileException ex)
        {
            // A parse failure is recorded in errorMessage and counted as no match instead of being
            // thrown.
            final Throwable t = (Throwable) ex;
            this.errorMessage = t.getMessage();
            activationMatch = false;
        }

        final SyncState syncState;
        if (activationMatch)
        {
            // The cached file is copied over the source file only on a match. An IOException from
            // the copy leaves through the method's throws clause.
            FileIo.copyStream(FileIo.openInputStream2(this.cacheFile), FileIo.openOutputStream2(this.sourceFile));
            syncState = SyncState.Synchronized;
        }
        else
        {
            syncState = SyncState.NotSynchronized;
        }

        return syncState;
    }

    public final void readKeyEntry(final XmlPullParser parser) throws XMLFileException
    {
        int productId = 0;
        try
        {
            // A missing product attribute gives 0, and so does an unparsable one such as "abc".
            // Such an entry only matches an app whose product id is 0.
            productId = Integer.parseInt(XmlDocumentStore.getAttributeOrDefault(parser, "product", "0"));
        }
        catch (NumberFormatException ignored)
        {
        }

        int kind = 1;
        try
        {
            // kind defaults to 1 when it is missing or unparsable. An entry with kind="2" never
            // matches.
            kind = Integer.parseInt(XmlDocumentStore.getAttributeOrDefault(parser, "kind", "1"));
        }
        catch (NumberFormatException ignored)
        {
        }

        if (productId == this.app.getProductId() && kind == 1)
        {
            final String key = XmlDocumentStore.getAttributeOrDefault(parser, "key", "");
            // An empty key leaves hasActivationKey false, so readElement keeps trying later
            // entries.
            if (key.length() > 0)
            {
                this.hasActivationKey = true;
                this.activationKey = key;
            }
        }

        XmlDocumentStore.skipElement(parser);
    }

    public final void readActivationEntry(final XmlPullParser parser) throws XMLFileException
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

        // Uses the same product and kind test as readKeyEntry, but needs no key, only the match.
        if (productId == this.app.getProductId() && kind == 1)
        {
            this.activationMatch = true;
        }

        XmlDocumentStore.skipElement(parser);
    }
}
