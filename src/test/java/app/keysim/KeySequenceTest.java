/*
 * Tests how key-sequence templates are parsed into entries: literal text, scanned data
 * (upper-cased or rewritten by a regex), key events, delays and hex keys. It also checks that each
 * kind of malformed command stops the parse with its own status. The first test also checks that
 * TextSource turns text into keyboard key events.
 */
package app.keysim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.scandata.BarcodeScanData;

import com.android.billingclient.api.o_2;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class KeySequenceTest {

    @Test
    public void templateTurnsScanIntoTextAndKeys() {
        // The template holds six commands in order: the literal "No ", the upper-cased scan, Tab,
        // a 250 ms wait, the scan rewritten by a regex, and Enter.
        KeySequence keys = new KeySequence("No ${INPUT_UPPER}${TAB}${W250}${INPUT/(\\d+)-(\\d+)/$2$1/}${E}");
        assertEquals(ParseStatus.VALID_KEY, keys.result);
        assertEquals(6, keys.entries.size());
        assertEquals("No ", ((TextEntry) keys.entries.get(0)).text);

        BarcodeScanData scan = new BarcodeScanData("ab12-34");
        DataEntry upper = (DataEntry) keys.entries.get(1);
        // Resolving the first data entry's label against the scan "ab12-34" gives the scan
        // upper-cased.
        assertEquals("AB12-34", scan.resolve(upper.label));
        assertEquals(KeyEvent.KEYCODE_TAB, ((KeyEventEntry) keys.entries.get(2)).keyCode);
        assertEquals(250, ((DelayEntry) keys.entries.get(3)).delayMs);

        // The filtered entry resolves the plain scan; its pattern captures "12" and "34" around
        // the dash, and $2$1 puts them back swapped and without the dash, so "ab12-34" becomes
        // "ab3412".
        DataEntry filtered = (DataEntry) keys.entries.get(4);
        assertEquals("${INPUT}", filtered.label);
        assertEquals("ab3412", filtered.filter.compiledPattern.matcher(scan.resolve(filtered.label))
                .replaceAll(filtered.filter.replacement));
        assertEquals(KeyEvent.KEYCODE_ENTER, ((KeyEventEntry) keys.entries.get(5)).keyCode);

        // the text is typed as the virtual keyboard's key events: a down and an up per letter
        List<KeyEvent> events = new TextSource(new o_2(), "ab", false).resolve();
        // Two letters give four events, so index 3 is the last event of the second letter, 'b'.
        assertEquals(4, events.size());
        assertEquals(KeyEvent.KEYCODE_A, events.get(0).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_B, events.get(3).getKeyCode());
    }

    @Test
    public void hexKeyIsTypedAsItsCharacters() {
        // The hex command reads each space-separated pair of digits as one character, so 41 and 42
        // give "AB".
        KeySequence keys = new KeySequence("${X41 42}");
        assertEquals(ParseStatus.VALID_KEY, keys.result);
        assertEquals("AB", ((HexEntry) keys.entries.get(0)).key.a());
    }

    @Test
    public void badCommandsStopTheParse() {
        // Parsing stops at the unknown command: only the entry before it is kept, the Enter after
        // it is never reached, and the failed sequence has no string form.
        KeySequence unknown = new KeySequence("ok${FOO}${E}");
        assertEquals(ParseStatus.UNKNOWN_COMMAND, unknown.result);
        assertEquals(1, unknown.entries.size());
        assertNull(unknown.toString());

        // Each malformed case has its own status: an unclosed command, a wait without a number, a
        // key code of 0, a hex byte with a single digit, a regex with an unclosed group, and empty
        // input.
        assertEquals(ParseStatus.NO_COMMAND_END, new KeySequence("${ENTER").result);
        assertEquals(ParseStatus.NOT_A_NUMBER, new KeySequence("${W}").result);
        assertEquals(ParseStatus.INVALID_NUMBER, new KeySequence("${K0}").result);
        assertEquals(ParseStatus.INVALID_HEX, new KeySequence("${X4}").result);
        assertEquals(ParseStatus.INVALID_REGEX, new KeySequence("${I/(/x/}").result);
        assertEquals(ParseStatus.INPUT_NULL_OR_EMPTY, new KeySequence("").result);
        assertTrue(new KeySequence("${I}").entries.get(0) instanceof DataEntry);
    }
}
