package org.quavetor.lib.utils.extends_

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Epoch milliseconds as "yyyy-MM-dd HH:mm". */
fun toDateText(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(time))
