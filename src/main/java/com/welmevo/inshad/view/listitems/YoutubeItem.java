/*
 * Defines a FastAdapter card showing a thumbnail, a title and a subtitle above a toolbar menu. The
 * caller supplies the texts, the image URL, a map of extra menu entries and a click listener
 * through chainable with-methods. The shared factory builds a ViewHolder that fixes text sizes
 * from dimension resources and sizes the card from the screen width once, when the holder is
 * created. Each bindView sets the pressed foreground, loads the thumbnail with Picasso, sets both
 * texts and rebuilds the menu from the base menu resource plus the map, then attaches the caller's
 * listener.
 */
package com.welmevo.inshad.view.listitems;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmevo.inshad.R;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.control.managers.ScreenManager;
import com.welmevo.library.view.utils.ScreenWidthSize;
import com.welmevo.library.view.utils.UiHelper;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.utils.FastAdapterUIUtils;
import com.mikepenz.fastadapter.utils.ViewHolderFactory;
import com.mikepenz.materialize.util.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class YoutubeItem extends AbstractItem<YoutubeItem, YoutubeItem.ViewHolder> {

    private String imageUrl;

    private String title;

    private String subtitle;

    /**
     * Keys are menu item ids handed to the click listener, and values are string resources for
     * their titles; null adds no extra items.
     */
    private Map<Integer, Integer> menuItems;

    /**
     * Receives every toolbar item click, including items from the base menu resource.
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener;

    public YoutubeItem(){};

    public YoutubeItem withImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
        return this;
    }

    public YoutubeItem withTitle(String title){
        this.title = title;
        return this;
    }

    public YoutubeItem withSubtitle(String subtitle){
        this.subtitle = subtitle;
        return this;
    }

    public YoutubeItem withMenuItems(Map<Integer, Integer> menuItems){
        this.menuItems = menuItems;
        return this;
    }

    public YoutubeItem withMenuItemClickListener(Toolbar.OnMenuItemClickListener listener){
        this.menuItemClickListener = listener;
        return this;
    }

    /**
     * defines the type defining this item. must be unique. preferably an id
     *
     * @return the type
     */
    @Override
    public int getType() {
        return R.id.youtube_item_id;
    }

    /**
     * defines the layout which will be used for this item in the list
     *
     * @return the layout for this item
     */
    @Override
    public int getLayoutRes() {
        return R.layout.item_card_youtube;
    }

    /**
     * binds the data of this item onto the viewHolder
     *
     * @param viewHolder the viewHolder of this item
     */
    @Override
    public void bindView(ViewHolder viewHolder, List payLoads) {
        super.bindView(viewHolder, payLoads);

        //get the context
        Context ctx = viewHolder.itemView.getContext();

        //setForeground
        int color = UIUtils.getThemeColor(ctx, R.attr.colorPrimary);
        // Pressed foreground tinted with the theme's primary color at alpha 100, reapplied on
        // every bind.
        viewHolder.cardLayout.setForeground(FastAdapterUIUtils.getSelectablePressedBackground(ctx, FastAdapterUIUtils.adjustAlpha(color, 100), 50, true));

        //Set image
        Picasso.with(ApplicationManager.getContext()).load(imageUrl).into(viewHolder.photoImageView);

        //Set texts
        viewHolder.titleTextView.setText(title);
        viewHolder.subtitleTextView.setText(subtitle);

        //Set Menu items
        viewHolder.menuToolBar.getMenu().clear();
        // Clearing first drops the previous item's entries before the base menu is inflated again.
        viewHolder.menuToolBar.inflateMenu(R.menu.menu);

        Menu menu = viewHolder.menuToolBar.getMenu();
        if(menuItems != null) {
            for (Map.Entry<Integer, Integer> menuEntry : menuItems.entrySet()) {
                Integer menuItemID = menuEntry.getKey();
                Integer menuTitleID = menuEntry.getValue();
                // Adds each entry as one item in group 0 with order 0, using the key as the item
                // id and the value as the title resource; entries are added in the map's iteration
                // order.
                menu.add(0, menuItemID, 0, menuTitleID);
            }
        }
        // A null listener is passed through too, so a reused toolbar stops calling the previous
        // item's listener.
        viewHolder.menuToolBar.setOnMenuItemClickListener(menuItemClickListener);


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

        private ImageView photoImageView;

        private TextView titleTextView;

        private TextView subtitleTextView;

        private CardView cardLayout;

        private Toolbar menuToolBar;


        public ViewHolder(View view) {

            super(view);

            this.cardLayout = (CardView) view.findViewById(R.id.card_parent);

            this.photoImageView = (ImageView) view.findViewById(R.id.photo_ImageView);

            this.titleTextView = (TextView) view.findViewById(R.id.title_TextView);

            this.subtitleTextView = (TextView) view.findViewById(R.id.subtitle_TextView);

            this.menuToolBar = (Toolbar) view.findViewById(R.id.menu_toolbar);

            // Sizes are given in pixels because getDimension already converts the dimension
            // resource to pixels.
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ApplicationManager.getContext().getResources().getDimension(R.dimen.text_xsmall2));

            subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ApplicationManager.getContext().getResources().getDimension(R.dimen.text_xsmall1));

            // The cast needs the item's layout params to be GridLayoutManager.LayoutParams, or it
            // throws ClassCastException; the params are changed in place.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();

            // size the card so that more columns fit on wider screens
            double deviceWidthInInch = ScreenManager.getManager().getRealDeviceWidthInInch();
            int deviceWidthInPixel = ScreenManager.getManager().getScreenWidth();

            int squarePadding = UiHelper.getSpace1();
            int squarePaddings = squarePadding * 2;

            // Three size classes: up to XSMALL gives one full-width card, up to LARGE two per row,
            // and anything wider three. With a 1080 px screen and an 8 px space, squarePaddings is
            // 16, so the single card is 1080 - 16 = 1064 px wide and the two-column card is (1080
            // - 16) / 2 - 16 = 516 px wide.
            if (deviceWidthInInch <= ScreenWidthSize.XSMALL.getValue()) {

                layoutParams.width = deviceWidthInPixel - squarePaddings;


            } else if (deviceWidthInInch <= ScreenWidthSize.LARGE.getValue()) {

                layoutParams.width = (deviceWidthInPixel - squarePaddings)/2 - squarePaddings;

            } else {

                layoutParams.width = (deviceWidthInPixel - squarePaddings)/3 - squarePaddings;

            }
            // Height is three fifths of the width with integer division, for example 516 * 3 / 5 =
            // 309 px.
            layoutParams.height = (layoutParams.width * 3)/5;
        }
    }

    /**
     * our ItemFactory implementation which creates the ViewHolder for our adapter.
     */
    protected static class ItemFactory implements ViewHolderFactory<ViewHolder> {
        public ViewHolder create(View v) {
            return new ViewHolder(v);
        }
    }
}
