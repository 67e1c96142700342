package com.milerio.android.preference;

import android.content.Context;
import android.os.Environment;

import com.milerio.commons.xml.XMLFileException;

import app.barcode.FileIo;
import logging.Logger2;
import settings.PreferenceGroup2;
import source.PreferenceSource;
import app.cache.sync.XmlDocumentStore;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * XML file holding the preferences of the product.
 */
public final class PreferencesFile extends XmlDocumentStore {

    public static final Logger2 LOG = PreferencesAdmin.LOG;

    public final Context context;

    public final PreferenceSource source;

    public File preferenceFile;

    public String fileName;

    public PreferenceGroup2 data;
    /**
     * The mode stays MODE_INVALID until a caller sets it. readElement reads the product group in
     * that mode as well.
     */
    public PreferenceMode mode;

    /**
     * These flags are set while parsing. Once set, further matching product elements are skipped.
     */
    public boolean productFound;
    public boolean defaultFound;

    public PreferencesFile(final Context context, final PreferenceSource source) {

        super(LOG);

        this.context = context;
        this.source = source;
        this.data = new PreferenceGroup2();
        this.mode = PreferenceMode.MODE_INVALID;

    }

    /**
     * Deletes the preferences file.
     */
    public void deleteFile() {

        // A failed delete is only logged and does not throw.
        if (preferenceFile != null && preferenceFile.exists()) {
            if (!preferenceFile.delete()) {
                LOG.error("Couldn't delete preferences file");
            }
        }
    }

    /**
     * Read the contents of a setting element into a Properties collection.
     *
     * @param xpp The parser positioned at the setting element.
     * @param p Receives the read setting.
     * @throws XMLFileException Exception thrown if file reading failed.
     */
    public static void readSettingValue(final XmlPullParser xpp, final Properties p) throws XMLFileException {

        // --------------------------------------------------------------------
        // Get the name,value pair from the element 
        // --------------------------------------------------------------------
        final String key = XmlDocumentStore.getAttributeOrDefault(xpp, "name", "");

        // --------------------------------------------------------------------
        // Read value 
        // --------------------------------------------------------------------
        try {
            // Reading stops at the first END_TAG. The value is the last text seen, or "" for an
            // empty element.
            boolean done = false;
            String value = "";
            int eventType = xpp.getEventType();
            while (!done && eventType != XmlPullParser.END_DOCUMENT) {
                eventType = xpp.next();
                switch (eventType) {
                    case XmlPullParser.TEXT:
                        value = xpp.getText();
                    break;
                    case XmlPullParser.END_TAG:
                        done = true;
                    break;
                    default:
                        done = false;
                }
            }
            // Settings without a name are dropped. A repeated name overwrites the earlier value.
            if (key.length() > 0) {
                p.put(key, value);
            }
        } catch (XmlPullParserException e) {
            throw new XMLFileException(e.getMessage(), e);
        } catch (IOException e) {
            throw new XMLFileException(e.getMessage(), e);  
        }

    }

    /**
     * Registers the known tags.
     */
    @Override
    public void initMappings() {

        // register currently known tags        
        putMapping(0, "preference_file");
        // These codes are used when reading and writing: 1 is the product element, 2 a group and 3
        // a setting. Changing them breaks both directions.
        putMapping(1, "milerio_preferences");
        putMapping(2, "group");
        putMapping(3, "setting");
    }

