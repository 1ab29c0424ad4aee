/*
 * Fills and clears the RecyclerView field of AddOrderProductTypeView for ButterKnife: bind looks
 * the view up by id in the source, failing if it is absent, then casts it into the field, and
 * unbind sets the field back to null.
 */
package me.ele.shopcenter.widge.addorder;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class AddOrderProductTypeView$$ViewBinder<T extends AddOrderProductTypeView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_ordder_product_type_recyleview, "field 'produceTypeRecyleView'");
    target.produceTypeRecyleView = finder.castView(view, R.id.add_ordder_product_type_recyleview, "field 'produceTypeRecyleView'");
  }

  @Override
  public void unbind(T target) {
    target.produceTypeRecyleView = null;
  }
}
