package com.ixnevex.fc.usercenter.usecase

import android.content.Context

import com.google.gson.Gson

import java.io.InputStream

/**
 * Returns fileName from the init.json asset ("" when it has none). It throws if the asset is missing or the JSON cannot
 * be parsed.
 */
fun getConfigName(context: Context): String {
    val open: InputStream = context.applicationContext.assets.open("init.json")
    val size = open.available()

    val bufferA = ByteArray(size)
    open.read(bufferA)
    open.close()
    val json = String(bufferA)
    val gson = Gson()
    val fromJson = gson.fromJson<ConfigFile>(json, ConfigFile::class.java)

    return fromJson.fileName ?: ""
}
