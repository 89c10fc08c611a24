@file:JvmName("HomeWidgetProviderKt")

package com.syviza.android.homewidget

/**
 * One log tag shared by all widget classes in this package.
 */
const val TAG = "MyWidgetProvider"
