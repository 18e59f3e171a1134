/*
 * Fills one Divider through chained setters and hands it out from create. create returns the same
 * instance each time, so setter calls made afterwards change dividers already created.
 */
package com.sydato.utils.divideritem;

public class DividerBuilder {

    private final Divider divider = new Divider();

    public DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp,
                                            float startPaddingDp, float endPaddingDp) {
        divider.bottomHave = isHave;
        divider.bottomColor = color;
        divider.bottomWidthDp = widthDp;
        divider.bottomStartPaddingDp = startPaddingDp;
        divider.bottomEndPaddingDp = endPaddingDp;
        return this;
    }

    public Divider create() {
        return divider;
    }
}
