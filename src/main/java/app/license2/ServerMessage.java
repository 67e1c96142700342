package app.license2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** A single server message. */
public final class ServerMessage implements Response {

	/** A flag for an error message. */
	public final boolean isError;

	/** The message. */
	public String message;


	@Override
	public final String toString() {
		return new StringBuilder().append(this.isError ? "ERROR> " : "INFO> ")
				.append(this.message).toString();
	}

	/** Parses an error message from the Description element of a server response. */
	public ServerMessage(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		int eventType;
		while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				final String tag = parser.getName();

				if (tag.equals("Description")) {
					this.message = parser.nextText();
				}
			}
		}
		this.isError = true;
	}

	/** Creates a message; it is an error unless it contains "OK". */
	public ServerMessage(String message) {
		// Any case-sensitive "OK" substring marks success. A null message throws.
		this.isError = !message.contains("OK");

		this.message = message;
	}


}
