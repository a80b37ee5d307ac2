/*
 * Declares a lookup that maps a given certificate to a matching trusted certificate.
 */
package app.security.trust;

import java.security.cert.X509Certificate;

public interface TrustAnchorLookup {
    X509Certificate findTrustedCertificate(X509Certificate certificate);
}
