/*
 * Turns data into base-900 codewords in three compaction schemes, appending each codeword as one
 * char to a caller-supplied StringBuilder: raw bytes, decimal digit strings and text. encodeBytes
 * first writes its own mode codeword; encodeDigits writes none. Text encoding moves through four
 * submodes and returns the submode it ends in, so a caller can pass it back as startMode for the
 * next run. The index tables are built once from the two alphabets and map a character code below
 * 128 to its position in an alphabet, or to -1 when the character is absent.
 */
package app.barcode.encoding;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Contains low-level code for compaction modes.
 *
 */
public abstract class CompactionEncoder
{
    public static final byte[] alphabetOne = new byte[]{};
    public static final byte[] alphabetTwo = new byte[]{};
    /**
     * The static block below fills these tables. Only codes 0–127 fit, so a lookup with a higher
     * character code throws ArrayIndexOutOfBoundsException.
     */
    public static final byte[] alphabetOneIndex = new byte[128];
    public static final byte[] alphabetTwoIndex = new byte[128];

    public static final Charset latin1Charset = StandardCharsets.ISO_8859_1;
    
    static
    {
        Arrays.fill(alphabetOneIndex, (byte) -1);
        for (int i = 0; i < alphabetOne.length; i++)
        {
            byte b = alphabetOne[i];
            // Bytes are signed, so codes above 127 read as negative and are skipped here, together
            // with zero. If a byte appears twice in an alphabet, its last position wins.
            if (b > 0)
                alphabetOneIndex[b] = (byte) i;
        }
        Arrays.fill(alphabetTwoIndex, (byte) -1);
        for (int i = 0; i < alphabetTwo.length; i++)
        {
            byte b = alphabetTwo[i];
            if (b > 0)
                alphabetTwoIndex[b] = (byte) i;
        }
    }

    public static boolean isLowerOrSpace(char ch)
    {
        return ch == 32 || (ch >= 'a' && ch <= 'z');
    }

    public static boolean isUpperOrSpace(char ch)
    {
        return ch == 32 || (ch >= 'A' && ch <= 'Z');
    }

    /**
     * count must not exceed input.length. A count of 0 falls into the count % 6 == 0 case, so it
     * writes only the 924 codeword.
     */
    public static void encodeBytes(byte[] input, int count, int startMode, StringBuilder buffer)
    {
        // A single byte in startMode 0 gets the one-byte shift (913). A length that is a multiple
        // of 6 uses 924, and every byte is then packed in groups. Any other length uses 901 and
        // leaves a raw tail. Example: count 8 gives 901, one 6-byte group and 2 raw codewords.
        if (count == 1 && startMode == 0)
            buffer.append('\u0391'); // 913
        else if (count % 6 == 0)
            buffer.append('\u039C'); // 924
        else
            buffer.append('\u0385'); // 901

        int idx = 0;
        if (count >= 6)
        {
            char[] c = new char[5];
            // Groups of 6 bytes become 5 base-900 codewords
            while (count - idx >= 6)
            {
                long t = 0L;
                // Six bytes form a 48-bit big-endian number, which fits in a long. Masking with
                // 0xFF stops sign extension of bytes above 127.
                for (int j = 0; j < 6; ++j)
                    t = (t << 8) + (input[idx + j] & 0xFF);
                // Base-900 digits come out least significant first. Five digits suffice because
                // 900^5 exceeds 2^48. Example: bytes 00 00 00 00 03 84 equal 900, giving c =
                // 0,1,0,0,0.
                for (int j = 0; j < 5; ++j, t /= 900L)
                    c[j] = (char) (t % 900L);
                // The digits are appended in reverse so the most significant comes first; the
                // example above becomes 0,0,0,1,0.
                for (int j = 4; j >= 0; --j)
                    buffer.append(c[j]);
                idx += 6;
            }
        }
        // Leftover bytes, fewer than six, go out one per codeword as their unsigned value, 0 to
        // 255.
        for (int j = idx; j < count; ++j)
            buffer.append((char) (input[j] & 0xFF));
    }

    /**
     * Encodes limit characters of digits starting at offset. They must all be decimal digits or
     * BigInteger throws NumberFormatException, and offset + limit must not pass the string's end.
     * A limit of 0 or less writes nothing.
     */
    public static void encodeDigits(int offset, int limit, String digits, StringBuilder buffer)
    {
        StringBuilder codewordBuffer = new StringBuilder(limit / 3 + 1);
        final BigInteger nineHundred = BigInteger.valueOf(900L);
        BigInteger val, zero = BigInteger.valueOf(0L);

        // Up to 44 digits at a time, converted to base 900
        for (int ptr = 0; ptr < limit; ptr += 44)
        {
            codewordBuffer.setLength(0);

            int num = Math.min(44, limit - ptr);
            int sIdx = offset + ptr;
            // The leading 1 keeps leading zeros through the number conversion. Example: "000"
            // becomes 1000 = 1×900 + 100, which is written as codewords 1 and 100.
            String nbr = "1".concat(digits.substring(sIdx, sIdx + num));
            val = new BigInteger(nbr);
            do
            {
                codewordBuffer.append((char) (val.mod(nineHundred)).intValue());
                val = val.divide(nineHundred);
            } while (!val.equals(zero));

            // codewordBuffer holds the base-900 digits least significant first, so reading it
            // backwards gives the output most significant first.
            for (int i = codewordBuffer.length() - 1; i >= 0; i--)
                buffer.append(codewordBuffer.charAt(i));
        }
    }

