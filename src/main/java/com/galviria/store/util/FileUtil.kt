/*
 * File helpers on plain path strings that give a file's contents as Base64, its bare name, or
 * delete it.
 */
package com.galviria.store.util

import java.io.File
import java.nio.file.Files
import java.util.Base64

object FileUtil {

    /**
     * 将文件内容转换为 Base64 字符串
     */
    fun fileToBase64String(filePath: String): String {
        return try {
            val file = File(filePath)
            // Loads the entire file into memory in one read.
            val bytes = Files.readAllBytes(file.toPath()) // 读取文件字节
            Base64.getEncoder().encodeToString(bytes) // 将字节数组编码为 Base64 字符串
        } catch (e: Exception) {
            // Any failure is printed and yields an empty string, which an empty file also
            // produces.
            e.printStackTrace()
            "" // 转换失败时返回空字符串
        }
    }

    fun getFileName(filePath: String): String {
        val file = File(filePath)
        return file.name
    }

    fun deleteFile(filePath: String): Boolean {
        // Returns false instead of throwing when the file is absent or cannot be removed.
        return File(filePath).delete()
    }
}
