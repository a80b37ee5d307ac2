/*
 * Lifecycle states of an ad, each giving a name string and a fixed numeric code.
 */
package ads.core.model;

public enum AdState {
    AdNoneStateType,
    AdLoadingStateType,
    AdLoadedStateType,
    AdErrorStateType,
    AdNotFoundStateType,
    AdPlayingStateType;

    /**
     * Returns each constant's own spelling, matching name(); no declared constant reaches the
     * empty-string fallback.
     */
    public String getStateName() {
        switch (this) {
            case AdNoneStateType:
                return "AdNoneStateType";
            case AdLoadingStateType:
                return "AdLoadingStateType";
            case AdLoadedStateType:
                return "AdLoadedStateType";
            case AdNotFoundStateType:
                return "AdNotFoundStateType";
            case AdErrorStateType:
                return "AdErrorStateType";
            case AdPlayingStateType:
                return  "AdPlayingStateType";
        }
        return "";
    }

    /**
     * Codes are written out, not taken from ordinal(), and differ from it for two states:
     * AdErrorStateType is declared fourth (ordinal 3) but returns 4.
     */
    public int getCode() {
        switch (this) {
            case AdNoneStateType:
                return 0;
            case AdLoadingStateType:
                return 1;
            case AdLoadedStateType:
                return 2;
            case AdNotFoundStateType:
                return 3;
            case AdErrorStateType:
                return 4;
            case AdPlayingStateType:
                return 5;
        }
        return -1;
    }
}
