// Stand-in for the promotion SDK's listener of a closed rewarded video.
package com.ixvotec.internalpush;

public interface OnVideoClosedListener {
    void onVideoClosed();
}
