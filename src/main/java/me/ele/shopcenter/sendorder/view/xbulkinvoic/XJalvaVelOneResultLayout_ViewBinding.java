/*
 * Binds XJalvaVelOneResultLayout for ButterKnife. It looks up the five annotated widgets in the
 * source view, assigns them to the target's fields, and routes clicks on the confirm view to
 * confirmClick. unbind reverses this and may run only once.
 */
package me.ele.shopcenter.sendorder.view.xbulkinvoic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.ViewIds;

import me.ele.shopcenter.sendorder.view.MaxHeightRecyclerView;

public class XJalvaVelOneResultLayout_ViewBinding implements Unbinder {
  private XJalvaVelOneResultLayout target;

  /**
   * Keeps the confirm view so that unbind can remove the click listener attached here.
   */
  private View view11bf;

  @UiThread
  public XJalvaVelOneResultLayout_ViewBinding(XJalvaVelOneResultLayout target) {
    // A custom view binds itself, so the target also serves as the view tree that is searched.
    this(target, target);
  }

  @UiThread
  public XJalvaVelOneResultLayout_ViewBinding(final XJalvaVelOneResultLayout target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name goes into that error message.
    target.mJalvaVelOneResultIconImageView = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_end_one_result_icon_imageview, "field 'mJalvaVelOneResultIconImageView'", ImageView.class);
    target.mJalvaVelOneResultTitlteTextView = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_end_one_result_title_textview, "field 'mJalvaVelOneResultTitlteTextView'", TextView.class);
    target.mJalvaVelOneResultContentTextView = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_end_one_result_content_textview, "field 'mJalvaVelOneResultContentTextView'", TextView.class);
    target.mJalvaVelOneResultRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_end_one_result_recyclerview, "field 'mJalvaVelOneResultRecyclerView'", MaxHeightRecyclerView.class);
    // The confirm view is looked up once and used both for the field and for the click listener,
    // so both refer to the same widget.
    view = Utils.findRequiredView(source, ViewIds.bulk_invoice_end_one_result_confim, "field 'mJalvaVelOneResultConfimTextView' and method 'confirmClick'");
    target.mJalvaVelOneResultConfimTextView = Utils.castView(view, ViewIds.bulk_invoice_end_one_result_confim, "field 'mJalvaVelOneResultConfimTextView'", TextView.class);
    view11bf = view;
    // The debouncing listener ignores further clicks until its re-enable step has run on the main
    // thread. A fast double tap therefore calls confirmClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XJalvaVelOneResultLayout target = this.target;
    // target is null after a first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJalvaVelOneResultIconImageView = null;
    target.mJalvaVelOneResultTitlteTextView = null;
    target.mJalvaVelOneResultContentTextView = null;
    target.mJalvaVelOneResultRecyclerView = null;
    target.mJalvaVelOneResultConfimTextView = null;

    // Removing the listener drops the view's reference to the target.
    view11bf.setOnClickListener(null);
    view11bf = null;
  }
}
