/*
 * Handles the storage-permission button in a bottom sheet. If either read or write external
 * storage is missing, it asks for both. Otherwise it tells the activity the permission is already
 * granted. The sheet is closed in either case.
 */
package app.browser.ui

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.milavia.app.browser.browser.BrowserActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

class StoragePermissionClickListener(
    private val activity: BrowserActivity,
    private val dialog: BottomSheetDialog,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val permission: MutableList<String> = ArrayList()
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Both permissions are added together even when only one is missing.
            permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permission.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (permission.isNotEmpty()) {
            val permissions = permission.toTypedArray()
            // Request code 100 identifies this request in the activity's permission-result
            // callback.
            ActivityCompat.requestPermissions(
                activity,
                permissions, 100
            )
        } else {
            activity.onStoragePermissionGranted()
        }
        dialog.cancel()
    }
}
