/*
 * Turns a key-simulation template into an ordered list of SimEntry objects, in one left-to-right
 * pass that the constructor runs. Literal text between commands becomes TextEntry. Each ${NAME...}
 * command is matched to a code by name prefix, then becomes a key event, delay, timestamp,
 * select-all, hex or data entry. Data commands may carry a group/pattern/replacement/flags
 * argument, which is compiled into a RegexFilter. The outcome goes into result, and lastInput,
 * which toString returns, is set only when the whole input parses.
 */
package app.keysim;

import android.text.TextUtils;
import android.view.KeyEvent;

import app.barcode.SegmentScanner;
import logging.Logger2;
import logging.LoggerFactory2;
import app.regex.RegexFilter;

import com.android.billingclient.api.k_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

public final class KeySequence extends KeySequenceBase implements Serializable
{
  /**
   * Shared logger for rejected commands; each warning includes the input from the offending "${"
   * onward.
   */
  public static final Logger2 LOG = LoggerFactory2.getLogger("ExampleCo SimulateKeys");
  /**
   * Parsed entries in input order; after a parse error it still holds the entries built before the
   * failing command.
   */
  public final ArrayList<SimEntry> entries;
  /**
   * Holds the input only after a fully successful parse and stays null otherwise.
   */
  public String lastInput = null;
  /**
   * Outcome of the constructor's parse, assigned once on each return path.
   */
  public final ParseStatus result;

