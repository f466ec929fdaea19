package de.quavitec.common.authentication;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Wraps a {@link PasswordAuthenticator} and delegates every login attempt of
 * an IP address that is not banned to the wrapped {@link PasswordAuthenticator}.
 * The Blacklist will reject every login attempt of an IP Address which had an
 * adjustable number of failed retries within a period of time. You can
 * unblacklist and clear any entry of blacklisted IP adresses.
 */
public class BlacklistIPAuthenticatorWrapper implements PasswordAuthenticator {
    private static Logger log = Logger
            .getLogger(BlacklistIPAuthenticatorWrapper.class
                    .getCanonicalName());

    private final PasswordAuthenticator handler;
    private final BlacklistGC blacklistGC;
    private int bantimeSeconds;
    private int retries;

    /**
     * Holds all banned ips
     */
    protected final Map<InetAddress, BlacklistEntry> blacklistedIps = new HashMap<InetAddress, BlacklistEntry>();

    /**
     * Creates a new {@link BlacklistIPAuthenticatorWrapper} and send every
     * validation to <code>handler</code> which will be wrapped. The Blacklist
     * feature will reject every login attempt of IP on which there were at
     * least <code>retries</code> attempts and the last try is less then
     * <code>bantimeSeconds</code> old.
     * 
     * @param handler
     *            A handler which will validate the credentials of authentication
     *            request.
     * @param bantimeSeconds
     *            How long an IP should be blacklisted. And further how long we
     *            keep track of IPs that had invalid logins.
     * @param retries
     *            How many failed login attempts are allowed to be blacklisted
     */
    public BlacklistIPAuthenticatorWrapper(PasswordAuthenticator handler,
            int bantimeSeconds, int retries) {
        if (handler == null) {
            throw new IllegalArgumentException("Handler must not be null!");
        }
        this.handler = handler;
        setBantimeSeconds(bantimeSeconds);
        setRetries(retries);
        blacklistGC = new BlacklistGC(this);
        blacklistGC.start();
    }

    /**
     * Set how long an IP should be blacklisted. And further how long we keep
     * track of IPs that had invalid logins.
     * 
     * @param bantimeSeconds
     *            The amount of time in seconds how long we should ban an IP
     */
    public void setBantimeSeconds(int bantimeSeconds) {
        if (bantimeSeconds < 0)
            throw new IllegalArgumentException(
                    "bantimeSeconds must not be negative!");
        this.bantimeSeconds = bantimeSeconds;
    }

    /**
     * Gets how long we ban And an IP
     * 
     * @return The number of seconds we ban an IP
     */
    public int getBantimeSeconds() {
        return bantimeSeconds;
    }

    /**
     * Set how many tries we should allow per time per IP
     * 
     * @param retries
     *            How many failed login attempts are allowed to be blacklisted
     *            The number of retries per ip that we allow
     */
    public void setRetries(int retries) {
        if (retries <= 0) {
            throw new IllegalArgumentException(
                    "Retries must be greater than 0");
        }
        this.retries = retries;
    }

    /**
     * Gets how many attempts we allow per IP per timer
     * 
     * @return The number of tries we allow
     */
    public int getRetries() {
        return retries;
    }

    /**
     * Empties the complete blacklist
     */
    public void clearBlacklist() {
        synchronized (blacklistedIps) {
            blacklistedIps.clear();
        }
    }

    /**
     * Remove a Blacklist entry by an {@link InetAddress}.
     * 
     * @param remoteAddress
     *            The address to remove
     * @return <code>true</code> if an adress was removed. <code>false</code>
     *         when the given address was not black listed.
     */
    public boolean unban(InetAddress remoteAddress) {
        final boolean removed;
        synchronized (blacklistedIps) {
            removed = blacklistedIps.remove(remoteAddress) != null;
        }
        return removed;
    }

    /**
     * Remove all entries from the blacklist whose detection is longer than
     * bantimeSeconds ago. Not intended to use it by an enduser but internal.
     */
    protected void tidyUpBlacklist() {
        final Date threshold = getCurThresholdDate();

        int removedCounter = 0;

        synchronized (blacklistedIps) {
            final Iterator<Map.Entry<InetAddress, BlacklistEntry>> iter = this.blacklistedIps
                    .entrySet().iterator();
            while (iter.hasNext()) {
                final BlacklistEntry blacklist = iter.next().getValue();

                if (!threshold.before(blacklist.getLastRetry())) {
                    iter.remove();
                    removedCounter++;
                }
            }
        }

        if (log.isLoggable(Level.FINE) && removedCounter > 0) {
            log.fine(String
                    .format("BlacklistPasswordAuthenticator GC removed %d entries from blacklist!",
                            removedCounter));
        }
    }

    /**
     * Checks if an {@link InetAddress} is in the Blacklist database.
     * 
     * @param remoteAddress
     *            The IP address we are looking for
     * @return <code>true</code> if the IP is blacklisted, <code>false</code>
     *         otherwise.
     */
    public boolean isBlacklisted(InetAddress remoteAddress) {
        final boolean containsKey;
        synchronized (blacklistedIps) {
            containsKey = blacklistedIps.containsKey(remoteAddress);
        }
        return containsKey;
    }

