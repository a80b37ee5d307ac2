package ads.core;

/**
 * The {@code AdResult} enum represents the possible outcomes of an ad.
 * It defines the different ways an ad interaction can conclude.
 */
public enum AdResult {
    /**
     * Indicates that an error occurred during the ad interaction.
     */
    ERROR,

    /**
     * Indicates that the ad was skipped.
     */
    SKIPPED,

    /**
     * Indicates that the ad was completed.
     */
    COMPLETED
}
