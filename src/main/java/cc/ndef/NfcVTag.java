/*
 * Reads a configured byte range from the memory of an NFC-V (ISO 15693) tag and formats it for
 * output. readTag connects and calls readBlocks with the start, length, multi-block and option
 * settings. readBlocks reads block 0 as a probe to learn the block size, then sends read commands
 * built by buildCommand through transceiveCommand, which may insert the tag UID. The resulting
 * slices land in RawRecords, getPayloadBytes concatenates them, and getFormattedData or
 * getEncodedText render them according to NfcSettings. Only the base fields are parcelled, so
 * settings must be set again after unparcelling.
 */
package cc.ndef;

import android.nfc.FormatException;
import android.nfc.Tag;
import android.nfc.tech.NfcV;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import app.barcode.HexUtils;

import app.nfc.NfcSettings;

import parcel.CreatorFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class NfcVTag extends NdefBaseRecord implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new CreatorFactory( 14 );

  /**
   * Supplies every read and format option; readTag, readBlocks, transceiveCommand and both
   * formatting methods dereference it.
   */
  public NfcSettings settings;

  /**
   * Open handle used by transceiveCommand, set only during readTag.
   */
  public NfcV nfcV;


  /**
   * Restores only the inherited base fields, matching the writeToParcel that NfcVTag inherits
   * unchanged.
   */
  public NfcVTag( final Parcel in )
  {
    super();

    // Read the base data
    super.readFromParcel( in );

    this.settings = null;
    this.nfcV = null;
  }


  /**
   * Builds an ISO 15693 read command: a flags byte, then either 0x20 (read single block) with the
   * block number, or, with large set, 0x23 (read multiple blocks) with the start and the count
   * minus one. ownerMode sets bit 0x40 in the flags. Only the low 8 bits of start and count are
   * sent, for example startBlock 258 goes out as 2.
   */
  public static byte[] buildCommand( int startBlock, int blockCount, boolean large, boolean ownerMode )
  {
    final byte[] result;

    if( large )
    {
      result = new byte[]{ 0x00, 0x23, (byte) startBlock, (byte) (blockCount - 1) };
    }
    else
    {
      result = new byte[]{ 0x00, 0x20, (byte) startBlock };
    }

    if( ownerMode )
    {
      result[0] |= 0x40;
    }

    return result;
  }


  /**
   * Concatenates each record's bytes from offset for length bytes, in list order. Every record
   * must be a RawRecord, and an empty list yields an empty array.
   */
  public final byte[] getPayloadBytes()
  {
    final ByteArrayOutputStream data = new ByteArrayOutputStream();

    for( final TagRecord record : (ArrayList<TagRecord>) this.records )
    {
      try
      {
        final RawRecord rawRecord = (RawRecord) record;

        final byte[] recordData = new byte[rawRecord.length];
        System.arraycopy( rawRecord.data, rawRecord.offset, recordData, 0, recordData.length );
        data.write( recordData );
      }
      catch( final IOException e )
      {
      }
    }

    return data.toByteArray();
  }


  /**
   * Chooses the rendering from settings.nfcVOutputFormat: hex with separator, letter case and
   * optional byte reversal; ASCII with or without the printable flag; null for NUMBER; and Base64
   * without line breaks for any other value.
   */
  public final String getFormattedData()
  {
    switch( this.settings.nfcVOutputFormat )
    {
      case HEX:
      {
        final String separator = this.settings.nfcVHexSeparator;
        final boolean lowercase = this.settings.nfcVHexLowercase;

        if( this.settings.nfcVOutputReversed )
        {
          return HexUtils.toReversedHexString( this.getPayloadBytes(), separator, lowercase );
        }
        else
        {
          return HexUtils.toHexString( this.getPayloadBytes(), separator, lowercase );
        }
      }
      case TEXT_ASCII:
      {
        return HexUtils.toAsciiString( this.getPayloadBytes(), false );
      }
      case TEXT_ASCII_PRINTABLE:
      {
        return HexUtils.toAsciiString( this.getPayloadBytes(), true );
      }
      case NUMBER:
      {
        return null;
      }
      default:
      {
        // Reversal flips the byte order before encoding, so bytes 01 02 03 are encoded as 03 02
        // 01.
        if( this.settings.nfcVOutputReversed )
        {
          final byte[] original = this.getPayloadBytes();
          byte[] reversed = null;

          if( original != null )
          {
            reversed = new byte[original.length];

            for( int i = 0; i < original.length; i++ )
            {
              reversed[i] = original[original.length - 1 - i];
            }
          }

          return reversed == null ? "" : Base64.encodeToString( reversed, Base64.NO_WRAP );
        }
        else
        {
          final byte[] payload = this.getPayloadBytes();
          return payload == null ? "" : Base64.encodeToString( payload, Base64.NO_WRAP );
        }
      }
    }
  }


  /*
   * @see android.os.Parcelable#describeContents()
   */
  @Override
  public final int describeContents()
  {
    return 0;
  }


  public final String getEncodedText()
  {
    /*
     * Display Blocks
     */
    final byte[] payload = this.getPayloadBytes();

    if( payload != null )
    {
      // Passes the whole payload with the configured data start and length to HexUtils.hexDump.
      return HexUtils.hexDump( payload, this.settings.nfcVDataBlockStart, this.settings.nfcVDataBlockLength );
    }
    else
    {
      return "";
    }
  }


  /**
   * Returns RawRecords covering blockCount bytes starting at byte startBlock of tag memory, where
   * one tag block holds maxCommandBlocks bytes as measured by the probe. Throws FormatException
   * when the total gathered differs from settings.nfcVDataBlockLength.
   */
  public final ArrayList readBlocks( final int startBlock, final int blockCount, boolean large, boolean ownerMode )
      throws FormatException, IOException
  {
    final ArrayList records = new ArrayList();

    int receiveBlockCount = 0;

    // Probe read of block 0; its response is reused below when block 0 is the first block needed.
    byte[] blockResponse = this.transceiveCommand( buildCommand( 0, 1, large, ownerMode ) );

    // Data bytes per tag block: the response length minus the flags byte and, in ownerMode, one
    // more byte. For example, a 6-byte response with ownerMode gives 4.
    final int maxCommandBlocks = (blockResponse.length - (ownerMode ? 1 : 0)) - 1;

    int commandStartBlock;
    int commandBlockCount;
    int receiveBlock;

    // For example, with 4 bytes per block, start 6 and count 5 cover bytes 6..10, which lie in tag
    // blocks 1 to 2. That gives commandStartBlock 1, commandBlockCount 2, and receiveBlock 2 as
    // the offset inside block 1.
    if( maxCommandBlocks > 0 )
    {
      commandStartBlock = startBlock / maxCommandBlocks;
      final int commandEndBlock = (startBlock + blockCount - 1) / maxCommandBlocks;
      commandBlockCount = commandEndBlock - commandStartBlock + 1;

      receiveBlock = startBlock % maxCommandBlocks;
    }
    else
    {
      // When the probe response carries no data bytes, a single read from block 0 is planned and
      // the start is used directly as the offset.
      commandStartBlock = 0;
      commandBlockCount = 1;
      receiveBlock = startBlock;
    }

    if( large )
    {
      // Without ownerMode this is 1 for the flags byte plus the offset in the first block. In the
      // example, 1 + 2 = 3 gives bytes 3..7 of a flags-plus-8-byte response, which are memory
      // bytes 6..10.
      final int startDataPos = (ownerMode ? commandBlockCount : 1) + (ownerMode ? 1 : 0) + receiveBlock;

      byte[] data;

      // The probe already is a one-block read from block 0, so a second command is sent only for
      // any other range.
      if( commandStartBlock != 0 || commandBlockCount != 1 )
      {
        data = this.transceiveCommand( buildCommand( commandStartBlock, commandBlockCount, true, ownerMode ) );
      }
      else
      {
        data = blockResponse;
      }

      // The record's range holds the first and last tag block read.
      final int[] range = new int[]{ commandStartBlock, commandBlockCount + commandStartBlock - 1 };
      final RawRecord record = new RawRecord( range, data, startDataPos, blockCount );

      records.add( record );

      receiveBlockCount += record.length;
    }
    else
    {
      for( int c = 0; c < commandBlockCount; c++ )
      {
        final int currentCommandBlock = commandStartBlock + c;

        // Block 0 reuses the probe response instead of being read again.
        if( currentCommandBlock != 0 )
        {
          blockResponse = this.transceiveCommand( buildCommand( currentCommandBlock, 1, false, ownerMode ) );
        }

        final int dataPos;
        final int dataLength;

        // The first block starts at the in-block offset and gives at most its remaining bytes,
        // capped by blockCount; when only one block is read, this branch alone handles it. In the
        // example: dataPos 3 and length min(4 - 2, 5) = 2.
        if( c == 0 )
        {
          dataPos = 1 + (ownerMode ? 1 : 0) + receiveBlock;

          dataLength = maxCommandBlocks - receiveBlock < blockCount ? maxCommandBlocks - receiveBlock : blockCount;

          // range holds the loop index c, not the tag block number.
          final int[] range = new int[]{ c };
          final RawRecord record = new RawRecord( range, blockResponse, dataPos, dataLength );

          records.add( record );

          receiveBlockCount += record.length;
        }
        else if( c == commandBlockCount - 1 )
        {
          dataPos = 1 + (ownerMode ? 1 : 0);

          // Bytes needed from the last block are the final byte's position within its block plus
          // one, for example (6 + 5 - 1) % 4 + 1 = 3, giving 2 + 3 = 5 bytes in total.
          dataLength = (startBlock + blockCount - 1) % maxCommandBlocks + 1;

          final int[] range = new int[]{ c };
          final RawRecord record = new RawRecord( range, blockResponse, dataPos, dataLength );

          records.add( record );

          receiveBlockCount += record.length;
        }
        else
        {
          dataPos = 1 + (ownerMode ? 1 : 0);

          // Middle blocks contribute everything after the header bytes.
          dataLength = blockResponse.length - dataPos;

          final int[] range = new int[]{ c };
          final RawRecord record = new RawRecord( range, blockResponse, dataPos, dataLength );

          records.add( record );

          receiveBlockCount += record.length;
        }
      }
    }

    // RawRecord clamps slices to the response size, so a response shorter than expected shows up
    // here as a count mismatch.
    if( receiveBlockCount != this.settings.nfcVDataBlockLength )
    {
      throw new FormatException( "Wrong number of received bytes" );
    }

    return records;
  }


  /**
   * Reads the data blocks from a Tag.
   * 
   * @param tag The Tag to to read Data from.
   * @throws IOException if the tag cannot be accessed
   */
  public final void readTag( final Tag tag ) throws IOException
  {
    // NfcV.get gives null for tags without NFC-V support, and then nothing is read.
    this.nfcV = NfcV.get( tag );

    if( this.nfcV != null )
    {
      try
      {
        // Read the data blocks
        this.nfcV.connect();

        // Each successful call appends to records. A FormatException, including the byte-count
        // check, leaves records and isLoaded unchanged, because nothing is added until readBlocks
        // returns.
        final ArrayList records = this.readBlocks( this.settings.nfcVDataBlockStart, this.settings.nfcVDataBlockLength,
            this.settings.nfcVMultiBlockRead, this.settings.nfcVOptionFlag );

        this.records.addAll( records );
        this.isLoaded = true;
      }
      catch( FormatException e )
      {
      }
      finally
      {
        // The handle is closed and cleared in every case; an IOException from connect or
        // transceive still propagates afterwards.
        try
        {
          this.nfcV.close();
        }
        catch( IOException e )
        {
        }

        this.nfcV = null;
      }
    }
  }


  /**
   * Sends the command unchanged, or, in addressed mode, with the tag UID inserted and the address
   * flag 0x20 set in the flags byte. For example, a 3-byte single-block read becomes 11 bytes. The
   * tag ID must have at least 8 bytes for the copy.
   */
  public final byte[] transceiveCommand( final byte[] command ) throws IOException
  {
    if( this.settings.nfcVAddressFlag )
    {
      final NfcV nfcV = this.nfcV;
      final byte[] tagID = nfcV.getTag().getId();

      // the 8 byte tag UID is inserted after the flags and the command code
      final byte[] cmdWithId = new byte[command.length + 8];

      System.arraycopy( command, 0, cmdWithId, 0, 2 );
      System.arraycopy( tagID, 0, cmdWithId, 2, 8 );
      System.arraycopy( command, 2, cmdWithId, 10, command.length - 2 );

      cmdWithId[0] |= 0x20;

      return nfcV.transceive( cmdWithId );
    }
    else
    {
      return this.nfcV.transceive( command );
    }
  }


  /**
   * Leaves settings and nfcV null, while the base constructor creates the empty record list.
   */
  public NfcVTag()
  {
  }
}
