// Stand-in for the ad service's callback types.
package unnamed;

public class ListenerHolder {

    public interface Callback {
        void onAdLoaded();

        void onAdLoadError(int errorCode);

        void onAdOpened();

        void onAdClosed();
    }

    public interface Listener {
    }
}
