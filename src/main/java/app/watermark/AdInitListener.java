/*
 * Receives the Google Mobile Ads initialization-complete callback and does nothing with the
 * reported status of each adapter.
 */
package app.watermark;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
