/*
 * Connects an AuthIdentityFragment to its layout views. bind first runs the parent binder, then
 * looks up each required view by resource id and casts it into the matching fragment field. It
 * also attaches a debounced click listener to the ID-photo progress view and text watchers to the
 * two edit fields. unbind clears the same seven fields after the parent's unbind, so the fields
 * are only usable between the two calls.
 */
package me.ele.shopcenter.ui.authentication.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class AuthIdentityFragment$$ViewBinder<T extends AuthIdentityFragment> extends BaseCreateAuthFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // The parent binder fills the fields declared on BaseCreateAuthFragment before this class
      // fills its own.
      super.bind(finder, target, source);

      View view;
      view = finder.findRequiredView(source, R.id.tv_owner_id_pic, "field 'tvOwnerIdPic'");
      target.tvOwnerIdPic = finder.castView(view, R.id.tv_owner_id_pic, "field 'tvOwnerIdPic'");
      view = finder.findRequiredView(source, R.id.layout_owner_id_pic, "field 'layoutOwnerIdPic'");
      target.layoutOwnerIdPic = finder.castView(view, R.id.layout_owner_id_pic, "field 'layoutOwnerIdPic'");
      view = finder.findRequiredView(source, R.id.iv_owner_id_pic, "field 'ivOwnerIdPic'");
      target.ivOwnerIdPic = finder.castView(view, R.id.iv_owner_id_pic, "field 'ivOwnerIdPic'");
      // The description names both the field and the click method, so the failure message for a
      // missing view reports both uses of it.
      view = finder.findRequiredView(source, R.id.progress_owner_id_pic, "field 'progressOwnerIdPic' and method 'idOnclick'");
      target.progressOwnerIdPic = finder.castView(view, R.id.progress_owner_id_pic, "field 'progressOwnerIdPic'");
      // DebouncingOnClickListener drops clicks that follow another too closely, so a quick double
      // tap does not call idOnclick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.idOnclick();
        }
      });
      view = finder.findRequiredView(source, R.id.et_owner_name, "field 'etOwnerName' and method 'edAuthenticationNameChanged'");
      target.etOwnerName = finder.castView(view, R.id.et_owner_name, "field 'etOwnerName'");
      ((TextView) view).addTextChangedListener(new TextWatcher() {
        // Only onTextChanged forwards to the fragment, so every edit of the name re-checks the
        // submit state while the before and after hooks do nothing.
        @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.edAuthenticationNameChanged(p0);
        }
        @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        @Override public void afterTextChanged(Editable p0) {
        }
      });
      view = finder.findRequiredView(source, R.id.et_owner_id, "field 'etOwnerId' and method 'edAuthenticationIdChanged'");
      target.etOwnerId = finder.castView(view, R.id.et_owner_id, "field 'etOwnerId'");
      ((TextView) view).addTextChangedListener(new TextWatcher() {
        // Same wiring as the name field: each change to the ID text re-runs the submit check.
        @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.edAuthenticationIdChanged(p0);
        }
        @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        @Override public void afterTextChanged(Editable p0) {
        }
      });
      view = finder.findRequiredView(source, R.id.tv_identity_tip, "field 'tvIdentityTip'");
      target.tvIdentityTip = finder.castView(view, R.id.tv_identity_tip, "field 'tvIdentityTip'");
    }

    @Override public void unbind(T target) {
      super.unbind(target);

      // The parent's unbind has already cleared its own fields; these nulls drop this class's
      // references to the old view tree.
      target.tvOwnerIdPic = null;
      target.layoutOwnerIdPic = null;
      target.ivOwnerIdPic = null;
      target.progressOwnerIdPic = null;
      target.etOwnerName = null;
      target.etOwnerId = null;
      target.tvIdentityTip = null;
    }
}
