package com.sydato.utils.divideritem;

public class DividerBuilder {

    private final Divider divider = new Divider();

    /**
     * @param isHave         whether the item has a line below it
     * @param color          line colour (0: transparent, only the space)
     * @param widthDp        line thickness in dp
     * @param startPaddingDp space left free at the line's start, in dp
     * @param endPaddingDp   space left free at the line's end, in dp
     */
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
