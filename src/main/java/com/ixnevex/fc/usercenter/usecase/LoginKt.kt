package com.ixnevex.fc.usercenter.usecase

import android.content.Context

import com.google.gson.Gson

import java.io.InputStream

/**
 * Returns fileName from the init.json asset ("" when it has none). It throws if the asset is missing or the JSON cannot
 * be parsed.
 */
fun getConfigName(context: Context): String {
    val input: InputStream = context.applicationContext.assets.open("init.json")
    val size = input.available()

    val buffer = ByteArray(size)
    input.read(buffer)
    input.close()
    val json = String(buffer)
    val gson = Gson()
    val configFile = gson.fromJson<ConfigFile>(json, ConfigFile::class.java)

    return configFile.fileName ?: ""
}
