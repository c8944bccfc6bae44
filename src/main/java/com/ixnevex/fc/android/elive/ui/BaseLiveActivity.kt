/*
 * Common base for the live screens; it adds nothing to AppCompatActivity.
 */
package com.ixnevex.fc.android.elive.ui

import androidx.appcompat.app.AppCompatActivity

open class BaseLiveActivity : AppCompatActivity()
