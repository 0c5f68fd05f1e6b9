/*
 * Runs AdLoader.loadUserAgent for one loader on its own thread and discards any exception it
 * throws.
 */
package unnamed;

final class AdStartThread extends Thread {
    private final AdLoader loader;

    AdStartThread(AdLoader loader) {
        this.loader = loader;
    }

    public final void run() {
        try {
            AdLoader.loadUserAgent(this.loader);
        } catch(Exception e) {
            // failures are ignored
        }
    }
}
