package unnamed;

final class AdFetchThread extends Thread {
    private final AdLoader tasks;

    AdFetchThread(AdLoader loader) {
        this.tasks = loader;
    }

    public final void run() {
        try {
            // Runs the fetch on its own thread; any exception ends the thread silently.
            AdLoader.fetchAds(this.tasks);
        } catch(Exception e) {
            // failures are ignored
        }
    }
}
