// Part of the replacement for the outside image picker github.leavesczy.matisse (see Matisse.kt): the picker
// screen. It lists the images of the device's media store, newest first, in a grid of the given column count;
// a tap selects or unselects an image (up to maxSelectable, numbered in the order picked), and the confirm
// button returns the selection through MatisseContract.
package github.leavesczy.matisse

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.galviria.store.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MatisseActivity : ComponentActivity() {
    private class Picture(val uri: Uri, val resource: MediaResource)

    private val pictures = mutableStateListOf<Picture>()
    private val selected = mutableStateListOf<MediaResource>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val matisse = intent.getSerializableExtra(SETTINGS) as Matisse
        val permission =
            if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
        val askPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                load(matisse.mediaType)
            } else {
                Toast.makeText(this, R.string.matisse_read_media_permission_denied, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            load(matisse.mediaType)
        } else {
            askPermission.launch(permission)
        }
        setContent { Picker(matisse) }
    }

    private fun load(mediaType: MediaType) {
        lifecycleScope.launch {
            pictures += withContext(Dispatchers.IO) { query(mediaType) }
        }
    }

    @Suppress("DEPRECATION")
    private fun query(mediaType: MediaType): List<Picture> {
        val collection = when (mediaType) {
            MediaType.ImageOnly -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val columns = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME)
        val order = "${MediaStore.Images.Media.DATE_ADDED} DESC"
        return contentResolver.query(collection, columns, null, null, order)?.use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    val path = cursor.getString(1) ?: continue
                    val name = cursor.getString(2) ?: path.substringAfterLast('/')
                    add(Picture(ContentUris.withAppendedId(collection, cursor.getLong(0)), MediaResource(path, name)))
                }
            }
        }.orEmpty()
    }

    private fun toggle(resource: MediaResource, maxSelectable: Int) {
        if (selected.remove(resource)) return
        if (selected.size < maxSelectable) {
            selected += resource
        } else {
            val limit = getString(R.string.matisse_limit_the_number_of_image, maxSelectable)
            Toast.makeText(this, limit, Toast.LENGTH_SHORT).show()
        }
    }

    private fun confirm() {
        setResult(RESULT_OK, Intent().putExtra(RESULT, ArrayList(selected)))
        finish()
    }

    @Composable
    private fun Picker(matisse: Matisse) {
        Column(modifier = Modifier.fillMaxSize().background(colorResource(R.color.matisse_main_page_background_color))) {
            // The top bar only shows the default bucket name and offers no way to switch albums.
            // The Matisse library's picker lets the user choose among the device's image folders.
            Text(
                text = stringResource(R.string.matisse_default_bucket_name),
                color = colorResource(R.color.matisse_top_bar_text_color),
                fontSize = 18.sp,
                modifier = Modifier.fillMaxWidth()
                    .background(colorResource(R.color.matisse_top_bar_background_color))
                    .padding(16.dp)
            )
            LazyVerticalGrid(columns = GridCells.Fixed(matisse.gridColumns), modifier = Modifier.weight(1f)) {
                items(pictures, key = { it.uri.toString() }) { picture ->
                    val number = selected.indexOf(picture.resource) + 1
                    Box(
                        modifier = Modifier.padding(1.dp).aspectRatio(1f)
                            .background(colorResource(R.color.matisse_media_item_background_color))
                            .clickable { toggle(picture.resource, matisse.maxSelectable) }
                    ) {
                        matisse.imageEngine.Thumbnail(picture.uri, Modifier.fillMaxSize())
                        if (number > 0) {
                            Box(Modifier.fillMaxSize().background(colorResource(R.color.matisse_media_item_scrim_color_when_selected)))
                            Text(
                                text = "$number",
                                color = colorResource(R.color.matisse_check_box_text_color),
                                modifier = Modifier.align(Alignment.TopEnd).padding(6.dp)
                                    .background(colorResource(R.color.matisse_check_box_circle_fill_color), CircleShape)
                                    .padding(horizontal = 8.dp, vertical = 2.dp)
                            )
                        }
                    }
                }
            }
            // This bar offers only back and confirm. The library's picker also has a preview
            // button that shows the picked images full size before confirming.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .background(colorResource(R.color.matisse_bottom_navigation_bar_background_color))
                    .padding(horizontal = 8.dp)
            ) {
                TextButton(onClick = { finish() }) {
                    Text(stringResource(R.string.matisse_back), color = colorResource(R.color.matisse_sure_text_color))
                }
                Box(Modifier.weight(1f))
                TextButton(onClick = { confirm() }, enabled = selected.isNotEmpty()) {
                    Text(
                        text = "${stringResource(R.string.matisse_sure)} (${selected.size}/${matisse.maxSelectable})",
                        color = colorResource(
                            if (selected.isNotEmpty()) R.color.matisse_sure_text_color
                            else R.color.matisse_sure_text_color_if_disable
                        )
                    )
                }
            }
        }
    }

    companion object {
        const val SETTINGS = "github.leavesczy.matisse.SETTINGS"
        const val RESULT = "github.leavesczy.matisse.RESULT"
    }
}
