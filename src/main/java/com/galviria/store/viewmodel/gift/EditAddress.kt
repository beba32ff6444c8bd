package com.galviria.store.viewmodel.gift

/**
 * 编辑或添加地址跳转逻辑
 * @param type 操作类型：2 表示编辑现有地址，其他值表示添加新地址
 * @param addressId 要编辑的地址 ID
 */
internal suspend fun BuyGiftCardViewModel.editAddress(type: Int, addressId: Int) {
    // Both routes pass type=2. Only the path id differs: it is 0 when adding.
    if (type == 2) {
        navTo("addressEdit/${addressId}?type=2")
    } else {
        navTo("addressEdit/0?type=2")
    }
}
