package classes;

import java.util.Vector;

/**
 * Stand-in for the ad SDK's listener interface (the SDK is not to be had). The ad manager
 * {@link o} answers each request through one of these two calls.
 */
public interface r {
    /** element 0 is the creative's Image, element 1 its link String */
    void adsReceived(Vector creatives);

    void adsReceivedError(int errorCode);
}
