package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Stand-in for the discrete-scrollview library (not served by the registry): changes an item by
 * its distance from the centre, in item widths (0 at the centre, -1 and 1 one item away).
 */
public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
