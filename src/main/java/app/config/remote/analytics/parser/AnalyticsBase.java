/*
 * Loads a configuration JSON from a bundled asset, falling back to a value read from an XML file
 * in the app's files directory, and parses it into groups of items, rules and filters. load drives
 * the flow: readAssetContent or readXmlValue supplies the text, fromJson creates an instance, and
 * parseJson fills its lists through parseGroups, parseRules and parseFilters, which delegate each
 * array entry to the nested classes' parseObject. parseJson also overwrites the static configJson,
 * which is shared by every instance. getVersionCode and getRevision read from configJson, so until
 * a parse sets it they return the static fields' current values, which start at 0.
 */
package app.config.remote.analytics.parser;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.cache.asset.loader.JsonUtils;
import app.cache.asset.loader.Logger;

public class AnalyticsBase {

    public final HttpResponse groups = new HttpResponse();
    public final RuleList rules = new RuleList();
    public final FilterList filters = new FilterList();
    /**
     * Set by parseJson only when its key is present and holds 1, so an instance built from JSON
     * without that key stays false.
     */
    public boolean enabled = false;

    /**
     * Holds the JSON text only after a successful parse; fromJson discards instances whose parse
     * fails.
     */
    public String content;

    public static int versionCode;
    public static int revision;

    public static String configJson = "";

    public AnalyticsBase() {
        Base64DecryptUtils.decrypt(new byte[]{}, 84);
    }

    /**
     * The XML result is tried only when the asset text is absent, unparseable or not enabled, and
     * it wins whenever it parses, even if it is itself disabled. Example: the asset parses with
     * the enabled value 0 and the XML file is missing, so readXmlValue returns null, fromJson
     * returns null, and the disabled asset instance is returned. The result can be null when
     * neither source parses.
     */
    public static AnalyticsBase load(@NonNull Context context) {
        AnalyticsBase source = fromJson(readAssetContent(context));
        if (source == null || !source.enabled) {
            AnalyticsBase target = fromJson(readXmlValue(context));
            if (target != null) {
                return target;
            }
        }
        return source;
    }

    public static String readXmlValue(@NonNull Context context) {
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 179);
        File xmlFile = new File(filePath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        // Any failure, such as a missing file or malformed XML, is swallowed by the catch below
        // and ends in a null return.
        try (FileInputStream fis = new FileInputStream(xmlFile)) {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(fis);
            // getElementsByTagName searches all descendants of the root, and only the first match
            // in document order is used.
            NodeList nodeList = document.getDocumentElement().getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 212));
            Element element = (Element) nodeList.item(0);

