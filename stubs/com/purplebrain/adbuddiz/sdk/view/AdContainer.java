// Stand-in for the AdBuddiz SDK: the ad frame; shows what is put in it.
package com.purplebrain.adbuddiz.sdk.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdContainer extends RelativeLayout {
    public AdContainer(Context context) {
        super(context);
    }

    public void setClosable(boolean closable) {
    }

    public void setAspectRatio(Double ratio) {
    }
}