    /**
     * Reads the preferences elements of the file.
     *
     * @param xpp Reference to the parser positioned on the root element.
     * @throws XMLFileException Exception thrown if file reading failed,
     *             resp. an
     *             Error Message if the file is an invalid
     *             preferences XML file
     */
    @Override
    public void readElement(final XmlPullParser xpp) throws XMLFileException {

        try {
            // --------------------------------------------------------------------
            // Read tagged data into value map  
            // --------------------------------------------------------------------
            int tagCode;
            boolean done = false;
            int eventType = xpp.getEventType();
            PreferenceMode prefMode = null;
            while (!done && eventType != XmlPullParser.END_DOCUMENT) {
                eventType = xpp.next();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Only product elements (code 1) are processed. Any other element is
                        // skipped together with its content.
                        tagCode = getCodeForCurrentTag(xpp);
                        switch (tagCode) {
                            case 1:
                                prefMode = this.mode;
                                boolean cond = false;
                                // In load mode the first product element matching this product
                                // wins; later ones are skipped.
                                switch (prefMode) {
                                    case MODE_FINDPRODUCT:
                                        cond = this.defaultFound;
                                    break;
                                    case MODE_LOADPREFERENCES:
                                        cond = this.productFound;
                                    break;
                                }
                                if (!cond) {
                                    switch (prefMode) {
                                        case MODE_FINDPRODUCT:
                                            readDefaultGroup(xpp);
                                        break;
                                        case MODE_INVALID:
                                        case MODE_LOADPREFERENCES:
                                        default:
                                            readProductGroup(xpp);
                                    }
                                } else {
                                    XmlDocumentStore.skipElement(xpp);
                                }
                                break;
                            default:
                                XmlDocumentStore.skipElement(xpp);
                        }
                    break;
                    // The END_TAG of the root element ends the loop.
                    case XmlPullParser.END_TAG:
                        done = true;
                    break;
                }
            }
        } catch (XmlPullParserException e) {
            throw new XMLFileException(e.getMessage(), e);
        } catch (IOException e) {
            throw new XMLFileException(e.getMessage(), e);        
        }
    }

    /**
     * Resets the product flags and the fields of the parent.
     */
    @Override
    public void resetFields() {

        // The flags are cleared so a new parse does not skip product elements because of a
        // previous run.
        this.productFound = false;
        this.defaultFound = false;
        
        // Call parent resetFields()
        super.resetFields();
    }

    /**
     * Write the preference data into the preferences XML file.
     *
     * @param pw The serializer to write to.
     * @throws XMLFileException Exception thrown if file writing failed.
     */
    @Override
    public void writeContent(final XmlSerializer pw) throws XMLFileException {

        try {
            // <milerio_preferences product="_PRODUCTID">
            final String milerio_preferences = (String) codeToName.get(1);
            pw.startTag(null, milerio_preferences);
            // The product attribute is what readProductGroup compares against, so a written file
            // reads back only in the same product.
            pw.attribute(null, "product", String.valueOf(this.source.getProductId()));
            // The root group is written unnamed with index 0. Its sub groups are numbered from 1.
            writeGroup(pw, data, 0, false);
            pw.endTag(null, milerio_preferences);
        } catch (IllegalArgumentException e) {
            throw new XMLFileException(e.getMessage(), e);
        } catch (IllegalStateException e) {
            throw new XMLFileException(e.getMessage(), e);
        } catch (IOException e) {
            throw new XMLFileException(e.getMessage(), e);
        }
    }

    /**
     * Resolves the preference file by searching these directories in order:
     * 1. the cache directory
     * 2. the external files directory
     * 3. the public Download directory, if legacy external storage is available
     */
    public final void resolveFile() {

        File file = null;
        String name = this.fileName;
        if (name != null) {
            final Context context = this.context;
            // Search order: cache directory, then external files directory, then the public
            // Download directory.
            file = new File(context.getCacheDir(), this.fileName);
            if (!file.exists()) {
                String fileName = this.fileName;
                File filesDir = context.getApplicationContext().getExternalFilesDir(null);
                file = new File(filesDir, fileName);
            }
            // The Download file replaces the candidate only if it exists. preferenceFile is
            // therefore non-null whenever fileName is set, even if no file exists, and null only
            // when fileName is null.
            if (!file.exists() && FileIo.hasLegacyExternalStorage()) {
                name = this.fileName;
                final File downloadFile =  new File(
                        Environment.getExternalStorageDirectory().getAbsolutePath()
                                + "/Download",
                        name
                );
                if (downloadFile.exists()) {
                    file = downloadFile;
                }
            }
        }
        this.preferenceFile = file;
    }

    /**
     * Read a preferences group into a PreferenceGroup.
     *
     * @param g The PreferenceGroup to read definitions into.
     * @throws XMLFileException Thrown if the XML fails to process.
     */
    public void readGroup(final XmlPullParser xpp, final PreferenceGroup2 g, final boolean namedGroup) throws XMLFileException {

        try {
            // Named groups must carry a non-empty name attribute. The root group read for a
            // product has none.
            if (namedGroup) {
                g.name = XmlDocumentStore.getAttributeOrDefault(xpp, "name", "");
                if (g.name.length() == 0) {
                    throw new XMLFileException("Empty group name not allowed!");
                }
            }

            int tagCode;
            boolean done = false;
            int eventType = xpp.getEventType();
            while (!done && eventType != XmlPullParser.END_DOCUMENT) {
                eventType = xpp.next();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tagCode = getCodeForCurrentTag(xpp);
                        switch (tagCode) {
                            case 2:
                                final PreferenceGroup2 child = new PreferenceGroup2();
                                // Nested groups are read recursively and appended only after their
                                // closing tag has been reached.
                                readGroup(xpp, child, true);
                                g.groups.add(child);
                                break;
                            case 3:
                                readSettingValue(xpp, g.properties);
                                break;
                            default:
                                XmlDocumentStore.skipElement(xpp);
                        }
                    break;
                    // The END_TAG of this group ends the loop.
                    case XmlPullParser.END_TAG:
                        done = true;
                    break;
                }
            }
        } catch (XmlPullParserException e) {
            throw new XMLFileException(e.getMessage(), e);
        } catch (IOException e) {
            throw new XMLFileException(e.getMessage(), e);
        }
    }

    /**
     * Reads the preferences of a product element if it belongs to this product,
     * otherwise skips it.
     * 
     * @throws XMLFileException Any error due to a malformed document or an
     *             IO-Error.
     */
    public void readProductGroup(final XmlPullParser p) throws XMLFileException {

        // A missing product attribute defaults to "0", and a non-numeric one also ends up as 0.
        final String attr = XmlDocumentStore.getAttributeOrDefault(p, "product", "0");
        
        // Setting Product ID
        int productId = 0;
        try {
            productId = Integer.parseInt(attr);
        } catch (NumberFormatException ex) {
        }
        
        final boolean found = (productId == this.source.getProductId());

        if (found == true) {
            // A matching product's settings go into the root data group.
            readGroup(p, data, false);
            this.productFound = true;
        } else {
            skipElement(p);
        }
        
    }

    /**
     * Mode - find product value: flags whether the element belongs to this product.
     */
    public void readDefaultGroup(final XmlPullParser xpp) throws XMLFileException {
        
        final String attr = XmlDocumentStore.getAttributeOrDefault(xpp, "product", "0");
        int productId = 0;
        try { 
            productId = Integer.parseInt(attr); 
        }  catch (NumberFormatException ex) {                
        }

        if (productId == this.source.getProductId()) {
            this.defaultFound = true;
        }
        // In this mode the element is only inspected for its product id and is always skipped.
        skipElement(xpp);
    }
    
    /**
     * Write a group to an XML file.
     * @param pw The serializer to use.
     * @param group The PreferenceGroup to write out.
     * @throws XMLFileException Thrown if there is a problem writing the XML.
     */
    public void writeGroup(final XmlSerializer pw, final PreferenceGroup2 group, final int number, final boolean namedGroup) throws XMLFileException {

        try {

            String groupTag = null;
            if (namedGroup) {
                // <group name="DCG_Enable_PropertyName" index="1">
                groupTag = (String) codeToName.get(2);
                pw.startTag(null, groupTag);
                if (group.name == null || group.name.length() == 0) {
                    throw new XMLFileException("A sub group may not have an empty name.");
                }
                pw.attribute(null, "name", group.name);
                // index is the 1-based position among the sibling groups, for example the first
                // sub group is written with index="1".
                pw.attribute(null, "index", String.valueOf(number));
            }

            Properties p = group.properties;
            final Set keys = p.keySet();
            final String[] names = (String[]) keys.toArray(new String[0]);
            // Names are sorted so the output order is stable between saves.
            Arrays.sort(names);
            for (final String element : names) {
               // <setting name="nn">x</setting>
               String value = p.getProperty(element);
               try {
                   String settingTag = (String) codeToName.get(3);
                   pw.startTag(null, settingTag);
                   pw.attribute(null, "name", element);
                   pw.text(value);
                   pw.endTag(null, settingTag);
               } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                   throw new XMLFileException(e.getMessage(), e);
               }
            }
            //
            for (int i = 0; i < group.groups.size(); i++) {
                writeGroup(pw, group.getGroup(i), i + 1, true);
            }

            // </group>
            if (namedGroup) {
                pw.endTag(null, groupTag);
            }

        } catch (IOException e) {
            throw new XMLFileException(e.getMessage(), e);
        }
    }

}
