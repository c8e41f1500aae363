package app.state;

import a.d.b.b.a.q.j;

import com.google.android.ads.nativetemplates.TemplateView;

public final class NativeAdListener implements j.a_2 {

    public final TemplateView templateView;

    public NativeAdListener(TemplateView templateView) {
        this.templateView = templateView;
    }

    /**
     * Passes the received object unchanged to the template view given at construction.
     */
    @Override // a.d.b.b.a.q.j.a_2
    public final void a(j ad) {
        this.templateView.setNativeAd(ad);
    }
}
