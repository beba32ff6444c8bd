package com.galviria.store

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A stand-in for the phone's photo gallery, a device the start command and the tests have no
 * other way to: the media store's provider (authority "media") with three plain generated
 * pictures (red, green, blue squares in the public Pictures folder), newest first, so the image
 * picker lists them; the app may read them, as if the user had allowed it. It answers queries of
 * MediaStore.Images and opens the pictures; nothing is ever added or changed.
 */
class StandInGallery : ContentProvider() {
    private val pictures by lazy {
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        listOf("red" to Color.RED, "green" to Color.GREEN, "blue" to Color.BLUE).map { (name, colour) ->
            File(folder, "$name.png").apply {
                val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
                outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME)
        return MatrixCursor(columns).apply {
            pictures.forEachIndexed { index, file ->
                val id = pictures.size - index
                addRow(columns.map { column ->
                    when (column) {
                        MediaStore.Images.Media._ID -> id
                        MediaStore.Images.Media.DATA -> file.path
                        MediaStore.Images.Media.DISPLAY_NAME -> file.name
                        MediaStore.Images.Media.DATE_ADDED -> 1_700_000_000L + id
                        else -> null
                    }
                })
            }
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(pictures[pictures.size - uri.lastPathSegment!!.toInt()], ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /** Puts the gallery in the media store's place and lets the app read its pictures. */
        fun install(app: Application) {
            Robolectric.setupContentProvider(StandInGallery::class.java, MediaStore.AUTHORITY)
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        }
    }
}
