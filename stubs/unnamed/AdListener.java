/*
 * Stand-in for the ad network's listener interface; the ad network is an outside service and is
 * not rebuilt here. The loader answers with adsReceived (element 0 the ad Image, element 1 its
 * click URL) or with adsReceivedError.
 */
package unnamed;

import java.util.Vector;

public interface AdListener {

    void adsReceived(Vector ads);

    void adsReceivedError(int code);
}
