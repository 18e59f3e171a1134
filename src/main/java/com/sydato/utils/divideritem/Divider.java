package com.sydato.utils.divideritem;

/**
 * Lines drawn around one item; built by DividerBuilder. Sizes are in dp.
 */
public class Divider {

    boolean bottomHave;
    int bottomColor;
    float bottomWidthDp;
    float bottomStartPaddingDp;
    float bottomEndPaddingDp;

    Divider() {
    }
}
