/*
 * Plain holder of an account's uid, nickname and session id, filled through setters and read back
 * only by toString.
 */
package app.sdk.pay.account;

// The signed-in Mi account
public class AbstractAnalytics {
    private String uid;
    private String nickname;
    private String sessionId;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "MiAccount{uid=" + uid + ", nickname=" + nickname + ", sessionId=" + sessionId + "}";
    }
}
