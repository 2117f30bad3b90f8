/*
 * Describes a divider row for a FastAdapter list. It binds no data, so its ViewHolder only wraps
 * the inflated layout, and bindView is left to the base item.
 */
package com.welmevo.inshad.view.listitems;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmevo.inshad.R;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.utils.ViewHolderFactory;

/**
 * A thin rule between rows, which cannot be clicked.
 */
public class DividerItem extends AbstractItem<DividerItem, DividerItem.ViewHolder> {

    public DividerItem() {
        // The row is marked disabled from construction, so FastAdapter treats it as neither
        // selectable nor clickable.
        withEnabled(false);
    }

    @Override
    public int getType() {
        return R.id.divider_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_divider;
    }

    private static final ViewHolderFactory<? extends ViewHolder> FACTORY = new ItemFactory();

    @Override
    public ViewHolderFactory<? extends ViewHolder> getFactory() {
        return FACTORY;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    private static class ItemFactory implements ViewHolderFactory<ViewHolder> {
        public ViewHolder create(View v) {
            return new ViewHolder(v);
        }
    }
}
