/*
 * Parses vector path data strings into PathSegment arrays, compares and copies such arrays, and
 * builds android.graphics.Path objects. parsePathData splits the string at command letters and
 * tokenizes each segment's numbers. createPathFromString feeds that result to
 * PathSegment.nodesToPath, while canMorph and deepCopy work on already parsed arrays. Parse errors
 * carry the failing segment or the whole string in their message.
 */
package app.barcode;

import android.graphics.Path;

import java.util.ArrayList;

import helpers.PreferenceHelper;
import vector.PathSegment;

public abstract class PathParser {
    /**
     * Both arrays must be non-null and of equal length, and each pair of segments must share a
     * command letter and a parameter count. The parameter values themselves may differ.
     */
    public static boolean canMorph(PathSegment[] nodesFrom, PathSegment[] nodesTo) {
        if (nodesFrom != null && nodesTo != null) {
            if (nodesFrom.length != nodesTo.length) {
                return false;
            }
            for (int i = 0; i < nodesFrom.length; i++) {
                char typeFrom = nodesFrom[i].type;
                char typeTo = nodesTo[i].type;
                float[] paramsFrom = nodesFrom[i].params;
                int length = paramsFrom.length;
                float[] paramsTo = nodesTo[i].params;
                if (typeFrom != typeTo || length != paramsTo.length) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * A shorter length truncates and a longer one pads with zeros: {1, 2, 3} with 5 gives {1, 2,
     * 3, 0, 0}, and with 2 gives {1, 2}. A negative length throws IllegalArgumentException.
     */
    public static float[] copyOfFloats(float[] original, int newLength) {
        if (newLength >= 0) {
            int length = original.length;
            if (length >= 0) {
                float[] copy = new float[newLength];
                System.arraycopy(original, 0, copy, 0, Math.min(newLength, length));
                return copy;
            }
            throw new ArrayIndexOutOfBoundsException();
        }
        throw new IllegalArgumentException();
    }

    public static PathSegment[] parsePathData(String pathData) {
        String segment;
        float[] params;
        ArrayList arrayList = new ArrayList();
        // end starts one past start so the letter that opens a segment is not taken as its split
        // point. Each pass then leaves start on the letter that ended the previous segment.
        int end = 1;
        int start = 0;
        while (end < pathData.length()) {
            // Advance to the next command letter; 'e' and 'E' belong to exponents
            while (end < pathData.length()) {
                char charAt = pathData.charAt(end);
                // (c - 'Z') * (c - 'A') <= 0 holds exactly when c lies between 'A' and 'Z'
                // inclusive; the second test does the same for lowercase.
                if ((((charAt - 'Z') * (charAt - 'A') <= 0) || ((charAt - 'z') * (charAt - 'a') <= 0)) && charAt != 'e' && charAt != 'E') {
                    break;
                }
                end++;
            }
            segment = pathData.substring(start, end).trim();
            // Whitespace before the first letter yields a blank segment after trim, which is
            // skipped.
            if (!segment.isEmpty()) {
                if (segment.charAt(0) != 'z' && segment.charAt(0) != 'Z') {
                    try {
                        // Each number takes at least one character, so the segment length bounds
                        // the value count. copyOfFloats later trims the array to count.
                        float[] values = new float[segment.length()];
                        int length = segment.length();
                        int valueStart = 1;
                        int count = 0;
                        while (valueStart < length) {
                            int valueEnd = valueStart;
                            // exponential marks that the previous character was e or E, so a
                            // following minus stays in the number. secondDot records a dot already
                            // seen in this number. endsWithNegOrDot means the character that ended
                            // this number also begins the next one.
                            boolean exponential = false;
                            boolean secondDot = false;
                            boolean separatorFound = false;
                            boolean endsWithNegOrDot = false;
                            for (; valueEnd < segment.length(); valueEnd++) {
                                char current = segment.charAt(valueEnd);
                                if (current != ' ') {
                                    if (current != 'E' && current != 'e') {
                                        switch (current) {
                                            case ',':
                                                exponential = false;
                                                separatorFound = true;
                                                break;
                                            case '-':
                                                // A minus not following an exponent starts a new number
                                                if (valueEnd != valueStart && !exponential) {
                                                    exponential = false;
                                                    separatorFound = true;
                                                    endsWithNegOrDot = true;
                                                    break;
                                                }
                                                exponential = false;
                                                break;
                                            case '.':
                                                if (!secondDot) {
                                                    exponential = false;
                                                    secondDot = true;
                                                    break;
                                                }
                                                exponential = false;
                                                separatorFound = true;
                                                endsWithNegOrDot = true;
                                                break;
                                            default:
                                                exponential = false;
                                                break;
                                        }
                                    } else {
                                        exponential = true;
                                    }
                                } else {
                                    exponential = false;
                                    separatorFound = true;
                                }
                                if (separatorFound) {
                                    break;
                                }
                            }
                            // An empty token, such as between two commas or after a space, adds no
                            // value.
                            if (valueStart < valueEnd) {
                                values[count] = Float.parseFloat(segment.substring(valueStart, valueEnd));
                                count++;
                            }
                            // After a minus or a second dot, the next number starts on that
                            // character; a space or comma is skipped. For "M1.5.5-2e-3" this
                            // yields 1.5, .5 and -2e-3.
                            if (endsWithNegOrDot) {
                                valueStart = valueEnd;
                            } else {
                                valueStart = valueEnd + 1;
                            }
                        }
                        params = copyOfFloats(values, count);
                    } catch (NumberFormatException e) {
                        // Only NumberFormatException is wrapped, with the segment quoted in the
                        // message.
                        throw new RuntimeException(PreferenceHelper.concat("error in parsing \"", segment, "\""), e);
                    }
                } else {
                    // Close commands carry no numbers, so any characters after z or Z in the
                    // segment are dropped.
                    params = new float[0];
                }
                arrayList.add(new PathSegment(segment.charAt(0), params));
            }
            start = end;
            end++;
        }
        // A command letter that ends the string, such as the z in "M1 1z", is never read by the
        // loop, so it is added here with no parameters. A one-letter string becomes one segment,
        // and an empty string adds nothing.
        if (end - start == 1 && start < pathData.length()) {
            arrayList.add(new PathSegment(pathData.charAt(start), new float[0]));
        }
        return (PathSegment[]) arrayList.toArray(new PathSegment[0]);
    }

    public static PathSegment[] deepCopy(PathSegment[] source) {
        PathSegment[] copy = new PathSegment[source.length];
        for (int i = 0; i < source.length; i++) {
            // Elements are rebuilt through PathSegment's copy constructor, so replacing elements
            // of the copy leaves the source array alone. A null source throws NullPointerException
            // at source.length.
            copy[i] = new PathSegment(source[i]);
        }
        return copy;
    }

    public static Path createPathFromString(String pathData) {
        Path path = new Path();
        // Parsing runs outside the try, so its errors pass through unwrapped. Only failures from
        // nodesToPath get the full string in their message.
        PathSegment[] segments = parsePathData(pathData);
        try {
            PathSegment.nodesToPath(segments, path);
            return path;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error in parsing " + pathData, e);
        }
    }
}
