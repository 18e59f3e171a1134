/*
 * Wraps an HTML body fragment in a full page with a device-width, non-zoomable viewport and
 * percentage-capped images.
 */
package com.sydato.goodselect.utils

object GetWebContent {
    @JvmStatic
    fun getHtmlData(bodyHTML: String, size: Int): String? {
        val head = ("<head><meta name=\"viewport\" content=\"width=device-width, "
                + "initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: " + size
                + "%; width:auto; height:auto!important;}p{ margin:0 auto}</style></head>")
        return "<html>$head<body>$bodyHTML</body></html>"
    }

}
