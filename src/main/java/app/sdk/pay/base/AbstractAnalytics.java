/*
 * Wraps an XmlConfigParser for one named file: load stores the context and file name, and parse
 * must come after it. The lookups read the parser's fee entries and its values map of billing
 * points to prices, and toJson and itemToJson turn that data into JSON strings.
 */
package app.sdk.pay.base;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.dialog.XmlConfigParser;

// The fee info of a pay channel: fee items (id, price, name, product code) and billing points with their price
public class AbstractAnalytics {
    private final XmlConfigParser parser = new XmlConfigParser();
    private Context context;
    private String fileName;

    public void load(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public void parse() {
        parser.parse(context, fileName);
    }

    public XmlConfigParser.Entry getItem(int id) {
        return parser.findById(id);
    }

    public XmlConfigParser.Entry getItem(int id, int price) {
        return parser.findEntry(id, price);
    }

    /**
     * A point counts if it is a key of the values map, or if it equals the value (product code) of
     * any fee entry.
     */
    public boolean hasBillingPoint(String point) {
        if (parser.values.containsKey(point)) {
            return true;
        }
        for (XmlConfigParser.Entry entry : parser.entries) {
            if (entry.getValue().equals(point)) {
                return true;
            }
        }
        return false;
    }

    public int getPrice(String point) {
        String price = parser.values.get(point);
        // An unknown or empty point gives 0, and a non-numeric price throws NumberFormatException.
        return TextUtils.isEmpty(price) ? 0 : Integer.parseInt(price);
    }

    public static String itemToJson(XmlConfigParser.Entry item) {
        if (item == null) {
            return "";
        }
        return itemObject(item).toString();
    }

    private static JSONObject itemObject(XmlConfigParser.Entry item) {
        JSONObject json = new JSONObject();
        try {
            // The price key holds the entry's level. A JSONException here leaves only the fields
            // put before it.
            json.put("id", item.getId()).put("price", item.getLevel()).put("name", item.getName())
                    .put("value", item.getValue()).put("ratio", item.ratio);
        } catch (JSONException ignore) {
        }
        return json;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // Each billing point becomes a top-level key. The items array is put afterwards, so it
            // replaces any point named items.
            for (Map.Entry<String, String> value : parser.values.entrySet()) {
                json.put(value.getKey(), value.getValue());
            }
            JSONArray items = new JSONArray();
            for (XmlConfigParser.Entry entry : parser.entries) {
                items.put(itemObject(entry));
            }
            json.put("items", items);
        } catch (JSONException ignore) {
        }
        return json.toString();
    }
}
