// Stand-in for the FreeWheel AdManager SDK (tv.freewheel.ad.interfaces): only what FreeWheelAdManager calls.
package tv.freewheel.ad.interfaces;

import java.util.List;

/** One ad request: where to ask, for which content, with which slots; the answer comes to the listeners. */
public interface IAdContext {
    interface RequestCompleteListener {
        void onRequestComplete(boolean success, String errorMessage);
    }

    void setServer(String url);

    void setNetwork(int networkId);

    void setProfile(String profile);

    void setSiteSection(String siteSectionId);

    void setVideoAsset(String videoAssetId);

    void addPrerollSlot(String customId);

    void addRequestCompleteListener(RequestCompleteListener listener);

    void submitRequest();

    /** The pre-roll slots the answer filled with ads. */
    List<String> getPrerollSlots();

    void setActivityState(String state);
}