  /**
   * Parses input eagerly, so callers read entries and result afterwards; each malformed-command
   * case handled here sets result instead of throwing.
   */
  public KeySequence(String input)
  {
    this.entries = new ArrayList<>();
    // Null or empty input yields no entries and INPUT_NULL_OR_EMPTY.
    if (input == null || input.length() == 0)
    {
      entries.clear();
      this.lastInput = null;
      result = ParseStatus.INPUT_NULL_OR_EMPTY;
      return;
    }
    if (lastInput != null && lastInput.equals(input))
    {
      result = ParseStatus.INPUT_EQUALS_PREVIOUS;
      return;
    }
    int inputLength = input.length();
    entries.clear();
    int parseStart = 0;
    ParseStatus parseError = null;
    // parseStart is the index of the first unconsumed character; each pass consumes either the
    // whole remainder as text, or one text run plus one command.
    block_sequence: while (parseStart < inputLength)
    {
      int braceStart = input.indexOf("${", parseStart);
      // No further "${" remains, so the remainder is one literal run, and parseStart < inputLength
      // makes it non-empty.
      if (braceStart < 0)
      {
        String text = input.substring(parseStart);
        TextEntry entry = new TextEntry(text);
        entries.add(entry);
        parseStart = inputLength;
      }
      else
      {
        // Text before the command is added only when non-empty: "ab${E}" gives TextEntry "ab" and
        // then an ENTER key entry, while "${E}" alone gives just the key entry.
        if (braceStart > parseStart)
        {
          String text = input.substring(parseStart, braceStart);
          TextEntry entry = new TextEntry(text);
          entries.add(entry);
        }
        // negative command codes are internal commands, all others are Android key codes
        int command;
        // True only for KEY, K, WAIT and W, which must be followed by a positive integer.
        boolean numberRequired;
        // The matched name; its length locates the argument, and data entries reuse it in their
        // label.
        String commandStartPattern;
        // contentStart skips the two characters of "${"; if "${" ends the input, no name can match
        // and the command counts as unknown.
        int contentStart = braceStart + 2;
        // The first matching prefix wins, so longer names that share a prefix must come first:
        // BACKSPACE before BACK, F10 to F12 before F1, each _UPPER name before its base. Tested in
        // the other order, "${F12}" would match F1, and the "2" would be skipped as ignored
        // trailing text.
        if (input.startsWith("BACKSPACE", contentStart))
        {
          command = KeyEvent.KEYCODE_DEL;
          numberRequired = false;
          commandStartPattern = "BACKSPACE";
        }
        else if (input.startsWith("BACK", contentStart))
        {
          command = KeyEvent.KEYCODE_BACK;
          numberRequired = false;
          commandStartPattern = "BACK";
        }
        else if (input.startsWith("CONFIRM", contentStart))
        {
          command = KeyEvent.KEYCODE_DPAD_CENTER;
          numberRequired = false;
          commandStartPattern = "CONFIRM";
        }
        else if (input.startsWith("DOWN", contentStart))
        {
          command = KeyEvent.KEYCODE_DPAD_DOWN;
          numberRequired = false;
          commandStartPattern = "DOWN";
        }
        else if (input.startsWith("ENTER", contentStart))
        {
          command = KeyEvent.KEYCODE_ENTER;
          numberRequired = false;
          commandStartPattern = "ENTER";
        }
        else if (input.startsWith("F12", contentStart))
        {
          command = KeyEvent.KEYCODE_F12;
          numberRequired = false;
          commandStartPattern = "F12";
        }
        else if (input.startsWith("F11", contentStart))
        {
          command = KeyEvent.KEYCODE_F11;
          numberRequired = false;
          commandStartPattern = "F11";
        }
        else if (input.startsWith("F10", contentStart))
        {
          command = KeyEvent.KEYCODE_F10;
          numberRequired = false;
          commandStartPattern = "F10";
        }
        else if (input.startsWith("F1", contentStart))
        {
          command = KeyEvent.KEYCODE_F1;
          numberRequired = false;
          commandStartPattern = "F1";
        }
        else if (input.startsWith("F2", contentStart))
        {
          command = KeyEvent.KEYCODE_F2;
          numberRequired = false;
          commandStartPattern = "F2";
        }
        else if (input.startsWith("F3", contentStart))
        {
          command = KeyEvent.KEYCODE_F3;
          numberRequired = false;
          commandStartPattern = "F3";
        }
        else if (input.startsWith("F4", contentStart))
        {
          command = KeyEvent.KEYCODE_F4;
          numberRequired = false;
          commandStartPattern = "F4";
        }
        else if (input.startsWith("F5", contentStart))
        {
          command = KeyEvent.KEYCODE_F5;
          numberRequired = false;
          commandStartPattern = "F5";
        }
        else if (input.startsWith("F6", contentStart))
        {
          command = KeyEvent.KEYCODE_F6;
          numberRequired = false;
          commandStartPattern = "F6";
        }
        else if (input.startsWith("F7", contentStart))
        {
          command = KeyEvent.KEYCODE_F7;
          numberRequired = false;
          commandStartPattern = "F7";
        }
        else if (input.startsWith("F8", contentStart))
        {
          command = KeyEvent.KEYCODE_F8;
          numberRequired = false;
          commandStartPattern = "F8";
        }
        else if (input.startsWith("F9", contentStart))
        {
          command = KeyEvent.KEYCODE_F9;
          numberRequired = false;
          commandStartPattern = "F9";
        }
        else if (input.startsWith("KEY", contentStart))
        {
          // KEY takes a required number that becomes the key code itself rather than a repeat
          // count.
          command = -1000;
          numberRequired = true;
          commandStartPattern = "KEY";
        }
        else if (input.startsWith("BARCODE_DATA_UPPER", contentStart))
        {
          // Each *_DATA name and INPUT map to -999, and their _UPPER forms to -994; both codes
          // share one case below, so only the stored label tells them apart.
          command = -994;
          numberRequired = false;
          commandStartPattern = "BARCODE_DATA_UPPER";
        }
        else if (input.startsWith("BARCODE_DATA", contentStart))
        {
          command = -999;
          numberRequired = false;
          commandStartPattern = "BARCODE_DATA";
        }
        else if (input.startsWith("INPUT_UPPER", contentStart))
        {
          command = -994;
          numberRequired = false;
          commandStartPattern = "INPUT_UPPER";
        }
        else if (input.startsWith("INPUT", contentStart))
        {
          command = -999;
          numberRequired = false;
          commandStartPattern = "INPUT";
        }
        else if (input.startsWith("LEFT", contentStart))
        {
          command = KeyEvent.KEYCODE_DPAD_LEFT;
          numberRequired = false;
          commandStartPattern = "LEFT";
        }
        else if (input.startsWith("NFC_DATA_UPPER", contentStart))
        {
          command = -994;
          numberRequired = false;
          commandStartPattern = "NFC_DATA_UPPER";
        }
        else if (input.startsWith("NFC_DATA", contentStart))
        {
          command = -999;
          numberRequired = false;
          commandStartPattern = "NFC_DATA";
        }
        else if (input.startsWith("NFC_TAG_ID", contentStart))
        {
          // NFC_TAG_ID has no _UPPER form and always maps to -999.
          command = -999;
          numberRequired = false;
          commandStartPattern = "NFC_TAG_ID";
        }
        else if (input.startsWith("NOW", contentStart))
        {
          command = -998;
          numberRequired = false;
          commandStartPattern = "NOW";
        }
        else if (input.startsWith("OCR_DATA_UPPER", contentStart))
        {
          command = -994;
          numberRequired = false;
          commandStartPattern = "OCR_DATA_UPPER";
        }
        else if (input.startsWith("OCR_DATA", contentStart))
        {
          command = -999;
          numberRequired = false;
          commandStartPattern = "OCR_DATA";
        }
        else if (input.startsWith("RIGHT", contentStart))
        {
          command = KeyEvent.KEYCODE_DPAD_RIGHT;
          numberRequired = false;
          commandStartPattern = "RIGHT";
        }
        else if (input.startsWith("SCAN_DATA_UPPER", contentStart))
        {
          command = -994;
          numberRequired = false;
          commandStartPattern = "SCAN_DATA_UPPER";
        }
        else if (input.startsWith("SCAN_DATA", contentStart))
        {
          command = -999;
          numberRequired = false;
          commandStartPattern = "SCAN_DATA";
        }
        else if (input.startsWith("SB", contentStart))
        {
          // SB is a second name for the back key.
          command = KeyEvent.KEYCODE_BACK;
          numberRequired = false;
          commandStartPattern = "SB";
        }
        else if (input.startsWith("SELECT", contentStart))
        {
          // -996 yields a SelectAllEntry.
          command = -996;
          numberRequired = false;
          commandStartPattern = "SELECT";
        }
        else if (input.startsWith("TAB", contentStart))
        {
          command = KeyEvent.KEYCODE_TAB;
          numberRequired = false;
          commandStartPattern = "TAB";
        }
        else if (input.startsWith("UP", contentStart))
        {
          command = KeyEvent.KEYCODE_DPAD_UP;
          numberRequired = false;
          commandStartPattern = "UP";
        }
        else if (input.startsWith("USER_DATA_UPPER", contentStart))
        {
          command = -994;
          numberRequired = false;
          commandStartPattern = "USER_DATA_UPPER";
        }
        else if (input.startsWith("USER_DATA", contentStart))
        {
          command = -999;
          numberRequired = false;
          commandStartPattern = "USER_DATA";
        }
        else if (input.startsWith("WAIT", contentStart))
        {
          // WAIT needs a positive number, which becomes a delay in milliseconds.
          command = -997;
          numberRequired = true;
          commandStartPattern = "WAIT";
        }
        else if (input.startsWith("HEX", contentStart))
        {
          // -995 is hex mode: the text up to '}' is checked and then stored in a HexEntry.
          command = -995;
          numberRequired = false;
          commandStartPattern = "HEX";
        }
        else if (input.startsWith("COPY", contentStart))
        {
          command = KeyEvent.KEYCODE_COPY;
          numberRequired = false;
          commandStartPattern = "COPY";
        }
        else if (input.startsWith("PASTE", contentStart))
        {
          command = KeyEvent.KEYCODE_PASTE;
          numberRequired = false;
          commandStartPattern = "PASTE";
        }
        else if (input.startsWith("VOLUME_DOWN", contentStart))
        {
          command = KeyEvent.KEYCODE_VOLUME_DOWN;
          numberRequired = false;
          commandStartPattern = "VOLUME_DOWN";
        }
        else if (input.startsWith("VOLUME_MUTE", contentStart))
        {
          command = KeyEvent.KEYCODE_VOLUME_MUTE;
          numberRequired = false;
          commandStartPattern = "VOLUME_MUTE";
        }
        else if (input.startsWith("VOLUME_UP", contentStart))
        {
          command = KeyEvent.KEYCODE_VOLUME_UP;
          numberRequired = false;
          commandStartPattern = "VOLUME_UP";
        }
        else if (input.startsWith("B", contentStart))
        {
          command = KeyEvent.KEYCODE_DEL;
          numberRequired = false;
          commandStartPattern = "B";
        }
        else if (input.startsWith("C", contentStart))
        {
          command = KeyEvent.KEYCODE_DPAD_CENTER;
          numberRequired = false;
          commandStartPattern = "C";
        }
        else if (input.startsWith("D", contentStart))
        {
          command = KeyEvent.KEYCODE_DPAD_DOWN;
          numberRequired = false;
          commandStartPattern = "D";
        }
        else if (input.startsWith("E", contentStart))
        {
          command = KeyEvent.KEYCODE_ENTER;
          numberRequired = false;
          commandStartPattern = "E";
        }
        else if (input.startsWith("I", contentStart))
        {
          command = -999;
          numberRequired = false;
          commandStartPattern = "I";
        }
        else if (input.startsWith("K", contentStart))
        {
          command = -1000;
          numberRequired = true;
          commandStartPattern = "K";
        }
        else if (input.startsWith("L", contentStart))
        {
          command = KeyEvent.KEYCODE_DPAD_LEFT;
          numberRequired = false;
          commandStartPattern = "L";
        }
        else if (input.startsWith("N", contentStart))
        {
          command = -998;
          numberRequired = false;
          commandStartPattern = "N";
        }
        else if (input.startsWith("R", contentStart))
        {
          command = KeyEvent.KEYCODE_DPAD_RIGHT;
          numberRequired = false;
          commandStartPattern = "R";
        }
        else if (input.startsWith("S", contentStart))
        {
          command = -996;
          numberRequired = false;
          commandStartPattern = "S";
        }
        else if (input.startsWith("T", contentStart))
        {
          command = KeyEvent.KEYCODE_TAB;
          numberRequired = false;
          commandStartPattern = "T";
        }
        else if (input.startsWith("U", contentStart))
        {
          command = KeyEvent.KEYCODE_DPAD_UP;
          numberRequired = false;
          commandStartPattern = "U";
        }
        else if (input.startsWith("W", contentStart))
        {
          command = -997;
          numberRequired = true;
          commandStartPattern = "W";
        }
        else if (input.startsWith("X", contentStart))
        {
          command = -995;
          numberRequired = false;
          commandStartPattern = "X";
        }
        else if (input.startsWith("x", contentStart))
        {
          command = -995;
          numberRequired = false;
          commandStartPattern = "x";
        }
        else
        {
          // No name matched, as in "${Q}"; this break leaves the while loop, because the if-chain
          // is not inside a switch.
          LOG.warn("SimulateKey: Invalid parameter(1) " + input.substring(braceStart));
          parseError = ParseStatus.UNKNOWN_COMMAND;
          break;
        }
        int commandStart;
        // commandStart is the first character after the name.
        commandStart = contentStart + commandStartPattern.length();
        int commandEnd;
        // The first '}' after the name. For commands without an argument, anything before it is
        // ignored, so "${ENTER now}" is a plain ENTER.
        commandEnd = input.indexOf('}', commandStart);
        if (commandEnd < 0)
        {
          LOG.warn("SimulateKey: Invalid parameter(2) " + input.substring(braceStart));
          parseError = ParseStatus.NO_COMMAND_END;
          break;
        }
        // Stays 0 for commands that take no number.
        int repeat = 0;
        if (numberRequired)
        {
          // An empty number, as in "${W}", is rejected before parsing.
          if (commandStart == commandEnd)
          {
            LOG.warn("SimulateKey: Invalid parameter(3) " + input.substring(braceStart));
            parseError = ParseStatus.NOT_A_NUMBER;
            break;
          }
          try
          {
            // Integer.parseInt accepts a leading sign, so "${W-5}" reaches the range check below.
            // A value beyond int range, such as "${W9999999999}", fails here as NOT_A_NUMBER.
            repeat = Integer.parseInt(input.substring(commandStart, commandEnd));
          }
          catch (NumberFormatException e)
          {
            LOG.warn("SimulateKey: Invalid parameter(3) " + input.substring(braceStart));
            parseError = ParseStatus.NOT_A_NUMBER;
            break;
          }
          // Zero and negative counts are refused: "${W0}" gives INVALID_NUMBER.
          if (repeat <= 0)
          {
            LOG.warn("SimulateKey: Invalid parameter(4) " + input.substring(braceStart));
            parseError = ParseStatus.INVALID_NUMBER;
            break;
          }
        }
        // A non-null value marks the data argument as rejected; a later failure overwrites an
        // earlier message.
        String errorMessage = null;
        String regex;
        switch (command)
        {
          case -1000:
          {
            // For KEY the parsed number is the key code, so "${K66}" yields KeyEventEntry(66).
            KeyEventEntry entry = new KeyEventEntry(repeat);
            entries.add(entry);
            break;
          }
          case -999:
          case -994:
          {
            // param runs to the end of input, not to the '}' found above; the argument's real end
            // is recomputed from pos once its segments are read.
            String param = input.substring(commandStart);
            RegexFilter parsedFilter;
            int pos = 0;
            parsedFilter = null;
            // An argument exists only when something other than '}' follows the name; "${INPUT}"
            // skips this block, leaving parsedFilter null and pos at 0.
            if (param.length() > 0 && param.charAt(0) != '}')
            {
              // group stays -1 unless a leading segment is present and parses as an integer.
              int group = -1;
              // parse group
              if (param.charAt(0) != '/')
              {
                // check group
                String groupStr = SegmentScanner.scanSegment(pos, param, false);
                if (!TextUtils.isEmpty(groupStr))
                {
                  try
                  {
                    group = Integer.parseInt(groupStr);
                  }
                  catch (NumberFormatException e)
                  {
                    // A non-numeric group only records the message; parsing goes on, and the entry
                    // is rejected once the filter has been built.
                    errorMessage = e.getLocalizedMessage();
                  }
                  // advance position by "groupStr"
                  pos += groupStr.length();
                }
              }
              // parse pattern
              regex = null;
              // Pattern, replacement and flags each follow a '/', and each is read only when the
              // text before it ends on one, giving the form group/pattern/replacement/flags.
              if (pos < param.length() && param.charAt(pos) == '/')
              {
                // skip leading / in pattern
                pos++;
                String seg = SegmentScanner.scanSegment(pos, param, true);
                if (!TextUtils.isEmpty(seg))
                {
                  regex = seg;
                  // advance position by "seg"
                  pos += seg.length();
                }
              }
              // parse replacement
              String replace = null;
              if (pos < param.length() && param.charAt(pos) == '/')
              {
                // skip leading / in replacement
                pos++;
                String seg = SegmentScanner.scanSegment(pos, param, false);
                if (!TextUtils.isEmpty(seg))
                {
                  replace = seg;
                  // advance position by "seg"
                  pos += seg.length();
                }
              }
              // parse flags
              String flags = null;
              if (pos < param.length() && param.charAt(pos) == '/')
              {
                // skip leading / in flags
                pos++;
                String seg = SegmentScanner.scanSegment(pos, param, false);
                if (!TextUtils.isEmpty(seg))
                {
                  flags = seg;
                  // advance position by "seg"
                  pos += seg.length();
                }
              }
              try
              {
                // All four parsed parts go into a fresh filter. compile throws
                // PatternSyntaxException for a bad pattern, and that exception becomes an error
                // message instead of leaving the constructor.
                RegexFilter filter = new RegexFilter(1);
                filter.group = group;
                filter.pattern = regex;
                filter.replacement = replace;
                filter.flags = flags;
                filter.compiledPattern = null;
                RegexFilter.compile(filter);
                parsedFilter = filter;
              }
              catch (PatternSyntaxException e)
              {
                errorMessage = e.getLocalizedMessage();
              }
              // Unread text before the next '}' is skipped; if no '}' is left, pos drops to the
              // last character, so the rest of the input counts as this command and the loop then
              // ends.
              if (pos < param.length() && param.charAt(pos) != '}')
              {
                // advance until '}'
                pos = param.indexOf('}', pos);
                if (pos < 0)
                {
                  pos = param.length() - 1;
                }
              }
            }
            // commandEnd now indexes the closing '}' in input; for "${INPUT}" pos is 0, so
            // commandEnd equals commandStart, which is the brace itself.
            commandEnd = commandStart + pos;

            if (errorMessage == null)
            {
              // The label uses the name as written, so "${I}" is labelled "${I}" rather than
              // "${INPUT}", and _UPPER names keep their suffix.
              String label = "${" + commandStartPattern + "}";
              DataEntry entry = new DataEntry();
              entry.label = label;
              entry.filter = parsedFilter;
              entries.add(entry);
            }
            else
            {
              // Logs the command text through its end, together with the stored message.
              LOG.warn("SimulateKey: Invalid parameter(5) %s: %s", input.substring(braceStart, commandEnd + 1), errorMessage);
              parseError = ParseStatus.INVALID_REGEX;
              // A plain break would only leave the switch; the label ends the whole parse.
              break block_sequence;
            }
            break;
          }
          // NOW and N produce a marker entry with no data.
          case -998:
          {
            NowEntry entry = new NowEntry();
            entries.add(entry);
            break;
          }
          case -997:
          {
            DelayEntry entry = new DelayEntry();
            // The parsed count becomes milliseconds: "${W500}" stores 500.
            entry.delayMs = repeat;
            entries.add(entry);
            break;
          }
          case -996:
          {
            SelectAllEntry entry = new SelectAllEntry();
            entries.add(entry);
            break;
          }
          case -995:
          {
            // hex mode
            regex = input.substring(commandStart, commandEnd);
            k_2 key = new k_2(2);
            key.L = regex;
            // k_2.d decides whether the text is accepted; if it is not, the parse ends with
            // INVALID_HEX.
            if (k_2.d(regex))
            {
              HexEntry entry = new HexEntry();
              entry.key = key;
              entries.add(entry);
            }
            else
            {
              LOG.warn("SimulateKey: Invalid parameter(5) " + input.substring(braceStart));
              parseError = ParseStatus.INVALID_HEX;
              break block_sequence;
            }
            break;
          }
          // Non-negative codes are Android key codes, and each becomes one KeyEventEntry.
          default:
          {
            KeyEventEntry entry = new KeyEventEntry(command);
            entries.add(entry);
            break;
          }
        }
        // Resume just past the closing '}'; if that was the last character, the loop ends without
        // adding an empty text entry.
        parseStart = commandEnd + 1;
      }
    }
    // On failure the partial entries stay in the list, but lastInput is left unset.
    if (parseError != null)
    {
      result = parseError;
      return;
    }
    lastInput = input;
    result = ParseStatus.VALID_KEY;
  }

  /**
   * Returns the raw input of a successful parse, or null after empty input or any error.
   */
  @Override
  public final String toString()
  {
    return lastInput;
  }
}
