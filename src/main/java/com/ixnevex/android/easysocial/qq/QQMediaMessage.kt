package com.ixnevex.android.easysocial.qq

import android.os.Bundle
import com.ixnevex.android.easysocial.base.IMediaMessage

/** QQ share parameters shared as they are. */
class QQMediaMessage(val bundle: Bundle) : IMediaMessage