    /**
     * Text-encodes msgSeq from index from up to, but not including, to. It starts in submode
     * startMode: 0 is upper case, 1 is lower case, 2 is the first alphabet and any other value is
     * the second alphabet. At least one character is always processed, so from must be below to
     * and inside msgSeq.
     */
    public static int encodeText(CharSequence msgSeq, int from, int to, StringBuilder buffer, int startMode)
    {
        StringBuilder tmp = new StringBuilder(to);
        int mode = startMode;

        // A mode change re-processes the same character in the new mode
        for (int ptr = 0; true; )
        {
            int idx = from + ptr;
            // A character that is neither a letter nor a space is looked up in the 128-entry
            // tables, so its code must be below 128.
            int ch = msgSeq.charAt(idx);

            switch (mode)
            {
                case 0: // Upper case letters
                    if (isUpperOrSpace((char) ch))
                    {
                        if (ch == 32)
                            tmp.append('\u001A'); // Space
                        else
                            tmp.append((char) (ch - 65));
                    } else if (isLowerOrSpace((char) ch))
                    {
                        mode = 1;
                        tmp.append('\u001B'); // 27 (to lower case mode)
                        continue;
                    } else if (alphabetOneIndex[ch] != -1)
                    {
                        mode = 2;
                        tmp.append('\u001C'); // 28 (to first alphabet mode)
                        continue;
                    } else
                    {
                        tmp.append('\u001D'); // 29 (single character of the second alphabet)
                        tmp.append((char) alphabetTwoIndex[ch]);
                    }
                    break;

                case 1: // Lower case letters
                    if (isLowerOrSpace((char) ch))
                    {
                        if (ch == 32)
                            tmp.append('\u001A'); // Space
                        else
                            tmp.append((char) (ch - 97));
                    } else if (isUpperOrSpace((char) ch))
                    {
                        // An upper-case letter inside lower-case text is shifted for this one
                        // character, and the submode stays lower case. Example: "aBc" from mode 1
                        // gives 0, 27, 1, 2.
                        tmp.append('\u001B'); // 27 (single upper case letter)
                        tmp.append((char) (ch - 65));
                    } else if (alphabetOneIndex[ch] != -1)
                    {
                        mode = 2;
                        tmp.append('\u001C'); // 28 (to first alphabet mode)
                        continue;
                    } else
                    {
                        tmp.append('\u001D'); // 29 (single character of the second alphabet)
                        tmp.append((char) alphabetTwoIndex[ch]);
                    }
                    break;

                case 2: // Characters of the first alphabet
                    if (alphabetOneIndex[ch] != -1)
                    {
                        tmp.append((char) alphabetOneIndex[ch]);
                    } else if (isUpperOrSpace((char) ch))
                    {
                        mode = 0;
                        tmp.append('\u001C'); // 28 (to upper case mode)
                        continue;
                    } else if (isLowerOrSpace((char) ch))
                    {
                        mode = 1;
                        tmp.append('\u001B'); // 27 (to lower case mode)
                        continue;
                    } else if (++idx < to && alphabetTwoIndex[msgSeq.charAt(idx)] != -1)
                    {
                        // The peek above only changes idx, not ptr. Only when the next character
                        // also belongs to the second alphabet does the code switch to submode 3.
                        // Otherwise it emits a one-character shift (29) and stays in submode 2.
                        mode = 3;
                        tmp.append('\u0019'); // 25 (to second alphabet mode)
                        continue;
                    } else
                    {
                        tmp.append('\u001D'); // 29 (single character of the second alphabet)
                        tmp.append((char) alphabetTwoIndex[ch]);
                    }
                    break;

                default: // Characters of the second alphabet
                    // Leaving the second alphabet always leads to upper case, whatever submode
                    // came before it.
                    if (alphabetTwoIndex[ch] == -1)
                    {
                        mode = 0;
                        tmp.append('\u001D'); // 29 (to upper case mode)
                        continue;
                    }
                    tmp.append((char) alphabetTwoIndex[ch]);
                    break;
            }

            // ptr advances only here, so each continue above skips this step. The loop ends once
            // from + ptr reaches to.
            if (from + ++ptr >= to)
                break;
        }

        // Produce text-encoded buffer
        int length, half;
        char b, c = 0;
        // Values are paired as first × 30 + second, and c carries the earlier value of each pair
        // across iterations. Example: "AB" in mode 0 gives values 0 and 1, which make one
        // codeword, 1.
        for (int i = 0, m = length = tmp.length(); i < m; i++)
        {
            if ((i & 1) != 0)
            {
                b = c;
                c = tmp.charAt(i);
                half = b * 30 + c;
                buffer.append((char) half);
            } else
                c = tmp.charAt(i);
        }
        // An odd count leaves its last value in c, which is padded with 29. Example: "Ab" from
        // mode 0 gives values 0, 27, 1, then codewords 27 and 1×30 + 29 = 59, and the method
        // returns 1.
        if ((length & 1) != 0)
            buffer.append((char) (c * 30 + 29));
        return mode;
    }
}
