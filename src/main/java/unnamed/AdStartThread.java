package unnamed;

final class AdStartThread extends Thread {
    private final AdLoader tasks;

    AdStartThread(AdLoader loader) {
        this.tasks = loader;
    }

    public final void run() {
        try {
            // Runs the load on its own thread so the caller is not blocked; any exception ends the
            // thread silently.
            AdLoader.loadUserAgent(this.tasks);
        } catch(Exception e) {
            // failures are ignored
        }
    }
}
