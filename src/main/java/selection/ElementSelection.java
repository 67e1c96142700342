package selection;

import android.graphics.Rect;

import com.google.mlkit.vision.text.Text;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * A set of recognised text elements, bucketed by the top of their bounding box (0 without a box).
 */
public final class ElementSelection {
    public HashMap elementsByTop = new HashMap();

    private static Integer topOf(Text.Element element) {
        Rect boundingBox = element.getBoundingBox();
        return boundingBox != null ? boundingBox.top : 0;
    }

    public final void add(Text.Element element) {
        Integer top = topOf(element);
        List line = (List) elementsByTop.get(top);
        if (line == null) {
            line = new ArrayList();
            elementsByTop.put(top, line);
        }
        line.add(element);
    }

    public final boolean contains(Text.Element element) {
        List line = (List) elementsByTop.get(topOf(element));
        return line != null && find(line, element) != null;
    }

    /**
     * The element of the list that is the given one, or has the same text and bounding box; null if
     * none.
     */
    public static Text.Element find(List line, Text.Element element) {
        for (Object item : line) {
            Text.Element candidate = (Text.Element) item;
            if (candidate == element || (candidate.getText().equals(element.getText())
                    && Objects.equals(candidate.getBoundingBox(), element.getBoundingBox()))) {
                return candidate;
            }
        }
        return null;
    }
}
