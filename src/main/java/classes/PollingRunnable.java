package classes;

final class PollingRunnable
        implements Runnable {

    private final FullScreenAd m;

    PollingRunnable(final FullScreenAd m) {
        this.m = m;
    }

    public void run() {
        while (true) {
            try {
                // Any exception skips the sleep, so the next check runs at once; polling never
                // ends.
                m.checkAd();
                Thread.sleep(10 * 1000);
            }
            catch (Exception e) {
            }
        }
    }
}
