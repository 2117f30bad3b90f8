package com.welmevo.inshad.view.listitems;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmevo.inshad.R;
import com.welmevo.inshad.view.widgets.HorizontalListView;
import com.welmevo.library.view.utils.UiHelper;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.utils.ViewHolderFactory;

import java.util.List;

/**
 * A list row that hosts a nested horizontal list, driven by whatever adapter is attached to the
 * item.
 */
public class HorizontalListItem extends AbstractItem<HorizontalListItem, HorizontalListItem.ViewHolder> {

    public HorizontalListView.Adapter adapter;

    public HorizontalListItem withAdapter(HorizontalListView.Adapter adapter){
        this.adapter = adapter;
        return this;
    }

    /**
     * defines the type defining this item. must be unique. preferably an id
     *
     * @return the type
     */
    @Override
    public int getType() {
        // FastAdapter picks the layout and view holder factory by this value, so any other item
        // that returns the same id will share this item's holders.
        return R.id.text_item_id;
    }

    /**
     * defines the layout which will be used for this item in the list
     *
     * @return the layout for this item
     */
    @Override
    public int getLayoutRes() {
        return R.layout.item_horizontal_list;
    }

    @Override
    public void bindView(ViewHolder holder, List payLoads) {
        super.bindView(holder, payLoads);
        // Set on every bind because holders are recycled. A reused holder then shows this item's
        // inner list, not the previous one's.
        holder.horizontalListView.setAdapter(adapter);
    }


    /**
     * our ItemFactory implementation which creates the ViewHolder for our adapter.
     */
    protected static class ItemFactory implements ViewHolderFactory<ViewHolder> {
        public ViewHolder create(View v) {
            return new ViewHolder(v);
        }
    }

    private static final ViewHolderFactory<? extends ViewHolder> FACTORY = new ItemFactory();

    @Override
    public ViewHolderFactory<? extends ViewHolder> getFactory() {
        return FACTORY;
    }


    /**
     * our ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public HorizontalListView horizontalListView;



        public ViewHolder(View view) {
            super(view);
            this.horizontalListView = (HorizontalListView) view.findViewById(R.id.horizontal_list_view);
            // Applied once when the holder is created, giving all four edges the same space. It is
            // not redone on rebind.
            int padding = UiHelper.getSpace1();
            horizontalListView.setPadding(padding, padding, padding, padding);
        }
    }
}
