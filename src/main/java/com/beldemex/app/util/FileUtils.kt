/*
 * Two file helpers. One writes a bitmap as a JPEG into the app's external Pictures directory and
 * returns that file. The other reads a whole asset into a string. Both catch IOException and
 * return null.
 */
package com.beldemex.app.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileUtils {

    fun getImageGalleryFile(context : Context, bmp : Bitmap?, filename : String) : File?{
        var file : File? = null
        val fos: FileOutputStream
        var success: Boolean?
        try {
            val directory = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath)
            if (!directory.exists()) directory.mkdir()

            // The .jpg extension is added here, and FileOutputStream overwrites any existing file
            // with that name.
            file = File(directory, "$filename.jpg")
            fos = FileOutputStream(file)
            // A null bitmap leaves success null, which counts as a failure below.
            success = bmp?.compress(Bitmap.CompressFormat.JPEG, 70, fos)
            fos.flush()
            fos.close()
            if(success != true) file = null
        } catch (e: IOException) {
            e.printStackTrace()
            file = null
        }
        return file
    }


    fun loadJSONFromAsset(context: Context, fileName : String): String? {
        var json: String? = null
        try {
            val input = context.assets.open(fileName)
            // available() sets the buffer size and a single read() fills it. The bytes are then
            // decoded with the platform's default charset.
            val size = input.available()

            val buffer = ByteArray(size)

            input.read(buffer)

            input.close()

            // byte buffer into a string
            json = String(buffer)

        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }

        return json

    }
}
