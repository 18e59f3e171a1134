// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): how the header moves while pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The header slides down above the content, which moves with it. */
    Translate
}
