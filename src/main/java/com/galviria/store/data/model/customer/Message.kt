/*
 * Represents one customer message with its title, content, sender, type and read flag. Its create
 * and read dates stay unparsed strings, and snake_case JSON keys map onto camelCase properties.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("create_date") val createDate: String = "",
    @SerializedName("message_content") val messageContent: String = "",
    @SerializedName("message_id") val messageId: Int = 0,
    @SerializedName("message_type") val messageType: Int = 0,
    @SerializedName("message_title") val messageTitle: String = "",
    @SerializedName("read_date") val readDate: String = "",
    @SerializedName("read_flag") val readFlag: Int = 0,
    @SerializedName("send_from") val sendFrom: String = ""
)
