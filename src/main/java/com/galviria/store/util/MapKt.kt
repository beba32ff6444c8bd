/*
 * Splits a map into consecutive chunk maps of up to splitItemNum entries, following the source's
 * key iteration order, and only the last chunk may be smaller.
 */
package com.galviria.store.util

/**
 * 将 Map 按每组 splitItemNum 个分组
 *
 * result 中的各 map，结尾的 map 可能与开头长度不一致。
 *
 * @param splitItemNum 每组的数量
 *
 * */
fun <K, V> Map<K, V>.averageAssignFixLengthToList(splitItemNum: Int): List<Map<K, V>> {
    val list = ArrayList<Map<K, V>>()
    if (this.isEmpty() || splitItemNum <= 0) {
        return list //无数据时，返回原 list 即可，为空
    }
    if (this.count() <= splitItemNum) {
        // When everything fits, the original map itself is the single element rather than a copy.
        list.add(this)
        return list
    }
    //先计算出余数
    val left = this.count() % splitItemNum
    //分组的数量
    val groupCount = if (left == 0) {
        this.count() / splitItemNum
    } else {
        this.count() / splitItemNum + 1
    }
    for (index in 0 until groupCount) {
        val map: MutableMap<K, V> = mutableMapOf()
        // For 7 entries and size 3, left is 1 and groupCount is 3, so the chunks take indices 0–2,
        // 3–5 and 6.
        for (i in index * splitItemNum until if (index < groupCount - 1) (index + 1) * splitItemNum else this.count()) {
            map[this.keys.elementAt(i)] = this.getValue(this.keys.elementAt(i))
        }
        list.add(map)
    }
    return list
}
