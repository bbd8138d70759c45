/*
 * Shows one image full screen from a file path passed in the intent's "bdu" bundle under "list",
 * decoded at reduced resolution. The back button closes it.
 */
package com.elrovio.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

/**
 * 显示大图片的activity
 *
 */
public class ImageBigActivity extends Activity{

	private ImageView imageview;
	private Button button_back;
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.picbig);
		imageview = (ImageView)findViewById(R.id.imageBig);
		
		button_back=(Button)findViewById(R.id.image_back);
		
		Bundle bundle=getIntent().getBundleExtra("bdu");
		url = (String) bundle.get("list");
		
		BitmapFactory.Options option = new BitmapFactory.Options(); 
        // 数值越高，图片像素越低 
        option.inSampleSize=2;
        // inSampleSize 2 halves both sides: a 4000×3000 file decodes to 2000×1500, a quarter of
        // the pixels. If the file cannot be decoded, decodeFile returns null and the view shows
        // nothing.
        Bitmap bm = BitmapFactory.decodeFile(url,option);
        imageview.setImageBitmap(bm);    
	}
	
	public void image_back(View v){
		finish();
	}
	
}
