package com.sydato.utils.view.spinnerwheel;

/**
 * Told each time the wheel's current item changes, also while it scrolls.
 */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
