/*
 * Kinds of ad media: none, video, HTML, or both together.
 */
package ads.core.model;

public enum AdType {
    AdNoneType,
    AdVideoType,
    AdHtmlType,
    AdVideoAndHtmlType
}
