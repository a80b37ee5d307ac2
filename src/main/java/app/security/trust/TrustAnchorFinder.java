package app.security.trust;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Looks up trust anchors through the trust manager's private
 * findTrustAnchorByIssuerAndSignature method, which is reached by reflection.
 */
public final class TrustAnchorFinder implements TrustAnchorLookup {
    public final Method findMethod;
    public final X509TrustManager trustManager;

    public TrustAnchorFinder(X509TrustManager trustManager, Method findMethod) {
        this.findMethod = findMethod;
        this.trustManager = trustManager;
    }

    /**
     * Creates a TrustAnchorLookup for the given trust manager.
     *
     * @param trustManager The X509TrustManager for which the lookup instance should be created.
     * @return A new TrustAnchorFinder, or null if the trust manager has no
     * findTrustAnchorByIssuerAndSignature method.
     */
    public static TrustAnchorLookup create(X509TrustManager trustManager) {
        try {
            Method findMethod = trustManager.getClass().getDeclaredMethod("findTrustAnchorByIssuerAndSignature",
                    X509Certificate.class);
            findMethod.setAccessible(true);
            return new TrustAnchorFinder(trustManager, findMethod);
        } catch (NoSuchMethodException ignore) {
            // if this trust manager does not have the method above,
            // we cannot look up trust anchors with it.
            return null;
        }
    }

    @Override
    public X509Certificate findTrustedCertificate(X509Certificate certificate) {
        try {
            TrustAnchor anchor = (TrustAnchor) findMethod.invoke(trustManager, certificate);
            return anchor != null ? anchor.getTrustedCert() : null;
        } catch (IllegalAccessException e) {
            throw new AssertionError();
        } catch (InvocationTargetException ignore) {
            return null;
        }
    }
}
