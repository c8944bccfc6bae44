/*
 * The connection state of the socket: disconnected, connecting or connected.
 */
package com.ixnevex.fc.android.elive.ws

enum class WsStatus { disConnect, connecting, connected }
