/*
 * Reads an XML string with a pull parser and fills three public results: the items map, the tokens
 * list and the references list. Each start tag's name is compared, in a fixed order, against
 * decoded tag names. While a section-opening tag is open, each other unmatched element's text goes
 * into items, keyed by its tag name. A text element is split into tokens, and one attribute of
 * another tag is appended to references. Repeating the previous input returns early, so callers
 * can call parse freely and then read the fields.
 */
package app.config.remote;

import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigParser {

    /**
     * Stored after every call, even one that hit a parse error, so a repeat of a failed input is
     * not parsed again.
     */
    public String lastInput;
    /**
     * Stays null unless the section-opening tag appears. A repeated tag name inside the section
     * overwrites the earlier value.
     */
    public HashMap<String, String> items;
    public final ArrayList<String> tokens = new ArrayList<>();
    public final ArrayList<String> references = new ArrayList<>();

    public void parse(String input) {
        // A null input passes this check and then throws NullPointerException at getBytes below.
        if (lastInput != null && lastInput.equals(input)) return;
        // All three results are cleared before parsing, so they reflect only this input.
        items = null;
        tokens.clear();
        references.clear();
        XmlPullParser parser = Xml.newPullParser();
        InputStream in = new ByteArrayInputStream(input.getBytes());
        List<ConfigItem> itemList = null;

        // Tags tested before this flag keep their own handling even inside the section; only tags
        // that match none of them fall through to the items map.
        boolean inItems = false;
        try {
            parser.setInput(in, HexDecryptUtils.decrypt(new byte[]{}, 97));

            ConfigItem item = null;
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        if (HexDecryptUtils.decrypt(new byte[]{}, 0).equals(tag)) {
                            itemList = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 219).equals(tag)) {
                            itemList = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 250).equals(tag)) {
                            itemList = new ArrayList<>();
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 29).equals(tag)) {
                            itemList = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 159).equals(tag)) {
                            itemList = new ArrayList<>();
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 15).equals(tag)) {
                            HashMap<String, String> attr = new HashMap<>();
                            // Copies every attribute of this tag. A repeated attribute name keeps
                            // the last value.
                            for (int i = 0, count = parser.getAttributeCount(); i < count; i++) {
                                attr.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            }
                            item = new ConfigItem(attr);
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 242).equals(tag)) {
                            items = new HashMap<>();
                            inItems = true;
                        } else if (inItems) {
                            // nextText leaves the parser on this element's end tag, and the loop's
                            // next() then steps past it, so the END_TAG case never sees it. An
                            // element with child elements makes nextText throw, which ends the
                            // whole parse.
                            items.put(tag, parser.nextText());
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 117).equals(tag)) {
                            String text = parser.nextText();
                            if (text.length() > 0) {
                                // split treats the separator as a regex and drops trailing empty
                                // pieces, so text ending in separators adds no empty tokens.
                                String[] array = text.split(Base64DecryptUtils.decrypt(new byte[]{}, 142));
                                if (array.length > 0) Collections.addAll(tokens, array);
                            }
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 223).equals(tag)) {
                            // A null namespace matches the attribute by name alone. A missing
                            // attribute gives null and is skipped.
                            String attributeValue = parser.getAttributeValue(null, HexDecryptUtils.decrypt(new byte[]{}, 131));
                            if (attributeValue != null) references.add(attributeValue);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = parser.getName();
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 132).equals(tag)) {
                            // Adds the most recently built item, which is null if none was built
                            // yet and may be the same object added more than once.
                            if (itemList != null) itemList.add(item);
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 77).equals(tag)) {
                            inItems = false;
                        }
                        break;
                }
                type = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // The error is only printed; any items, tokens and references collected before it are
            // kept.
            e.printStackTrace();
        }
        lastInput = input;
    }
}
