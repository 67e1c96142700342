package selection;

import com.google.mlkit.vision.text.Text;

import java.util.ArrayList;
import java.util.List;

/**
 * One match of the settings' pattern in the recognised text: the elements it covers and the text
 * that is returned in their place when all of them are selected.
 */
public final class TextSelection {
    public final List<Text.Element> elements = new ArrayList<>();

    public String text;
}
