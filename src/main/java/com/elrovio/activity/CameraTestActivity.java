/*
 * Scans a code with the camera and returns the first result to the caller under "Code". The camera
 * (opened in onResume) and the preview surface (reported through surfaceCreated) become ready in
 * either order. Each side checks for the other, so whichever is ready second starts the preview.
 * Each preview frame goes to onPreviewFrame, which decodes its luminance plane with zxing and
 * finishes the activity on the first success. onPause detaches the callback and releases the
 * camera so a later resume can open it again.
 */
package com.elrovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elrovio.comm.MyApplication;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫码：摄像头预览帧（NV21）用 zxing 解码，第一个结果作为 "Code" 返回
 */
public class CameraTestActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	Camera mCamera;
	SurfaceHolder holder;
	int width;
	int height;
	/**
	 * Set on the first successful decode, so frames delivered before finish() takes effect are
	 * ignored instead of setting a second result.
	 */
	boolean found = false;
	MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zbar_capture);
		holder = ((SurfaceView) findViewById(R.id.cameraPreview)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			mCamera = Camera.open();
			// The preview size is read once here, and onPreviewFrame assumes every frame buffer
			// uses these dimensions.
			Camera.Size size = mCamera.getParameters().getPreviewSize();
			width = size.width;
			height = size.height;
			mCamera.setPreviewCallback(this);
			if (holder.getSurface() != null && holder.getSurface().isValid())
				startPreview();
		} catch (Exception e) {
			MyApplication.WriteLog("打开摄像头失败 " + e.getMessage());
			Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
		}
	}

	void startPreview() {
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (Exception e) {
			MyApplication.WriteLog("预览失败 " + e.getMessage());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null) {
			// The callback is cleared before stopping and releasing, so no frame is delivered for
			// a camera that is being released.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera != null)
			startPreview();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void onPreviewFrame(byte[] data, Camera camera) {
		// The luminance source reads a width*height Y plane from the start of the buffer. For
		// example, 640x480 needs at least 307200 bytes; a shorter buffer is skipped.
		if (found || data == null || data.length < width * height)
			return;
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			found = true;
			setResult(RESULT_OK, new Intent().putExtra("Code", result.getText()));
			finish();
		} catch (ReaderException e) {
			// 本帧没有识别到，等下一帧
		} finally {
			// Runs after both success and failure, so no decoder state carries over into the next
			// frame.
			reader.reset();
		}
	}
}
