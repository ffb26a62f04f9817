/*
 * On each timer run, makes the owning SplashCanvas repaint and finish painting straight away.
 */
package classes;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {
    private SplashCanvas owner;

    public RepaintTask(SplashCanvas c) {
        owner = c;
    }

    public void run() {
        owner.refresh();
    }
}
