/*
 * Supplies one shared HostnameVerifier whose verify method returns true for every host name
 * without looking at the session.
 */
package app.di;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * A trivial hostname verifier that will accept any host name.
 */
public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    public static final AcceptAllHostnameVerifier instance = new AcceptAllHostnameVerifier();

    @Override
	public final boolean verify(String hostname, SSLSession session) {
    	return true;
	}
}
