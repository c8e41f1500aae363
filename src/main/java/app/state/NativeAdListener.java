/*
 * Receives a loaded native ad and hands it to the template view given at construction, which then
 * shows it.
 */
package app.state;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final TemplateView templateView;

    public NativeAdListener(TemplateView templateView) {
        this.templateView = templateView;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // Each call replaces whatever ad the template view held before.
        this.templateView.setNativeAd(ad);
    }
}
