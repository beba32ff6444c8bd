package com.galviria.store.util

/**
 * 将 source 平均分配给 size 个 result
 *
 * 查找 result 中最长的，然后以最长长度，平均分配 source 中 的 item，剩余的再放进后面的则会大于 result 中最长的。
 *
 * @param source 数据库
 * @param size 分配的结果
 * */
fun <T> List<T>.averageAssign(source: List<T>, size: Int): List<List<T>> {
    val result: MutableList<List<T>> = ArrayList()
    // A size of 0 throws ArithmeticException here.
    var remaider = source.size % size //(先计算出余数)
    val number = source.size / size //然后是商
    var offset = 0 //偏移量
    for (i in 0 until size) {
        var value: List<T>
        if (remaider > 0) {
            // The first remainder groups each take one extra item, and offset shifts the later
            // starts. For example, 10 items with size 3 give groups of 4, 3 and 3.
            value = source.subList(i * number + offset, (i + 1) * number + offset + 1)
            remaider--
            offset++
        } else {
            // When size exceeds source.size, number is 0 and the later groups are empty lists.
            value = source.subList(i * number + offset, (i + 1) * number + offset)
        }
        result.add(value)
    }
    return result
}

/**
 * 将列表按每组 splitItemNum 个分组
 *
 * result 中的各 list，结尾的 list 可能与开头长度不一致。
 *
 * @param splitItemNum 每组的数量
 * */
fun <T> List<T>.averageAssignFixLength(splitItemNum: Int): List<List<T>> {
    val list = ArrayList<List<T>>()
    if (this.isEmpty() || splitItemNum <= 0) {
        return list
    }
    // A list that fits in one group is returned as itself, not as a copy.
    if (this.count() <= splitItemNum) {
        list.add(this)
        return list
    }
    //分组的数量
    var groupCount = if (this.count() % splitItemNum == 0) this.count() / splitItemNum else this.count() / splitItemNum + 1
    for (index in 0 until groupCount) {
        val subList = if (index < groupCount - 1) { //不是最后一组
            // subList returns views of the receiver, so changes to the receiver show through in
            // the groups.
            this.subList(index * splitItemNum, (index + 1) * splitItemNum)
        } else { //最后一组
            this.subList(index * splitItemNum, this.count())
        }
        list.add(subList)
    }

    return list
}

@JvmName("averageAssignFixLengthOf")
fun <T> averageAssignFixLength(source: List<T>, splitItemNum: Int): List<List<T>> =
    source.averageAssignFixLength(splitItemNum)
