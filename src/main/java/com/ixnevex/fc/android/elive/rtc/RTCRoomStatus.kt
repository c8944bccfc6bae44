package com.ixnevex.fc.android.elive.rtc

/** Co-hosting: none, asked and waiting for the host, in the host's RTC room. */
enum class RTCRoomStatus { IDLE, WAIT_ACCEPT, ACCEPTED }
