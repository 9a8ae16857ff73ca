/*
 * Open Dialog subclass that adds no behavior to Dialog.
 */
package com.milavia.app.browser.base

import android.app.Dialog
import android.content.Context

open class BaseDialog(context: Context) : Dialog(context)
