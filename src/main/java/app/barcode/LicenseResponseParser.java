/*
 * Turns a server reply, given its content type and body stream, into a Response. A text/xml body
 * yields a ServerMessage for an Error element or a filled LicenseInfo for a License element, and
 * any other text body becomes a ServerMessage holding the raw text. Every failure, checked or not,
 * leaves through rethrow, and a null result is itself turned into an exception, so callers get
 * either a Response or a throw.
 */
package app.barcode;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import app.license2.KeyValidator;
import app.license2.LicenseInfo;
import app.license2.Response;
import app.license2.ServerMessage;
import logging.Logger2;

@SuppressWarnings("all")
public abstract class LicenseResponseParser {

    public static Response parseLicenseResponse(String contentType, InputStream responseContent, XmlPullParserFactory xppf) {
        try {
            Response rsp = null;
            // A null content type skips both branches and leaves rsp null, so the check near the
            // end throws "Unknown server response".
            if (contentType != null) {
                // The match is exact, so a value such as text/xml; charset=UTF-8 fails it and
                // falls to the plain-text branch below.
                if (contentType.equals("text/xml")) {
                    XmlPullParser xpp = xppf.newPullParser();
                    xpp.setInput(responseContent, "UTF-8");
                    // nextTag skips whitespace to the next tag and throws on any other content;
                    // the root must be the expected activation element, and its first child picks
                    // the reply kind.
                    if (xpp.nextTag() == XmlPullParser.START_TAG) {
                        if (xpp.getName().equals("MILERIO_ActivationResponse")) {
                            if (xpp.nextTag() == XmlPullParser.START_TAG) {
                                String elementName = xpp.getName();
                                switch (elementName) {
                                    case "Error":
                                        rsp = new ServerMessage(xpp);
                                        break;
                                    case "License":
                                        final LicenseInfo LI = new LicenseInfo();
                                        rsp = LI;
                                        // Reads events until END_DOCUMENT; each start tag inside
                                        // is consumed with nextText, so a repeated element
                                        // overwrites the earlier value.
                                        do {
                                            int evtType = xpp.next();
                                            final Logger2 logger = LicenseInfo.LOG;
                                            if (evtType == XmlPullParser.START_TAG) {
                                                String name = xpp.getName();
                                                switch (name) {
                                                    case "SystemId":
                                                        LI.licenseKey = xpp.nextText();
                                                        logger.getClass();
                                                        break;
                                                    case "Licensee":
                                                        LI.licensee = xpp.nextText();
                                                        logger.getClass();
                                                        break;
                                                    case "Key":
                                                        LI.product = xpp.nextText();
                                                        logger.getClass();
                                                        break;
                                                    case "Settings":
                                                        LI.deviceId = xpp.nextText();
                                                        logger.getClass();
                                                        break;
                                                    // Unknown elements are skipped by reading their
                                                    // text; nextText throws if such an element holds
                                                    // child elements, which aborts the whole parse.
                                                    default:
                                                        xpp.nextText();
                                                        logger.getClass();
                                                        break;
                                                }
                                            } else if (evtType == XmlPullParser.END_DOCUMENT) {
                                                // A temporary licensee carries its expiry date after the "TEMP:" prefix.
                                                try {
                                                    // Requiring length > 11 keeps substring(5, 12) in
                                                    // range: it takes the seven characters after TEMP:,
                                                    // so TEMP:ABCDEFGHIJ gives ABCDEFG.
                                                    if (LI.licensee.length() > 11 && LI.licensee.startsWith("TEMP:")) {
                                                        StringBuilder strDate = new StringBuilder(LI.licensee.substring(5, 12));
                                                        if (strDate.length() == 6) {
                                                            strDate.insert(2, "20");
                                                        }
                                                        LI.expiryDate = KeyValidator.DATE_FORMAT.parse(strDate.toString());
                                                        logger.getClass();
                                                    } else {
                                                        logger.getClass();
                                                    }
                                                } catch (Exception e) {
                                                    // A missing Licensee element (null licensee) or an
                                                    // unparsable date lands here, so expiryDate stays
                                                    // unset and the license is still returned.
                                                    e.getMessage();
                                                    logger.getClass();
                                                }
                                                break;
                                            }
                                        } while (true);
                                        break;
                                    // Any other first child is rejected, as are a missing root or
                                    // child tag in the else branches below.
                                    default:
                                        throw new Exception("Unknown server content response");
                                }
                            } else throw new Exception("Unknown server response");
                        } else throw new Exception("Unknown server response");
                    } else throw new Exception("Invalid server response");
                } else if (contentType.startsWith("text/")) {
                    // A single read of at most 4096 bytes forms the message, decoded with the
                    // platform default charset; an empty body returns -1 and leaves rsp null.
                    byte[] data = new byte[4096];
                    int count = responseContent.read(data);
                    if (count != -1) rsp = new ServerMessage(new String(data, 0, count));
                }
            }
            if (null == rsp) throw new Exception("Unknown server response");
            return rsp;
        } catch (Throwable t) {
            // Passes the original throwable on unchanged, checked exceptions included, although
            // the method declares none.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throw compiles without a throws clause yet
        // throws the original object.
        throw (T) thrown;
    }
}
