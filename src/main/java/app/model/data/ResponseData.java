/*
 * Result record whose fields are copied once from a Builder when it is constructed. total starts
 * at -1 and loaded at false unless the builder sets them. The builder has no setter for key, so
 * key stays null from build() and can be filled in afterwards with setKey. path can also be
 * replaced later, while name, total and loaded have only getters.
 */
package app.model.data;

public class ResponseData {
    public String path;
    public String name;
    public String key;
    /**
     * The -1 default is overwritten by the constructor, which always copies the builder's total.
     */
    public int total = -1;
    public boolean loaded = false;

    /**
     * Copies the builder's fields at this moment; later changes to the builder do not reach this
     * object.
     */
    public ResponseData(Builder builder) {
        this.total = builder.total;
        this.name = builder.name;
        this.loaded = builder.loaded;
        this.path = builder.path;
        this.key = builder.key;
    }

    @Override
    public String toString() {
        return com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},96) + total + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},171) + name + '\'' + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},87) + loaded + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},160)  + path + '\'' + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},161)  + key + '\'' + '}';
    }

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Example: new Builder().withName("a").withTotal(3).build() gives name "a", total 3, loaded
     * false, path null and key null.
     */
    public static class Builder {
        public String name;
        public String path;
        public String key;
        public int total = -1;
        public boolean loaded = false;

        /**
         * Returns a new ResponseData on each call, so one builder can produce several independent
         * results.
         */
        public ResponseData build() {
            return new ResponseData(this);
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withTotal(int total) {
            this.total = total;
            return this;
        }

        public Builder withLoaded(boolean loaded) {
            this.loaded = loaded;
            return this;
        }

        public Builder withPath(String path) {
            this.path = path;
            return this;
        }
    }
}
