/*
 * Wires OcrPreviewActivity's annotated fields to the views in its layout. bind looks up each
 * required view by id, casts it to the field's type and assigns it. The use button and the
 * change-location text also get debounced click listeners that call backWithUse and changePoi.
 * unbind clears the same seven fields so the activity drops its view references.
 */
package me.ele.shopcenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import me.ele.shopcenter.R;

public class OcrPreviewActivity$$ViewBinder<T extends OcrPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.et_ocr_phone, "field 'mEtOcrPhone'");
    target.mEtOcrPhone = finder.castView(view, R.id.et_ocr_phone, "field 'mEtOcrPhone'");
    view = finder.findRequiredView(source, R.id.et_ocr_address, "field 'mEtOcrAddress'");
    target.mEtOcrAddress = finder.castView(view, R.id.et_ocr_address, "field 'mEtOcrAddress'");
    view = finder.findRequiredView(source, R.id.tv_ocr_poi_name, "field 'mTvOcrPoiName'");
    target.mTvOcrPoiName = finder.castView(view, R.id.tv_ocr_poi_name, "field 'mTvOcrPoiName'");
    view = finder.findRequiredView(source, R.id.tv_ocr_poi_address, "field 'mTvOcrPoiAddress'");
    target.mTvOcrPoiAddress = finder.castView(view, R.id.tv_ocr_poi_address, "field 'mTvOcrPoiAddress'");
    view = finder.findRequiredView(source, R.id.iv_ocr_static_map, "field 'mIvOcrStaticMap'");
    target.mIvOcrStaticMap = finder.castView(view, R.id.iv_ocr_static_map, "field 'mIvOcrStaticMap'");
    view = finder.findRequiredView(source, R.id.bt_ocr_use, "field 'mBtOcrUse' and method 'backWithUse'");
    target.mBtOcrUse = finder.castView(view, R.id.bt_ocr_use, "field 'mBtOcrUse'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap does not run backWithUse twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backWithUse();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ocr_change_poi, "field 'mTvOcrChangePoi' and method 'changePoi'");
    target.mTvOcrChangePoi = finder.castView(view, R.id.tv_ocr_change_poi, "field 'mTvOcrChangePoi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam casts the clicked view to TextView for changePoi's parameter; the strings only
        // feed its error message.
        target.changePoi(finder.<TextView>castParam(p0, "doClick", 0, "changePoi", 0));
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtOcrPhone = null;
    target.mEtOcrAddress = null;
    target.mTvOcrPoiName = null;
    target.mTvOcrPoiAddress = null;
    target.mIvOcrStaticMap = null;
    target.mBtOcrUse = null;
    target.mTvOcrChangePoi = null;
  }
}
