// Stand-in for the FreeWheel AdManager SDK (tv.freewheel.ad): only what FreeWheelAdManager calls.
package tv.freewheel.ad;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.freewheel.ad.interfaces.IAdContext;

/** Makes ad contexts whose requests complete successfully, on the main thread, with no ads. */
public class AdManager {
    public static IAdContext newContext() {
        return new AdContext();
    }

    private static class AdContext implements IAdContext {
        private final List<RequestCompleteListener> listeners = new ArrayList<>();

        /**
         * The server, network, profile, site section, video asset, slot and activity-state setters
         * ignore their arguments in this stub, unlike FreeWheel's context, which sends them with
         * its ad request.
         */
        @Override public void setServer(String url) {
        }

        @Override public void setNetwork(int networkId) {
        }

        @Override public void setProfile(String profile) {
        }

        @Override public void setSiteSection(String siteSectionId) {
        }

        @Override public void setVideoAsset(String videoAssetId) {
        }

        @Override public void addPrerollSlot(String customId) {
        }

        @Override public void addRequestCompleteListener(RequestCompleteListener listener) {
            listeners.add(listener);
        }

        @Override public void submitRequest() {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (RequestCompleteListener l : listeners) l.onRequestComplete(true, null);
            });
        }

        @Override public List<String> getPrerollSlots() {
            return Collections.emptyList();
        }

        @Override public void setActivityState(String state) {
        }
    }
}
