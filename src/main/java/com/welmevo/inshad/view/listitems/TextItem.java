/*
 * Describes one text row for a FastAdapter list. getType keys the row type, getLayoutRes names the
 * layout to inflate, and the shared factory builds a ViewHolder that looks up the TextView once.
 * bindView then writes text into it each time the row is bound or rebound.
 */
package com.welmevo.inshad.view.listitems;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welmevo.inshad.R;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.utils.ViewHolderFactory;

import java.util.List;

/**
 * A full-width row of text, such as the about text of an artist or a producer.
 */
public class TextItem extends AbstractItem<TextItem, TextItem.ViewHolder> {

    /**
     * Null until withText is called, and bindView passes it to setText as it is.
     */
    public String text;

    public TextItem withText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public int getType() {
        return R.id.text_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_text;
    }

    @Override
    public void bindView(ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        viewHolder.textView.setText(text);
    }

    /**
     * A single stateless factory is shared by every TextItem, so building a row makes no new
     * factory.
     */
    private static final ViewHolderFactory<? extends ViewHolder> FACTORY = new ItemFactory();

    @Override
    public ViewHolderFactory<? extends ViewHolder> getFactory() {
        return FACTORY;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.item_TextView);
        }
    }

    private static class ItemFactory implements ViewHolderFactory<ViewHolder> {
        public ViewHolder create(View v) {
            return new ViewHolder(v);
        }
    }
}
