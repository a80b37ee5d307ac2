/*
 * Parses a config string with ConfigParser and keeps the resulting map only when it holds a
 * required decoded key. getValue and the two accessors read from that kept map and return an empty
 * string for missing keys or before any successful parse.
 */
package ad.agent.base;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import ad.agent.config.ConfigParser;

/**
 * 保存解析后的广告配置
 */
public class AdConfigHolder {

    public HashMap<String, String> configMap = null;

    /**
     * 解析ad配置
     *
     * @param adConfig ad配置
     * @return 是否有效
     */
    public boolean parseConfig(String adConfig) {
        // If the map lacks the key, it is discarded and configMap keeps its earlier value, so a
        // rejected string does not clear a previously accepted config.
        HashMap<String, String> map = ConfigParser.parse(adConfig);
        if (map.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 26))) {
            configMap = map;
            return true;
        }
        return false;
    }

    /**
     * 获取ad配置的值
     *
     * @param key 配置键
     * @return value, 不存在时为空串
     */
    public String getValue(String key) {
        String value = null;
        HashMap<String, String> map = configMap;
        if (map != null) {
            value = map.get(key);
        }
        // An absent key and a key mapped to null both give "".
        return value == null ? "" : value;
    }

    /**
     * 获取应用id
     *
     * @return value
     */
    public String getAppId() {
        return getValue(HexDecryptUtils.decrypt(new byte[]{}, 128));
    }

    /**
     * 获取第二个配置项的值
     *
     * @return value
     */
    public String getSecondValue() {
        return getValue(Base64DecryptUtils.decrypt(new byte[]{}, 194));
    }
}
