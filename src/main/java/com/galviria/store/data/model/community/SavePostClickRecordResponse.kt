package com.galviria.store.data.model.community

/**
 * 保存帖子点击记录
 */
data class SavePostClickRecordResponse(val status: Int = 0)
