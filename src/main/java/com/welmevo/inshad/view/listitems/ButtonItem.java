/*
 * Describes one button row for a FastAdapter list. getType keys the row type, getLayoutRes names
 * the layout to inflate, and the shared factory builds a ViewHolder that looks up the Button once.
 * bindView then writes text into that button each time the row is bound or rebound.
 */
package com.welmevo.inshad.view.listitems;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.welmevo.inshad.R;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.utils.ViewHolderFactory;

import java.util.List;

/**
 * A full-width button row, such as "see all tracks". Its clicks reach the list's click listener.
 */
public class ButtonItem extends AbstractItem<ButtonItem, ButtonItem.ViewHolder> {

    /**
     * Null until withText is called, and bindView passes it to setText as it is.
     */
    public String text;

    public ButtonItem withText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public int getType() {
        return R.id.button_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_button;
    }

    @Override
    public void bindView(ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        viewHolder.button.setText(text);
    }

    /**
     * A single stateless factory is shared by every ButtonItem, so building a row makes no new
     * factory.
     */
    private static final ViewHolderFactory<? extends ViewHolder> FACTORY = new ItemFactory();

    @Override
    public ViewHolderFactory<? extends ViewHolder> getFactory() {
        return FACTORY;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public Button button;

        public ViewHolder(View view) {
            super(view);
            this.button = (Button) view.findViewById(R.id.item_Button);
        }
    }

    private static class ItemFactory implements ViewHolderFactory<ViewHolder> {
        public ViewHolder create(View v) {
            return new ViewHolder(v);
        }
    }
}
