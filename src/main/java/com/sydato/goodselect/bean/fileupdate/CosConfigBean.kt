/*
 * Holds upload configuration: the secret pair, token, begin and expiry times, bucket, region and
 * allowed prefix. Every field is nullable and null by default.
 */
package com.sydato.goodselect.bean.fileupdate

data class CosConfigBean(
    var secretId: String? = null, var secretKey: String? = null,
    var token: String? = null, var expiredTime: Long? = null,
    var beginTime: Long? = null, var bucket: String? = null,
    var region: String? = null, var allowPrefix: String? = null
)
