/*
 * Replaces an item in a Compose SnapshotStateList in place so that the list's observers see the
 * change.
 */
package com.galviria.store.util

import androidx.compose.runtime.snapshots.SnapshotStateList

fun <T> SnapshotStateList<T>.updateElement(predicate: (T) -> Boolean, transform: (T) -> T) {
  val element = this.find(predicate)
  if (element != null) {
    // Only the first match is replaced; removing and then inserting at the same index keeps its
    // position.
    val index = this.indexOf(element)
    this.removeAt(index)
    this.add(index, transform(element))
  }
}

@JvmName("updateElementIn")
fun <T> updateElement(collection: SnapshotStateList<T>, filter: (T) -> Boolean, update: (T) -> T) =
  collection.updateElement(filter, update)
