package app.barcode.encoding;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CompactionEncoderTest {

    @Test
    public void textCompactionStopsAtTheEndIndexOfARunThatDoesNotStartAtZero() {
        StringBuilder buffer = new StringBuilder();
        // "ABC" from index 2 to 5: A, B and C are 0, 1 and 2, paired as 0*30+1 and 2*30+29
        int mode = CompactionEncoder.encodeText("xxABCDE", 2, 5, buffer, 0);
        assertEquals("\u0001" + (char) 89, buffer.toString());
        assertEquals(0, mode);
    }
}
