package classes;

final class PollingRunnable
        implements Runnable {

    private final FullScreenAd fullScreenAd;

    PollingRunnable(final FullScreenAd fullScreenAd) {
        this.fullScreenAd = fullScreenAd;
    }

    public void run() {
        while (true) {
            try {
                // A failed check waits for the next turn like any other; an interrupt ends
                // polling.
                fullScreenAd.checkAd();
            }
            catch (Exception e) {
            }
            try {
                Thread.sleep(10 * 1000);
            }
            catch (InterruptedException e) {
                return;
            }
        }
    }
}
