/*
 * Lets the user pick an image with the document picker and uploads it as Base64 PNG text. onCreate
 * shows the current image from a URL extra and wires only the picker. onActivityResult decodes the
 * chosen URI through loadBitmap and correctOrientation, stores it in bmp and only then wires the
 * upload button, so the upload listener runs only after bmp has been set. On API 24 and later the
 * image is rotated by its EXIF orientation, cropped square and scaled to 256x256. Below that it is
 * uploaded as decoded.
 */
package com.prinevia.flier.activities.mypage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.utils.LoggerHolder
import de.hdodenhof.circleimageview.CircleImageView
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class MypageProfileImageEditorActivity : BaseActivity()
{
	lateinit var bmp : Bitmap

	/**
	 * Request code used to match the picker's result in onActivityResult.
	 */
	private var pickRequestCode = 1000

	val uploader = ProfileImageRepository()

	override fun getLayoutId() = R.layout.mypage_profile_image_editor

	override fun getHideableView() = findViewById<View>(R.id.mBlankView)

	@Throws(IOException::class)
	private fun loadBitmap(uri : Uri) : Bitmap
	{
		// The same URI is opened twice: the descriptor is decoded for pixels, and the separate
		// stream is read by ExifInterface for orientation. If the stream is null, the bitmap is
		// returned uncorrected.
		val fileDescriptor : ParcelFileDescriptor? = contentResolver?.openFileDescriptor(uri, "r")
		val inputStream : InputStream? = contentResolver?.openInputStream(uri)
		var bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor?.fileDescriptor)
		fileDescriptor?.close()

		inputStream?.use {
			bitmap = correctOrientation(it, bitmap)
		}

		return bitmap
	}

	/**
	 * Crops the top-left square of side min(width, height), rotates it and scales it to 256x256.
	 * For example, 4000x3000 gives a 3000x3000 crop and then 256x256. The source bitmap is
	 * recycled unless it is the result, so callers must use only the returned bitmap.
	 */
	private fun rotateBitmap(bitmap : Bitmap, degree : Float) : Bitmap
	{
		val matrix = Matrix()
		matrix.postRotate(degree)
		val size = if (bitmap.height <= bitmap.width) bitmap.height else bitmap.width
		val org = Bitmap.createBitmap(bitmap, 0, 0, size, size, matrix, true)
		val scaled = Bitmap.createScaledBitmap(org, 256, 256, true)
		if (scaled !== bitmap) bitmap.recycle()
		return scaled
	}

	@SuppressLint("NewApi")
	@Throws(IOException::class)
	fun correctOrientation(inputStream : InputStream, bitmap : Bitmap) : Bitmap
	{
		// ExifInterface's InputStream constructor needs API 24, hence this check and the lint
		// suppression.
		return if (Build.VERSION.SDK_INT >= 24)
		{
			val exif = ExifInterface(inputStream)
			// A missing tag defaults to normal, giving 0. Flip and transpose values also give 0.
			// Even then rotateBitmap still crops and scales.
			val angle = when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
			{
				ExifInterface.ORIENTATION_ROTATE_90 -> 90f
				ExifInterface.ORIENTATION_ROTATE_180 -> 180f
				ExifInterface.ORIENTATION_ROTATE_270 -> 270f
				else -> 0f
			}

			rotateBitmap(bitmap, angle)
		}
		else
		{
			bitmap
		}
	}

	fun bindUploadButton()
	{
		findViewById<TextView>(R.id.upload_button).setBackgroundResource(R.drawable.shape_sign_in_btn)

		findViewById<TextView>(R.id.upload_button).setOnClickListener {
			val stream = ByteArrayOutputStream()
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, stream)
			val bytes = stream.toByteArray()
			// DEFAULT inserts line breaks into the encoded text.
			val imageString = Base64.encodeToString(bytes, Base64.DEFAULT)

			// No error handler is given here, and a false result leaves the screen open.
			uploader.uploadProfileImage(imageString).subscribe { success ->
				if (success)
				{
					SummaryReadingState.instance.summaryFlag = true
					finish()
				}
			}
		}
	}

	fun bindPickButton()
	{
		findViewById<FrameLayout>(R.id.image_picker).setOnClickListener {
			// The openable category limits results to content that can be opened as a stream,
			// which loadBitmap needs.
			val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
			intent.addCategory(Intent.CATEGORY_OPENABLE)
			intent.type = "image/*"
			startActivityForResult(intent, pickRequestCode)
		}
	}

	override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?)
	{
		super.onActivityResult(requestCode, resultCode, data)

		// Results for other requests, cancelled picks and missing data are ignored.
		if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK && data != null)
		{
			val uri = data.data
			try
			{
				// A null URI throws here and is caught and logged below, as are decode and EXIF
				// errors.
				bmp = loadBitmap(uri!!)
				findViewById<CircleImageView>(R.id.profile_image).setImageBitmap(bmp)
				bindUploadButton()
			}
			catch (e : Exception)
			{
				LoggerHolder.logger.log("error $e")
			}
		}
	}

	override fun onCreate(savedInstanceState : Bundle?)
	{
		super.onCreate(savedInstanceState)

		setupToolbar(false, getString(R.string.mypage_icon_setting))

		val url = intent.getStringExtra(EXTRA_IMAGE_KEY)
		Glide.with(this).load(url).into(findViewById<CircleImageView>(R.id.profile_image))
		bindPickButton()
	}

	override fun onClick(v : View?)
	{
	}

	companion object
	{
		private val EXTRA_IMAGE_KEY = "intent_image"

		fun createIntent(context : Context, image : String) : Intent
		{
			val intent = Intent(context, MypageProfileImageEditorActivity::class.java)
			intent.putExtra(EXTRA_IMAGE_KEY, image)
			return intent
		}
	}
}
