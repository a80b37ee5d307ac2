/*
 * Registers an empty implementation of ServiceContract through the ServiceImpl annotation.
 */
package app.model.callback;

import com.razerdp.annotations.modules.ServiceImpl;

import app.model.core.service.api.contract.ServiceContract;

@ServiceImpl
public class ServiceStub implements ServiceContract {
}
