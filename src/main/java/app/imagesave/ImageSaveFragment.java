/*
 * A fragment that only relays activity results to an ImageSaveFeature supplied by the caller.
 */
package app.imagesave;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.taobao.uikit.feature.features.ImageSaveFeature;

/**
 * 用于保存照片的fragment,onActivityResult回来后由ImageSaveFeature处理
 */
public class ImageSaveFragment extends Fragment {
	/**
	 * Null until setSaveFeature is called; results arriving before then are dropped.
	 */
	private ImageSaveFeature saveFeature;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (null!=saveFeature) {
			// Request code, result code and intent are passed unchanged to the feature.
			saveFeature.D(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 设置处理onActivityResult结果的ImageSaveFeature
	 */
	public void setSaveFeature(ImageSaveFeature feature) {
		saveFeature = feature;
	}
}
