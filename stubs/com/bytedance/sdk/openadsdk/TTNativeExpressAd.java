// Stand-in for the Pangle ad SDK's express ad (com.bytedance.sdk.openadsdk): it renders a plain
// view of the accepted size, and showing it is dismissed at once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private static final int INTERACTION_TYPE_BROWSER = 2;

    private final Context context;
    private final float widthDp;
    private final float heightDp;
    private AdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, float widthDp, float heightDp) {
        this.context = context;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Rendering here always succeeds and calls onRenderSuccess at once; the real ad can report
     * onRenderFail instead.
     */
    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(widthDp * density), Math.round(heightDp * density)));
        listener.onRenderSuccess(view, widthDp, heightDp);
    }

    public void showInteractionExpressAd(Activity activity) {
        listener.onAdShow(view, INTERACTION_TYPE_BROWSER);
        listener.onAdDismiss();
    }

    public void destroy() {
        view = null;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}
