/*
 * Marker interface with no methods; implementing it adds no members.
 */
package app.model.core.service.api.contract;

public interface ServiceContract {
}
