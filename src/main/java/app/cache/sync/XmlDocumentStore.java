/*
 * Base for reading and writing one XML document through XmlPull. Subclasses map tag names to
 * integer codes in initMappings, where code 0 names the root tag. A read goes openForReading,
 * readDocument, closeStreams; a write goes openForWriting, writeDocument, closeStreams. Each open
 * call rebuilds both maps and resets the stream and parser fields before opening the file.
 * readDocument checks each start tag it reaches with checkVersion before handing it to
 * readElement.
 */
package app.cache.sync;

import com.milerio.commons.xml.XMLFileException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import logging.Logger2;

public abstract class XmlDocumentStore
{
    public FileReader reader;
    public FileWriter writer;
    public XmlPullParser parser;
    public XmlSerializer serializer;
    public double version;
    public String encoding;
    /**
     * Both maps are created only by the open methods, so getCodeForCurrentTag and writeDocument
     * need an open call first.
     */
    public HashMap nameToCode;
    public HashMap codeToName;
    public final Logger2 helper;

    public XmlDocumentStore(Logger2 helper)
    {
        this.helper = helper;
        // resetFields can be overridden and runs here from the constructor, before any subclass
        // field initializers.
        this.resetFields();
    }

    public static String getAttributeOrDefault(XmlPullParser parser, String attrName, String defaultValue)
    {
        String value = parser.getAttributeValue(null, attrName);
        if (value != null)
            return value;
        else
            return defaultValue;
    }

    // Skips the remaining content of the current element, including nested elements
    public static void skipElement(XmlPullParser parser) throws XMLFileException
    {
        boolean finish = false;
        try
        {
            // Counts start tags entered minus end tags left. The end tag that drives the count
            // below zero closes the element the parser was on. Example: on <a>, reading
            // <b></b></a> counts 1, 0, -1 and stops at </a>. The loop also stops at END_DOCUMENT.
            int nbUnclosedTags = 0;
            int tagType = parser.getEventType();
            while (!finish && tagType != XmlPullParser.END_DOCUMENT)
            {
                tagType = parser.next();
                switch (tagType)
                {
                    case XmlPullParser.START_TAG:
                        nbUnclosedTags++;
                        break;
                    case XmlPullParser.END_TAG:
                        finish = (--nbUnclosedTags < 0);
                        break;
                }
            }
        } catch (XmlPullParserException | IOException e)
        {
            throw new XMLFileException(e.getMessage(), e);
        }
    }

    public abstract void initMappings();

    public abstract void readElement(XmlPullParser parser) throws XMLFileException;

    public void writeContent(XmlSerializer serializer) throws XMLFileException
    {
    }

    /**
     * If a name is mapped twice, nameToCode keeps only its last code while codeToName keeps both
     * codes.
     */
    public final void putMapping(int type, String name)
    {
        this.nameToCode.put(name, type);
        this.codeToName.put(type, name);
    }

    /**
     * The current tag must map to code 0. Only the integer part of the version counts: "1.5"
     * passes and "0.9" fails. A missing or unparseable attribute becomes 0 and fails.
     */
    public final void checkVersion() throws XMLFileException
    {
        int tag = this.getCodeForCurrentTag(parser);
        if (tag != 0)
            throw new XMLFileException("Invalid file format.");

        String versionStr = getAttributeOrDefault(parser, "version", "0");
        try
        {
            version = Double.parseDouble(versionStr);
        } catch (NumberFormatException e)
        {
            version = 0D;
        }
        if ((int) version < (int) 1.0D)
            throw new XMLFileException("Invalid file version (expected: '1.0', provided: '" + version + "')");
    }

    public final void closeStreams() throws XMLFileException
    {
        try
        {
            if (reader != null)
                reader.close();
            if (writer != null)
                writer.close();
        } catch (IOException e)
        {
            throw new XMLFileException(e.getMessage(), e);
        }
    }

    public final int getCodeForCurrentTag(XmlPullParser parser)
    {
        Integer intObj = (Integer) nameToCode.get(parser.getName());
        // Returns -1 for names that initMappings did not register.
        return (intObj == null) ? -1 : (int) intObj;
    }

    public final void openForReading(String fileName) throws XMLFileException
    {
        this.nameToCode = new HashMap();
        this.codeToName = new HashMap();
        this.initMappings();
        // resetFields runs after initMappings but does not touch the maps, so the fresh mappings
        // survive it.
        this.resetFields();

        try
        {
            reader = new FileReader(fileName);
        } catch (FileNotFoundException e)
        {
            throw new XMLFileException(e.getMessage(), e);
        }

        try
        {
            XmlPullParserFactory xppf = XmlPullParserFactory.newInstance();
            xppf.setNamespaceAware(true);
            parser = xppf.newPullParser();
            // If parser setup fails, the reader opened above stays set; closeStreams closes it, as
            // load does in its finally block.
            parser.setInput(new BufferedReader(reader));
        } catch (XmlPullParserException e)
        {
            throw new XMLFileException(e.getMessage(), e);
        }
    }

    public final void openForWriting(String fileName) throws XMLFileException
    {
        this.nameToCode = new HashMap();
        this.codeToName = new HashMap();
        this.initMappings();
        this.resetFields();

        try
        {
            writer = new FileWriter(fileName);
        } catch (IOException e)
        {
            throw new XMLFileException(e.getMessage(), e);
        }

        try
        {
            XmlPullParserFactory xppf = XmlPullParserFactory.newInstance();
            xppf.setNamespaceAware(true);
            serializer = xppf.newSerializer();
            serializer.setOutput(new BufferedWriter(writer));
        } catch (IOException | XmlPullParserException e)
        {
            throw new XMLFileException(e.getMessage(), e);
        }
    }

    public final void readDocument() throws XMLFileException
    {
        try
        {
            // Every start tag this loop reaches, not only the first, goes through checkVersion.
            // Any element this loop still sees must therefore map to code 0. readElement receives
            // the parser positioned on that start tag.
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                if (eventType == XmlPullParser.START_TAG)
                {
                    checkVersion();
                    readElement(parser);
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e)
        {
            throw new XMLFileException(e.getMessage(), e);
        }
    }

    public void resetFields()
    {
        reader = null;
        writer = null;
        parser = null;
        serializer = null;
        version = 0.0;
        encoding = "";
    }

    public final void writeDocument() throws XMLFileException
    {
        try
        {
            this.serializer.startDocument("UTF-8", null);
            // The root tag name comes from code 0. writeContent writes nothing unless a subclass
            // overrides it.
            String tag = (String) codeToName.get(0);
            this.serializer.startTag(null, tag);
            this.serializer.attribute(null, "version", String.valueOf(1.0));
            this.writeContent(this.serializer);
            this.serializer.endTag(null, tag);
            this.serializer.endDocument();
            // The flush pushes buffered output to the file, but the writer stays open until
            // closeStreams.
            this.serializer.flush();
        } catch (IOException e)
        {
            throw new XMLFileException(e.getMessage(), e);
        }
    }
}
