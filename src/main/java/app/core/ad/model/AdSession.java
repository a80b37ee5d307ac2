/*
 * Declares an empty class with no fields or behavior of its own.
 */
package app.core.ad.model;

public class AdSession {
}
