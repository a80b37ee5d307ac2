/*
 * Holds a plain data record: name, status, page size and page count are fixed by the constructor
 * and have only getters, while id, message, author, url, token and type are set later through
 * setters and start as null.
 */
package app.core.crash;

public class AdInfo2 {
    private String name;
    private String id;
    private String message;
    private String author;
    private String url;
    private String token;
    private String type;
    private String status;
    private int pageCount;
    private int pageSize;

    /**
     * Parameters come in a different order from the fields: pageSize first, then name, status and
     * pageCount.
     */
    public AdInfo2(int pageSize, String name, String status, int pageCount) {
        this.pageSize = pageSize;
        this.name = name;
        this.status = status;
        this.pageCount = pageCount;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public String toString() {
        // The text lists seven fields; author, url and token are left out.
        return "AdInfo2{name=" + name + ", id=" + id + ", type=" + type + ", status=" + status
                + ", pageSize=" + pageSize + ", pageCount=" + pageCount + ", message=" + message + "}";
    }
}
