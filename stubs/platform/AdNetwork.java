package platform;

/**
 * Stand-in for the phone's ad network, app-store page and notifications, which a desktop does not
 * have. It shows no video: a rewarded video is always loaded, and each one shown is reported as
 * watched to the end. The store page and the notifications are only printed.
 */
public class AdNetwork {

    /** What the ad network reports back to the platform's code. */
    public interface Listener {
        void onRewardedVideoLoaded();

        void onRewardedVideoCompleted(String placement);
    }

    private final Listener listener;

    public AdNetwork(Listener listener) {
        this.listener = listener;
    }

    public void loadRewardedVideo() {
        System.out.println("[ad network] rewarded video loaded");
        listener.onRewardedVideoLoaded();
    }

    public void showRewardedVideo(String placement) {
        System.out.println("[ad network] rewarded video watched to the end: " + placement);
        listener.onRewardedVideoCompleted(placement);
        loadRewardedVideo();
    }

    public void openStorePage() {
        System.out.println("[store] the game's store page was asked for");
    }

    public void scheduleNotification(String name, int seconds) {
        System.out.println("[notifications] " + name + " in " + seconds + " s");
    }
}
