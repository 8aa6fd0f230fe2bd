// Stand-in for the Batmobi ad SDK's MntBanner: a loaded 320x50 banner, a plain view.
package com.mnt;

import android.content.Context;
import android.view.View;

public class MntBanner {
    private final View view;

    MntBanner(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        view = new View(context);
        view.setMinimumWidth((int) (320 * density));
        view.setMinimumHeight((int) (50 * density));
    }

    public View getView() {
        return view;
    }
}
