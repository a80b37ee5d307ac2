/*
 * Reads an XML text, from app-private storage or else from the assets, and pull-parses it into two
 * collections. Text directly under a plain tag goes into a map keyed by tag name. Each record tag
 * becomes an Entry built from its child fields. parse must run before the lookup methods, which
 * scan entries linearly. Nothing is cleared between parse calls, so repeated parses add to the
 * same collections, and an exception midway leaves whatever was gathered so far.
 */
package app.dialog;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlConfigParser {

    /**
     * One parsed record. Fields left absent in the XML keep their defaults: 0 for id, level and
     * ratio, and "" for name and value.
     */
    public static class Entry {
        public int id;
        public String name = "";
        public String value = "";
        public int level;
        public float ratio = 0;

        public String getValue() {
            return value;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Fields are joined in a fixed order, id, level, name, value, ratio, each after its own
         * decoded label, with a closing decoded string.
         */
        public String describe() {
            StringBuilder sb = new StringBuilder();
            sb.append(HexDecryptUtils.decrypt(new byte[0], 171)).append(id);
            sb.append(Base64DecryptUtils.decrypt(new byte[0], 12)).append(level);
            sb.append(Base64DecryptUtils.decrypt(new byte[0], 151)).append(name);
            sb.append(HexDecryptUtils.decrypt(new byte[0], 250)).append(value);
            sb.append(HexDecryptUtils.decrypt(new byte[0], 203)).append(ratio);
            sb.append(Base64DecryptUtils.decrypt(new byte[0], 99));
            return sb.toString();
        }

        public int getLevel() {
            return level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }
    }

    /**
     * Holds trimmed text per tag name. A tag name that repeats keeps only its last text.
     */
    public HashMap<String, String> values = new HashMap<>();
    /**
     * Entries in document order. Ids and id/level pairs may repeat.
     */
    public List<Entry> entries = new ArrayList<>();
    /**
     * Stays null until a parse reads text successfully. After that it holds the raw text of the
     * latest file read.
     */
    public String content = null;

    public String getContent() {
        return content;
    }

    /**
     * Returns the first entry in document order matching both id and level, or null.
     */
    public Entry findEntry(int id, int level) {
        for (Entry entry : entries) {
            if (entry != null && entry.getId() == id && entry.getLevel() == level) {
                return entry;
            }
        }
        return null;
    }

    /**
     * With no match this returns null, not an empty list, so callers must check for null.
     */
    public List<Entry> findEntries(int id) {
        List<Entry> list = null;
        for (Entry entry : entries) {
            if (entry != null && entry.getId() == id){
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(entry);
            }
        }
        return list;
    }

    public int entryCount() {
        return entries.size();
    }

    /**
     * The first entry with the id, whatever its level.
     */
    public Entry findById(int id) {
        for (Entry entry: entries) {
            if (entry != null && entry.getId() == id) {
                return entry;
            }
        }
        return null;
    }

    public void parse(Context context, String filename) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            String xmlContent = readText(context, filename);
            if (xmlContent == null) {
                return;
            }
            content = xmlContent;
            parser.setInput(new StringReader(xmlContent));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case  XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        // The parser moves past the start tag at once, so every branch below sees
                        // the event that follows it.
                        eventType = parser.next();
                        if (Base64DecryptUtils.decrypt(new byte[0], 33).equals(tagName)) {
                            // nothing to store for this tag
                        } else if (HexDecryptUtils.decrypt(new byte[0], 230).equals(tagName)) {
                            // The Entry is created lazily on the first field with text. A record
                            // tag whose children hold no text adds nothing.
                            Entry entry = null;
                            // every start tag up to the entry's end tag is a field of the entry
                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                if (eventType == XmlPullParser.START_TAG) {
                                    String fieldName = parser.getName();
                                    // A field counts only if text follows its start tag directly.
                                    // An empty element like <x/> yields END_TAG here and is
                                    // skipped.
                                    if (parser.next() == XmlPullParser.TEXT) {
                                        String value = parser.getText();
                                        if (value != null) {
                                            value = value.trim();
                                            if (entry == null) {
                                                entry = new Entry();
                                            }
                                            if (Base64DecryptUtils.decrypt(new byte[0], 146).equals(fieldName)) {
                                                // A non-numeric id or level makes parseInt throw.
                                                // The outer catch then ends the whole parse and
                                                // keeps entries already added.
                                                entry.setId(Integer.parseInt(value));
                                            } else if (Base64DecryptUtils.decrypt(new byte[0], 103).equals(fieldName)) {
                                                entry.setLevel(Integer.parseInt(value));
                                            } else if (HexDecryptUtils.decrypt(new byte[0], 19).equals(fieldName)) {
                                                entry.setName(value);
                                            } else if (HexDecryptUtils.decrypt(new byte[0], 151).equals(fieldName)) {
                                                entry.setValue(value);
                                            } else if (HexDecryptUtils.decrypt(new byte[0], 134).equals(fieldName)) {
                                                entry.setRatio(Float.parseFloat(value));
                                            }
                                        }
                                    }
                                } else if (eventType == XmlPullParser.END_TAG) {
                                    // The Entry is added only when the record's end tag is
                                    // reached. If the document ends first, the partly built entry
                                    // is dropped. For example, child fields holding 3 and 1 for id
                                    // and level produce Entry(id 3, level 1) with name and value
                                    // "".
                                    String endTag = Base64DecryptUtils.decrypt(new byte[0], 154);
                                    if (endTag.equals(parser.getName())) {
                                        if (entry != null) {
                                            entries.add(entry);
                                        }
                                        break;
                                    }
                                }
                                eventType = parser.next();
                            }
                        } else if (eventType == XmlPullParser.TEXT) {
                            String value = parser.getText();
                            if (value != null) {
                                value = value.trim();
                                values.put(tagName, value);
                            }
                        }
                        // eventType already holds the event that follows the start tag
                        continue;
                    }
                    default:
                        break;
                }
                // Every other event type, such as text outside handled tags or end tags, just
                // advances the parser.
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any failure, whether XML syntax or number format, is only logged, so callers cannot
            // tell a failed parse from an empty file.
            Log.e(Base64DecryptUtils.decrypt(new byte[0], 223), e.toString());
            return;
        }
    }

    // reads from internal storage first, then falls back to the assets
    public final String readText(Context context, String filename) {
        // A missing private file throws FileNotFoundException, an IOException, which moves on to
        // the assets. Bytes are decoded with the platform default charset, and available() is
        // treated as the full length.
        try {
            FileInputStream fis = context.openFileInput(filename);
            byte[] dst = new byte[fis.available()];
            fis.read(dst);
            fis.close();
            return new String(dst);
        } catch (IOException e) {
            try {
                InputStream inputStream = context.getAssets().open(filename);
                byte[] dst = new byte[inputStream.available()];
                inputStream.read(dst);
                inputStream.close();
                return new String(dst);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        // Reached only when both sources fail. parse treats null as nothing to read and leaves all
        // state unchanged.
        return null;
    }
}
