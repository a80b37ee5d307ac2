/*
 * Marker interface with no methods; implementing it adds no members.
 */
package app.model.core.service.api.event.callback;

public interface CallbackItem {
}
