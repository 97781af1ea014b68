// Stands in for the Mobile Ads SDK: the banner ad view.
package d6;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A banner. a(request) loads: when the server fills, a grey creative of the ad size (described by the
 * ad unit id) is added; otherwise the view stays empty.
 */
public class h_2 extends FrameLayout {
    private String adUnitId;
    private f_2 adSize;

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void a(e_2 request) {
        if (!AdServer.fill) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        View creative = new View(getContext());
        creative.setBackgroundColor(Color.LTGRAY);
        creative.setContentDescription(adUnitId);
        addView(creative, new LayoutParams(Math.round(adSize.a * density), Math.round(adSize.b * density)));
    }
}
