package com.obtatec.gsp;

/**
 * Screen corner where the floating box starts.
 */
public enum GnEFloatingBoxPositionModel {
    LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
}