    /**
     * Checks if an {@link InetAddress} is currently blacklisted. Because it
     * exists in the blacklist AND is younger then bantimeSeconds.
     * 
     * @param remoteAddress
     *            The IP address we are looking for
     * @return <code>true</code> if the IP is blacklisted, <code>false</code>
     *         otherwise.
     */
    public final boolean isBanned(InetAddress remoteAddress) {
        return isBanned(remoteAddress, null);
    }

    /**
     * Checks if an {@link InetAddress} is currently blacklisted. Because it
     * exists in the blacklist AND is younger then bantimeSeconds.
     * 
     * @param remoteAddress
     *            The IP address we are looking for
     * @param curThresholdDate
     *            Which date is the new threshold date. Can be <code>null</code>
     *            which will calculate it on demand
     * @return <code>true</code> if the IP is currently blacklisted,
     *         <code>false</code> otherwise.
     */
    protected boolean isBanned(InetAddress remoteAddress, Date curThresholdDate) {
        synchronized (blacklistedIps) {
            final BlacklistEntry entry = this.blacklistedIps.get(remoteAddress);
            if (entry == null)
                return false;

            if (entry.getRetries() >= retries) {
                if (curThresholdDate == null) {
                    curThresholdDate = getCurThresholdDate();
                }
                return curThresholdDate.before(entry.getLastRetry());
            }
        }
        return false;
    }

    /**
     * Gets the date which we deem to banned addresses yet. When an IP ban is
     * older then this date than it will be removed.
     * 
     * @return A date. Never <code>null</code>.
     */
    protected final Date getCurThresholdDate() {
        return new Date(System.currentTimeMillis() - bantimeSeconds * 1000l);
    }

    /**
     * Will check the {@link HttpServletRequest} if it contains a valid
     * Authentication. Requests of banned IPs are rejected without calling the
     * wrapped handler. Every failed validation of the wrapped handler is
     * recorded for the remote IP.
     */
    @Override
    public boolean isValid(HttpServletRequest request) {
        try {
            final InetAddress remoteAddress = InetAddress.getByName(request
                    .getRemoteAddr());
            if (isBanned(remoteAddress)) {
                return false;
            }
            if (!handler.isValid(request)) {
                synchronized (blacklistedIps) {
                    BlacklistEntry entry = this.blacklistedIps
                            .get(remoteAddress);
                    if (entry == null) {
                        entry = new BlacklistEntry(remoteAddress);
                        this.blacklistedIps.put(remoteAddress, entry);
                    } else {
                        entry.incrementRetries();
                    }
                }
                return false;
            }

            return true;
        } catch (UnknownHostException unkwnNotExpectedEx) {
            return false;
        }
    }

    @Override
    public boolean isValid(String user, String password) {
        return handler.isValid(user, password);
    }

    protected class BlacklistEntry {
        private final InetAddress remoteAddress;
        private Date lastRetry;
        private int retries;

        public BlacklistEntry(InetAddress remoteAddress) {
            this(remoteAddress, new Date(), 1);
        }

        public BlacklistEntry(InetAddress remoteAddress, Date lastRetry,
                int retries) {
            super();
            this.remoteAddress = remoteAddress;
            this.lastRetry = lastRetry;
            this.retries = retries;
        }

        public InetAddress getRemoteAddress() {
            return remoteAddress;
        }

        public synchronized Date getLastRetry() {
            return lastRetry;
        }

        public synchronized int getRetries() {
            return retries;
        }

        public synchronized int incrementRetries(Date curRetry) {
            // When last retry is too old then the amount of retries start back
            // to 1
            final Date threshold = getCurThresholdDate();
            if (!threshold.before(this.lastRetry)) {
                this.retries = 0;
            }
            this.lastRetry = curRetry;
            this.retries++;
            return this.retries;
        }

        public int incrementRetries() {
            return incrementRetries(new Date());
        }
    }

    private static class BlacklistGC extends Thread {
        // weak, so that a discarded wrapper is collected and its GC thread ends
        private final WeakReference<BlacklistIPAuthenticatorWrapper> wrapperRef;

        private BlacklistGC(BlacklistIPAuthenticatorWrapper wrapper) {
            wrapperRef = new WeakReference<BlacklistIPAuthenticatorWrapper>(wrapper);
            setName("BlacklistAuth-GC");
            setPriority(MIN_PRIORITY);
            setDaemon(true);
        }

        @Override
        public void run() {
            BlacklistIPAuthenticatorWrapper wrapper;
            while ((wrapper = wrapperRef.get()) != null) {
                try {
                    // 2 times the bantime
                    final long sleeptimeMili = wrapper
                            .getBantimeSeconds() * 1000L * 2;
                    wrapper = null;
                    Thread.sleep(sleeptimeMili);
                    wrapper = wrapperRef.get();
                    if (wrapper != null) {
                        wrapper.tidyUpBlacklist();
                    }
                } catch (Exception ex) {
                    log.log(Level.SEVERE, "Error at GC loop", ex);
                }
            }
        }
    }
}
