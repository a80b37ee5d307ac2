package ads.core;

/**
 * The {@code PromoAdsEvent} enum represents the different events that can occur during the promotional ad lifecycle.
 */
public enum PromoAdsEvent {

    /**
     * Triggered when the promotional ad is ready.
     */
    onSayPromoAdsReady,

    /**
     * Triggered when the promotional ad starts.
     */
    onSayPromoAdsStart,

    /**
     * Triggered when the promotional ad is clicked by the user.
     */
    onSayPromoAdsClick,

    /**
     * Triggered when the promotional ad finishes.
     */
    onSayPromoAdsFinish
}
