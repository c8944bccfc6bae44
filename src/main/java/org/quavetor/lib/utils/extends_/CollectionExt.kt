package org.quavetor.lib.utils.extends_

/** False for null too. */
fun <T> Collection<T>?.isNotEmpty(): Boolean = this != null && this.size > 0
