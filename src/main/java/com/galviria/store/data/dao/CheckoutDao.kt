/*
 * Stores the checkout's selected cart products under the "selectedProducts" preference key and
 * reads them back by parsing that string as a JSON array of UpdateCartProduct objects.
 */
package com.galviria.store.data.dao

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.galviria.store.data.model.cart.UpdateCartProduct
import com.galviria.store.util.SharedPreferencesUtil

/**
 * 购物车结账页面数据
 */
object CheckoutDao {
	fun saveSelectedProducts(dataList: List<UpdateCartProduct>) {
		SharedPreferencesUtil.setSharedList("selectedProducts", dataList)
	}

	fun getSelectedProducts(): List<UpdateCartProduct> {
		val dataList = mutableListOf<UpdateCartProduct>()
		val savedList = SharedPreferencesUtil.sharedPreferences().getString("selectedProducts", "")

		// A missing or blank value yields an empty list; otherwise the text is parsed as a JSON
		// array and each element is decoded separately.
		if (!savedList.isNullOrBlank()) {
			val jArray: JsonArray = JsonParser().parse(savedList).asJsonArray

			for (obj in jArray) {
				val data: UpdateCartProduct = Gson().fromJson(obj, UpdateCartProduct::class.java)
				dataList.add(data)
			}
		}

		// The built list is returned to callers.
		return dataList.toList()
	}
}
