/*
 * Reads the NDEF message from an NFC tag and turns its records into text records, filtered by the
 * record kinds enabled in NfcSettings. readTag connects, takes the cached or freshly read message,
 * runs parseRecord on each record and appends the results to the inherited list. getJoinedText
 * then joins their text with the configured separator. The first message's raw bytes travel
 * through the Parcel after the base fields, while settings and the live Ndef handle are not
 * parcelled.
 */
package cc.ndef;

import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.barcode.ParcelUtils;

import app.nfc.NfcSettings;

import parcel.CreatorFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

/***
 * Reads NDEF Tag Data into memory.
 *
 * Supported records: RTD Text, RTD URI, RTD Smart Poster and absolute URIs.
 *
 * @see android.os.Parcelable
 */
public final class NdefTag extends NdefBaseRecord implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new CreatorFactory( 13 );

  /**
   * Supplies the enabled record kinds and the join separator, and must be non-null for parseRecord
   * and getJoinedText.
   */
  public NfcSettings settings;

  /**
   * Live tag handle, set only while readTag runs and cleared in its finally block.
   */
  public Ndef ndef;

  /**
   * Holds at most the one message read from the tag; while it is non-null, readTag reads nothing
   * again.
   */
  public NdefMessage[] messages;


  public NdefTag( NfcSettings settings )
  {
    super();
    this.settings = settings;
    this.ndef = null;
    this.messages = null;
  }


  /**
   * Returns the text records decoded from one NDEF record, possibly none. Smart posters recurse
   * into their nested message, and any other TNF or type yields an empty list.
   */
  public final ArrayList parseRecord( final NdefRecord ndefRecord ) throws FormatException
  {
    final ArrayList records = new ArrayList();

    final short tnf = ndefRecord.getTnf();
    final byte[] type = ndefRecord.getType();

    // Text and URI records are decoded only when their kind is in this set; smart posters and
    // absolute URIs skip this check.
    final Set set = this.settings.ndefRecordTypes;

    if( tnf == NdefRecord.TNF_WELL_KNOWN )
    {
      if( Arrays.equals( type, NdefRecord.RTD_TEXT ) && set.contains( NdefRecordKind.TEXT ) )
      {
        // Any exception while decoding, such as an empty payload or a language length beyond the
        // payload, drops only this record.
        try
        {
          final byte[] payload = ndefRecord.getPayload();

          // Bit 0200 (octal, 0x80) of the status byte selects UTF-16, otherwise UTF-8, and the low
          // six bits (0077) give the language code length. For example, status 0x02 means UTF-8
          // with a two-byte code, so the text starts at index 3.
          final String textEncoding = ((payload[0] & 0200) == 0 ? "UTF-8" : "UTF-16");
          final int languageCodeLength = payload[0] & 0077;

          // the language code is decoded but not used
          new String( payload, 1, languageCodeLength, StandardCharsets.US_ASCII );
          final String text = new String( payload, 1 + languageCodeLength, payload.length - 1 - languageCodeLength,
              textEncoding );

          records.add( new TextRecord( text ) );
        }
        catch( final Exception e )
        {
        }
      }
      else if( Arrays.equals( type, NdefRecord.RTD_URI ) && set.contains( NdefRecordKind.URI ) )
      {

        final StringBuilder prefix = new StringBuilder();
        final byte[] payload = ndefRecord.getPayload();

        // An empty URI payload has no prefix byte, so it adds nothing.
        if( payload.length == 0 )
        {
          return records;
        }

        switch( payload[0] )
        {
          case 0x00:
          {
            break;
          }
          case 0x01:
          {
            prefix.append( "http://www." );
            break;
          }
          case 0x02:
          {
            prefix.append( "https://www." );
            break;
          }
          case 0x03:
          {
            prefix.append( "http://" );
            break;
          }
          case 0x04:
          {
            prefix.append( "https://" );
            break;
          }
          case 0x05:
          {
            prefix.append( "tel:" );
            break;
          }
          case 0x06:
          {
            prefix.append( "mailto:" );
            break;
          }
          case 0x07:
          {
            prefix.append( "ftp://anonymous:anonymous@" );
            break;
          }
          case 0x08:
          {
            prefix.append( "ftp://ftp." );
            break;
          }
          case 0x09:
          {
            prefix.append( "ftps://" );
            break;
          }
          case 0x0a:
          {
            prefix.append( "sftp://" );
            break;
          }
          case 0x0b:
          {
            prefix.append( "smb://" );
            break;
          }
          case 0x0c:
          {
            prefix.append( "nfs://" );
            break;
          }
          case 0x0d:
          {
            prefix.append( "ftp://" );
            break;
          }
          case 0x0e:
          {
            prefix.append( "dav://" );
            break;
          }
          case 0x0f:
          {
            prefix.append( "news:" );
            break;
          }
          case 0x10:
          {
            prefix.append( "telnet://" );
            break;
          }
          case 0x11:
          {
            prefix.append( "imap:" );
            break;
          }
          case 0x12:
          {
            prefix.append( "rtsp://" );
            break;
          }
          case 0x13:
          {
            prefix.append( "urn:" );
            break;
          }
          case 0x14:
          {
            prefix.append( "pop:" );
            break;
          }
          case 0x15:
          {
            prefix.append( "sip:" );
            break;
          }
          case 0x16:
          {
            prefix.append( "sips:" );
            break;
          }
          case 0x17:
          {
            prefix.append( "tftp:" );
            break;
          }
          case 0x18:
          {
            prefix.append( "btspp://" );
            break;
          }
          case 0x19:
          {
            prefix.append( "btl2cap://" );
            break;
          }
          case 0x1a:
          {
            prefix.append( "btgoep://" );
            break;
          }
          case 0x1b:
          {
            prefix.append( "tcpobex://" );
            break;
          }
          case 0x1c:
          {
            prefix.append( "irdaobex://" );
            break;
          }
          case 0x1d:
          {
            prefix.append( "file://" );
            break;
          }
          case 0x1e:
          {
            prefix.append( "urn:epc:id:" );
            break;
          }
          case 0x1f:
          {
            prefix.append( "urn:epc:tag:" );
            break;
          }
          case 0x20:
          {
            prefix.append( "urn:epc:pat:" );
            break;
          }
          case 0x21:
          {
            prefix.append( "urn:epc:raw:" );
            break;
          }
          case 0x22:
          {
            prefix.append( "urn:epc:" );
            break;
          }
          case 0x23:
          {
            prefix.append( "urn:nfc:" );
            break;
          }
        }

        // The rest of the payload is decoded with the platform default charset and appended after
        // the prefix.
        prefix.append( new String( payload, 1, payload.length - 1 ) );

        // Built URIs are stored as TextRecords, the same type used for text records, so
        // getJoinedText treats both alike.
        records.add( new TextRecord( prefix.toString() ) );
      }
      else if( Arrays.equals( type, NdefRecord.RTD_SMART_POSTER ) )
      {
        final NdefMessage spMessage;

        final byte[] payload = ndefRecord.getPayload();
        // The smart poster payload is itself parsed as an NDEF message, and a FormatException from
        // it leaves this call and reaches the caller.
        spMessage = new NdefMessage( payload );

        final NdefRecord[] recordsFromMessage = spMessage.getRecords();

        for( final NdefRecord element : recordsFromMessage )
        {
          // Nested records pass through the same kind filter as top-level ones, and deeper smart
          // posters recurse again.
          records.addAll( this.parseRecord( element ) );
        }
      }
    }
    else if( tnf == NdefRecord.TNF_ABSOLUTE_URI )
    {
      // Decoded as UTF-8 from the type field, whatever kinds are enabled.
      final String text = new String( type, StandardCharsets.UTF_8 );

      records.add( new TextRecord( text ) );
    }

    return records;
  }


  /**
   * Returns the serialized first message, or null when nothing was read or the Parcel bytes failed
   * to parse.
   */
  public final byte[] getMessageBytes()
  {
    if( this.messages != null && this.messages.length > 0 )
    {
      return this.messages[0].toByteArray();
    }

    return null;
  }


  /*
   * @see android.os.Parcelable#describeContents()
   */
  @Override
  public final int describeContents()
  {
    return 0;
  }


  /**
   * Every entry in records must be a TextRecord, which holds for lists filled by readTag since
   * parseRecord creates only those. An empty list joins to an empty string.
   */
  public final String getJoinedText()
  {
    final ArrayList infos = new ArrayList();

    for( final TagRecord tagRecord : (ArrayList<TagRecord>) this.records )
    {
      infos.add( ((TextRecord) tagRecord).text );
    }

    return TextUtils.join( this.settings.ndefRecordSeparator, infos );
  }


  /**
   * Reads the NDEF records from a Tag.
   * 
   * @param tag The Tag to to read Data from.
   * @throws IOException if the tag cannot be accessed
   */
  public final void readTag( final Tag tag ) throws IOException
  {
    // Ndef.get gives null for tags without NDEF support, and then nothing is read.
    this.ndef = Ndef.get( tag );

    // A message that is already present, from an earlier read or from a Parcel, skips the read
    // entirely.
    if( this.ndef != null && this.messages == null )
    {
      try
      {
        // Read the Message content
        this.ndef.connect();
        // The message cached at tag discovery is used first, and the tag is read again only when
        // there is none.
        NdefMessage msg = this.ndef.getCachedNdefMessage();

        if( msg == null )
        {
          msg = this.ndef.getNdefMessage();
        }

        if( msg != null )
        {
          // Records are collected locally and added only after all of them parse, so a
          // FormatException mid-message leaves records, messages and isLoaded as they were.
          ArrayList records = new ArrayList();

          for( NdefRecord ndefRecord : msg.getRecords() )
          {
            records.addAll( this.parseRecord( ndefRecord ) );
          }

          this.records.addAll( records );
          this.messages = new NdefMessage[] { msg };
          this.isLoaded = true;
        }
      }
      catch( FormatException e )
      {
      }
      finally
      {
        // The handle is closed and dropped whatever the outcome; an IOException from connect or
        // the read still propagates after this.
        try
        {
          this.ndef.close();
        }
        catch( IOException e )
        {
        }

        this.ndef = null;
      }

    }
  }


  /**
   * Saves the tag data into a Parcel.
   * 
   * @param out The parcel in which the Tag Data has to be written into.
   */
  @Override
  public final void writeToParcel( final Parcel out, final int flags )
  {
    // Write the base data
    super.writeToParcel( out, flags );

    // Only the first message is written, or a null array when there is none, and the Parcel
    // constructor reads this field right after the base data.
    if( this.messages != null && this.messages.length > 0 )
    {
      ParcelUtils.writeNullableByteArray( out, this.messages[0].toByteArray() );
    }
    else
    {
      ParcelUtils.writeNullableByteArray( out, null );
    }
  }


  /**
   * Settings are not parcelled and stay null, so set them before getJoinedText. A FormatException
   * leaves messages null.
   */
  public NdefTag( final Parcel in )
  {
    super();

    // Read the base data
    super.readFromParcel( in );

    this.settings = null;
    this.ndef = null;

    // Reads an int length first, then fills a new array of that size from the Parcel.
    final byte[] messageBytes = new byte[in.readInt()];
    in.readByteArray( messageBytes );

    try
    {
      this.messages = new NdefMessage[1];
      this.messages[0] = new NdefMessage( messageBytes );
    }
    catch( final FormatException e )
    {
      this.messages = null;
    }
  }
}
