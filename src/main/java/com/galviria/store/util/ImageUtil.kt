package com.galviria.store.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Environment
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt
import kotlin.random.Random

/**
 * 图片处理
 */
object ImageUtil {

    /**
     * 压缩图片
     *
     * @param inputPath     filePath
     * @param requestWidth  resizeWidth
     * @param requestHeight resizeHeight
     * @param quality       quality
     * @return 压缩后的文件路径
     */
    fun compressImage(inputPath: String, quality: Int = 100, requestWidth: Int = 1000, requestHeight: Int = 1000): String {

        // 检查存储路径是否存在，不存在则创建
        val fullPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/galviriaTempImages"
        // mkdir creates only the last directory, and its result is not checked. If creation fails,
        // the write below throws, the exception is caught, and the path is still returned.
        val file = File(fullPath)
        if (!file.exists()) {
            try {
                file.mkdir()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 创建新文件
        val fileName = "A_IMG_" + System.currentTimeMillis() + "_" + (Random.nextInt(1000, 9999)) + ".jpeg"
        // The returned path is built before any writing. It may name a file that was never created
        // if decoding or writing fails.
        val savePath = "$file/$fileName"

        // 压缩图片
        try {
            // Any failure from here on is only printed. The caller still gets savePath, so check
            // that the file exists before using it.
            FileOutputStream(savePath).use { out ->
                processBitmap(inputPath, requestWidth, requestHeight).compress(Bitmap.CompressFormat.JPEG, quality, out)
                out.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            File(savePath).delete()
        }

        // 返回文件路径
        return savePath
    }

    /**
     * 处理照片方向问题
     *
     * @param filePath      路径
     * @param requestWidth  要求宽度
     * @param requestHeight 要求高度
     * @return Bitmap
     */
    fun processBitmap(filePath: String, requestWidth: Int = 1000, requestHeight: Int = 1000): Bitmap {
        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options().apply {
            // With bounds-only decoding no pixels are loaded. The call returns null and only fills
            // outWidth and outHeight.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(filePath, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, requestWidth, requestHeight)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        // This decodes at roughly 1/inSampleSize of the original size in each dimension.
        val bitmap = BitmapFactory.decodeFile(filePath, options)

        // 读取照片方向信息
        val exif = ExifInterface(filePath)
        // A file without an orientation tag counts as normal, so no rotation is applied.
        val orientation: Int = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        // 纠正照片方向
        val matrix = Matrix()
        // Only the three pure rotations are corrected. Mirrored and transposed orientations leave
        // the matrix as identity.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                matrix.postRotate(90f)
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                matrix.postRotate(180f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                matrix.postRotate(270f)
            }
        }
        // 创建纠正好照片方向的 Bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

    }

    /**
     * 获取合适的 inSampleSize
     *
     * @param options       options
     * @param requestWidth  要求宽度
     * @param requestHeight 要求高度
     * @return inSampleSize
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, requestWidth: Int = 1000, requestHeight: Int = 1000): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        // Images that already fit inside the requested box keep a sample size of 1.
        if (height > requestHeight || width > requestWidth) {
            // The ratio is rounded, not floored. A 4000x3000 image with a 1000x1000 request gives
            // ratios 3 and 4, so 4 is used. 1400/1000 rounds to 1, so no downsampling happens.
            val halfHeight = (height.toFloat() / requestHeight).roundToInt()
            val halfWidth = (width.toFloat() / requestWidth).roundToInt()
            // Choose the largest ratio as inSampleSize value
            inSampleSize = if (halfHeight > halfWidth) halfHeight else halfWidth
        }
        return inSampleSize
    }
}
