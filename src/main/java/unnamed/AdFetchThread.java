/*
 * Runs AdLoader.fetchAds for one loader on its own thread and discards any exception it throws.
 */
package unnamed;

final class AdFetchThread extends Thread {
    private final AdLoader loader;

    AdFetchThread(AdLoader loader) {
        this.loader = loader;
    }

    public final void run() {
        try {
            AdLoader.fetchAds(this.loader);
        } catch(Exception e) {
            // failures are ignored
        }
    }
}
