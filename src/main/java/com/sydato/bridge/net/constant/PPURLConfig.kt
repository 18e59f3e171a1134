/*
 * Holds the base address that OkGoRequestUtil prefixes to every request path.
 */
package com.sydato.bridge.net.constant

object PPURLConfig {

    const val BASE_API_URL: String = "https://api.shop.example"
}
