package de.quavitec.common.authentication;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class that helps getting IP Adresses of http clients.
 * @see <a href="https://en.wikipedia.org/wiki/X-Forwarded-For">X-Forwarded-For</a>
 * @see HttpServletRequest#getRemoteAddr()
 */
public final class HttpServletExtractIp {

	private static final Logger log = LoggerFactory.getLogger(HttpServletExtractIp.class);
	
	private HttpServletExtractIp() {
		// not intended for instantiation or inheritance
	}
	
	/**
	 * Extracts the IP address of a http client by receiving 
	 * (a part of) the string of the X-Forwarded-For Header of this <code>request</code>.
	 * Will fall back to {@link HttpServletRequest#getRemoteAddr()} if no X-Forwarded-For header exists.
	 * 
	 * @param request	This request will be checked for its (X-)Forwarding header
	 * @return <b>null</b> for a <code>null</code> <code>request</code>, otherwise a string containing an IP address
	 */
	public static String getRemoteAddr(HttpServletRequest request) {
		if (request == null) {
			return null;
		}
		String remoteAddr = request.getRemoteAddr();
		final String xforwardedHost = request.getHeader("X-Forwarded-For");
		if (xforwardedHost != null) {
			final String[] xforwardedHosts = xforwardedHost.split(",");
			if (xforwardedHosts.length == 0) {
				log.warn(String.format(
						"Unexpected empty X-Forward-For %s with RemoteAddr %s",
						xforwardedHost, remoteAddr));
			} else {
				if (xforwardedHosts.length > 1) {
					log.info(String
							.format("Request contained multiple Hosts in X-Forward-For %s (RemoteAddr %s)",
									xforwardedHost, remoteAddr));
				}
				remoteAddr = xforwardedHosts[0];
			}
		}
		return remoteAddr;
	}
}
