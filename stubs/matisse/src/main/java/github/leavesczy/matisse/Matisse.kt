// Replacement for the outside image picker github.leavesczy.matisse, which no registry here serves. Written from
// this app's callers (customer profile avatar, order review photos), with only what they use: the settings they
// pass, the result contract they launch and the fields of a picked image that they read. The picker itself is
// MatisseActivity. Camera capture is not offered: MediaStoreCaptureStrategy is accepted and not used.
package github.leavesczy.matisse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import java.io.Serializable

// What the picker shows and how much may be picked; handed to MatisseActivity through its Intent.
class Matisse(
    val maxSelectable: Int,
    val imageEngine: CoilImageEngine,
    val gridColumns: Int,
    val captureStrategy: MediaStoreCaptureStrategy,
    val mediaType: MediaType,
) : Serializable

// A picked image: its file path and display name.
data class MediaResource(val path: String, val name: String) : Serializable

enum class MediaType { ImageOnly }

class MediaStoreCaptureStrategy : Serializable

// Draws the picker's thumbnails with Coil.
class CoilImageEngine : Serializable {
    @Composable
    fun Thumbnail(uri: Uri, modifier: Modifier) {
        AsyncImage(model = uri, contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
    }
}

// Opens the picker; gives the picked images, or null when the user backs out.
class MatisseContract : ActivityResultContract<Matisse, List<MediaResource>?>() {
    override fun createIntent(context: Context, input: Matisse): Intent =
        Intent(context, MatisseActivity::class.java).putExtra(MatisseActivity.SETTINGS, input)

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun parseResult(resultCode: Int, intent: Intent?): List<MediaResource>? =
        if (resultCode == Activity.RESULT_OK) intent?.getSerializableExtra(MatisseActivity.RESULT) as? List<MediaResource>
        else null
}
