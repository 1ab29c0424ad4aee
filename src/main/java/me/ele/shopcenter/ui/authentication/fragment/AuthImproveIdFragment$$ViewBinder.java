/*
 * Wires the fragment's four views when binding and clears them when unbinding. bind looks up each
 * required view by id in the source, casts it into the matching target field, and attaches
 * listeners. A debounced click on the progress view calls idOnclick. Each text change in either
 * edit field calls the matching changed method with the new text. unbind only nulls the four
 * fields and leaves the listeners attached to the views.
 */
package me.ele.shopcenter.ui.authentication.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class AuthImproveIdFragment$$ViewBinder<T extends me.ele.shopcenter.ui.authentication.fragment.AuthImproveIdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_owner_id_pic, "field 'ivOwnerIdPic'");
    target.ivOwnerIdPic = finder.castView(view, R.id.iv_owner_id_pic, "field 'ivOwnerIdPic'");
    // The progress view, not the image view, takes the click, so tapping the progress area is what
    // starts picture selection.
    view = finder.findRequiredView(source, R.id.progress_owner_id_pic, "field 'progressOwnerIdPic' and method 'idOnclick'");
    target.progressOwnerIdPic = finder.castView(view, R.id.progress_owner_id_pic, "field 'progressOwnerIdPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.idOnclick();
        }
      });
    view = finder.findRequiredView(source, R.id.et_owner_name, "field 'etOwnerName' and method 'edAuthenticationNameChanged'");
    target.etOwnerName = finder.castView(view, R.id.et_owner_name, "field 'etOwnerName'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.edAuthenticationNameChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    // Same wiring as the name field, so every ID edit also re-checks whether submit is allowed.
    view = finder.findRequiredView(source, R.id.et_owner_id, "field 'etOwnerId' and method 'edAuthenticationIdChanged'");
    target.etOwnerId = finder.castView(view, R.id.et_owner_id, "field 'etOwnerId'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.edAuthenticationIdChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this the fragment's view fields are null, so code that runs later must not use them.
    target.ivOwnerIdPic = null;
    target.progressOwnerIdPic = null;
    target.etOwnerName = null;
    target.etOwnerId = null;
  }
}