            if (element != null) {
                return element.getTextContent();
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    @Nullable
    public static AnalyticsBase fromJson(String json) {
        // Null and "" both give null here, which load treats the same as a failed parse.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        AnalyticsBase instance = new AnalyticsBase();
        // A failed parse may already have filled some lists and the static configJson; only the
        // instance is dropped, and the configJson change stays.
        if (instance.parseJson(json))
            instance.content = json;
        else
            instance = null;
        return instance;
    }

    @Nullable
    public static String readAssetContent(@NonNull Context context) {

        String fileName = HexDecryptUtils.decrypt(new byte[]{}, 43);

        try {
            boolean found = false;
            // Listing the asset root first means a missing asset returns null instead of raising
            // from open.
            String[] names = context.getAssets().list("");
            if (names != null) {
                for (String name : names) {
                    if (name.equals(fileName)) {
                        found = true;
                        break;
                    }
                }
            }

            if (found) {
                InputStream inputStream = context.getAssets().open(fileName);
                // The whole asset is read with a single read call into a buffer sized by
                // available(), then decoded as UTF-8.
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Re-parses configJson on every call; optInt gives 0 when the key is missing. If configJson is
     * empty or not valid JSON, the previously stored static value is returned unchanged.
     */
    public static int getVersionCode() {
        try {
            if (!TextUtils.isEmpty(configJson)) {
                JSONObject obj = new JSONObject(configJson);
                versionCode = obj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 210));
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 194) + revision);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Works like getVersionCode but for the revision field, with the same fallback to the stored
     * static value.
     */
    public static int getRevision() {
        try {
            if (!TextUtils.isEmpty(configJson)) {
                JSONObject obj = new JSONObject(configJson);
                revision = obj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 10));
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 227) + revision);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return revision;
    }

    /**
     * Returns true only when all three sections are present and each section's array has at least
     * one entry. Sections are parsed in a fixed order (groups, rules, filters, then the scalar
     * keys), so a JSONException partway leaves earlier sections filled and later ones untouched.
     */
    public final boolean parseJson(String json) {
        boolean groupsParsed = false;
        boolean rulesParsed = false;
        boolean filtersParsed = false;
        try {
            JSONObject obj = new JSONObject(json);

            if (obj.has(HexDecryptUtils.decrypt(new byte[]{}, 137))) {
                JSONArray groupArray = obj.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 169));
                groupsParsed = parseGroups(groupArray);
            }

            if (obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 40))) {
                JSONArray ruleArray = obj.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 232));
                rulesParsed = parseRules(ruleArray);
            }

            if (obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 31))) {
                JSONArray filterArray = obj.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 107));
                filtersParsed = parseFilters(filterArray);
            }

            if (obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 190))) {
                enabled = obj.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 180)) == 1;
            }

            if (obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 42))) {
                // The value is not kept; the call only matters in that a JSONException here ends
                // parsing of the keys below.
                obj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 191));
            }

            if (obj.has(HexDecryptUtils.decrypt(new byte[]{}, 156))) {
                obj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 104));
            }

            if (obj.has(HexDecryptUtils.decrypt(new byte[]{}, 121))) {
                obj.getString(HexDecryptUtils.decrypt(new byte[]{}, 234));
            }

            // The value is itself a JSON string. Its inner field is written to the static
            // configJson, replacing any value from an earlier parse, and optString stores "" when
            // that field is missing.
            if (obj.has(HexDecryptUtils.decrypt(new byte[]{}, 8))) {
                String businessConfig = obj.getString(HexDecryptUtils.decrypt(new byte[]{}, 179));
                if (!TextUtils.isEmpty(businessConfig)) {
                    JSONObject business = new JSONObject(businessConfig);
                    configJson = business.optString(HexDecryptUtils.decrypt(new byte[]{}, 246));
                }
            }

            // Success depends on the raw array lengths, not on how many entries were accepted.
            // Example: a groups array of two entries that both fail Group.parseObject still counts
            // as parsed, yet groups stays empty.
            return groupsParsed && rulesParsed && filtersParsed;
        } catch (JSONException e) {
            e.printStackTrace();
            // results parsed before the failure still count
            return groupsParsed && rulesParsed && filtersParsed;
        }
    }

    public String getContent() {
        return content;
    }

    /**
     * Clearing first makes a repeated parse replace the list rather than append to it. A malformed
     * entry is skipped, and the loop continues with the next one.
     */
    public final boolean parseGroups(JSONArray groupArray) {
        this.groups.clear();

        for (int i = 0; i < groupArray.length(); i++) {
            try {
                Group group = new Group();
                if (group.parseObject(groupArray.getJSONObject(i)))
                    this.groups.add(group);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return groupArray.length() > 0;
    }

    /**
     * Same clear, skip and length rules as parseGroups. Filter.parseObject returns true, so every
     * entry that is a JSON object is added.
     */
    public final boolean parseFilters(JSONArray filterArray) {
        this.filters.clear();

        for (int i = 0; i < filterArray.length(); i++) {
            try {
                Filter filter = new Filter();
                if (filter.parseObject(filterArray.getJSONObject(i)))
                    this.filters.add(filter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return filterArray.length() > 0;
    }

    /**
     * Same clear, skip and length rules as parseGroups. Rule.parseObject returns true, so every
     * entry that is a JSON object is added.
     */
    public final boolean parseRules(JSONArray ruleArray) {
        this.rules.clear();

        for (int i = 0; i < ruleArray.length(); i++) {
            try {
                Rule rule = new Rule();
                if (rule.parseObject(ruleArray.getJSONObject(i)))
                    this.rules.add(rule);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return ruleArray.length() > 0;
    }

    /**
     * Groups are matched by name case-insensitively, and the key lookup is delegated to the first
     * match only. Example: with groups "Main" and "main", a key present only in the second gives
     * null, because the search stops at the first.
     */
    public Item findItem(String path, String key) {
        if (groups.size() <= 0) {
            return null;
        }

        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(key)) {
            return null;
        }

        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i) != null) {
                if (groups.get(i).name.toLowerCase().equals(path.toLowerCase())) {
                    return groups.get(i).findItem(key);
                }
            }
        }

        return null;
    }

    //规则集合
    public static class Rule {
        /**
         * Mirrors the parsed fields as strings, plus every option entry, in one flat map.
         */
        public final HashMap<String, String> attributes = new HashMap<>();
        public String name;
        public String type;
        public String pattern;
        /**
         * Defaults to 100 when the JSON has no such value.
         */
        public int priority;
        public HashMap<String, String> options = null;
        public String[] tags = null;

        public boolean parseObject(JSONObject json) {
            // 名称
            name = JsonUtils.getStringOrDefault(json, HexDecryptUtils.decrypt(new byte[]{}, 158), "");

            // 类型
            type = JsonUtils.getStringOrDefault(json, Base64DecryptUtils.decrypt(new byte[]{}, 170), "");

            // 模式
            pattern = JsonUtils.getStringOrDefault(json, HexDecryptUtils.decrypt(new byte[]{}, 157), "");

            // 优先级
            priority = JsonUtils.getIntOrDefault(json, Base64DecryptUtils.decrypt(new byte[]{}, 26), 100);

            // 附带标签
            String tagList = JsonUtils.getStringOrDefault(json, Base64DecryptUtils.decrypt(new byte[]{}, 127), "");
            // An empty tag string leaves tags null, so no tag attribute is added below.
            if (!TextUtils.isEmpty(tagList)) {
                tags = tagList.split(HexDecryptUtils.decrypt(new byte[]{}, 182));
            }

            //附带属性列表
            attributes.put(HexDecryptUtils.decrypt(new byte[]{}, 22), name);
            attributes.put(HexDecryptUtils.decrypt(new byte[]{}, 155), type);
            attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 55), pattern);
            // Priority is stored as decimal text, for example 5 becomes "5".
            attributes.put(HexDecryptUtils.decrypt(new byte[]{}, 214), priority + "");
            if (tags != null) {
                String attribute = "";
                for (String tag : tags) {
                    attribute += tag;
                    attribute += HexDecryptUtils.decrypt(new byte[]{}, 78);
                }
                // The loop adds a separator after every tag, including the last; cutting the final
                // character drops the end of that trailing separator.
                attribute = attribute.substring(0, attribute.length() - 1);
                attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 112), attribute);
            }

            if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 170))) {
                try {
                    // The map is created before the lookup, so a failed lookup leaves options as
                    // an empty map rather than null.
                    options = new HashMap<>();
                    JSONObject optionsJson = json.getJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 206));
                    JSONArray names = optionsJson.names();
                    if (names != null) {
                        for (int i = 0; i < names.length(); i++) {
                            options.put(names.getString(i), optionsJson.getString(names.getString(i)));
                            // Options are written after the fixed attributes, so an option whose
                            // name equals one of those keys replaces its value.
                            attributes.put(names.getString(i), optionsJson.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return true;
        }
    }

    public static class Group {
        public final ArrayList<Item> items = new ArrayList<>();
        public String name;

        /**
         * Appends to items without clearing. Each item gets this group's name as its path before
         * parsing, so name must already be set.
         */
        public void parseItems(JSONArray itemArray) {
            for (int i = 0; i < itemArray.length(); i++) {
                try {
                    Item item = new Item();
                    item.path = name;
                    if (item.parseObject(itemArray.getJSONObject(i))) {
                        this.items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Two of the values read here are discarded. The group is kept only when the items key
         * exists, even if reading or parsing that array fails.
         */
        public boolean parseObject(JSONObject json) {
            name = JsonUtils.getStringOrDefault(json, Base64DecryptUtils.decrypt(new byte[]{}, 21), "");
            JsonUtils.getStringOrDefault(json, Base64DecryptUtils.decrypt(new byte[]{}, 243), "");
            JsonUtils.getStringOrDefault(json, Base64DecryptUtils.decrypt(new byte[]{}, 32), "");

            if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 102))) {
                try {
                    JSONArray itemArray = json.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 249));
                    parseItems(itemArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            return false;
        }

        /**
         * Keys are compared case-insensitively, and the first matching item in list order is
         * returned.
         */
        public Item findItem(String key) {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    Item item = items.get(i);
                    if (item.getKey().equalsIgnoreCase(key)) {
                        return item;
                    }
                }
            }
            return null;
        }
    }

    public static class Item {
        public String key;
        public String value;
        public int weight;
        public String label;
        public String path;

        public int getWeight() {
            return weight;
        }

        public String getPath() {
            return path;
        }

        public String getValue() {
            return value;
        }

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Always returns true, so every entry that is a JSON object becomes an item. Missing
         * strings default to "", and a missing weight defaults to -1. Two of the values read here
         * are discarded.
         */
        public boolean parseObject(JSONObject json) {
            // 键值
            key = JsonUtils.getStringOrDefault(json, Base64DecryptUtils.decrypt(new byte[]{}, 152), "");
            // 变量名称
            label = JsonUtils.getStringOrDefault(json, HexDecryptUtils.decrypt(new byte[]{}, 116), "");
            JsonUtils.getStringOrDefault(json, HexDecryptUtils.decrypt(new byte[]{}, 3), "");
            // 值
            value = JsonUtils.getStringOrDefault(json, Base64DecryptUtils.decrypt(new byte[]{}, 251), "");
            JsonUtils.getIntOrDefault(json, Base64DecryptUtils.decrypt(new byte[]{}, 65), -1);
            // 权重
            weight = JsonUtils.getIntOrDefault(json, Base64DecryptUtils.decrypt(new byte[]{}, 194), -1);
            return true;
        }
    }

    //过滤表。
    public static class Filter {
        public final ArrayList<Integer> indexes = new ArrayList<>();
        public final ArrayList<String> tags = new ArrayList<>();

        public boolean parseObject(JSONObject json) {
            JsonUtils.getStringOrDefault(json, HexDecryptUtils.decrypt(new byte[]{}, 100), "");

            try {
                byte[] encodedName = new byte[]{122, 19, 119, 4};
                // If the tag array cannot be read, the exception skips the index array as well,
                // and the filter is still kept with empty lists. Tags read before a failing entry
                // stay in the list.
                JSONArray tagArray = json.getJSONArray(HexDecryptUtils.decrypt(encodedName, 9));
                for (int i = 0; i < tagArray.length(); i++) {
                    tags.add(tagArray.getString(i));
                }

                if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 51))) {
                    JSONArray indexArray = json.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 34));
                    for (int i = 0; i < indexArray.length(); i++) {
                        indexes.add(indexArray.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    /**
     * Used as the type of the groups list.
     */
    public static class HttpResponse extends ArrayList<Group> {
    }

    public class RuleList extends ArrayList<Rule> {
    }

    public static class FilterList extends ArrayList<Filter> {
    }
}
