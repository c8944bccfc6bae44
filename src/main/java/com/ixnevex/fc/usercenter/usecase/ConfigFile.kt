/*
 * Holds a config file name that Gson reads from the JSON key config_file.
 */
package com.ixnevex.fc.usercenter.usecase

import com.google.gson.annotations.SerializedName

internal data class ConfigFile(@SerializedName("config_file") var fileName: String?)
