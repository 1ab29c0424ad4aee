package me.ele.shopcenter.components;

import butterknife.ButterKnife;

/**
 * View binder of {@link BaseListFragment}: its list is made in code, so it binds no view; the
 * binders of list fragments with layouts extend it.
 */
public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
    }

    @Override
    public void unbind(T target) {
    }
}
