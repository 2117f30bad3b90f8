/*
 * Renders a list of card entities as cards in a horizontal list. Each card shows an image, a
 * title, a subtitle and a toolbar menu. onCreateViewHolder stores the parent's context, and
 * onBindViewHolder later reuses it for theme colours, so a holder must be created before any bind.
 * Each view holder sizes its card once, from the device's physical width in inches. Entities are
 * passive holders whose image path is turned into a full URL by prefixing the web host.
 */
package com.welmevo.inshad.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmevo.inshad.R;
import com.welmevo.inshad.view.widgets.HorizontalListView;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.control.managers.ScreenManager;
import com.welmevo.library.view.utils.ScreenWidthSize;
import com.welmevo.library.view.utils.UiHelper;
import com.mikepenz.fastadapter.utils.FastAdapterUIUtils;
import com.mikepenz.materialize.util.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class YoutubeHorizontalListViewAdapter extends
        HorizontalListView.Adapter<YoutubeHorizontalListViewAdapter.YoutubeCardViewHolder,
                YoutubeHorizontalListViewAdapter.YoutubeCardEntity> {

    /**
     * Set by onCreateViewHolder and read by onBindViewHolder. It stays null until the first holder
     * has been created.
     */
    private Context context;

    public YoutubeHorizontalListViewAdapter(String title, Intent moreIntent, List<YoutubeCardEntity>
            dataList) {
        super(title, moreIntent, dataList);
    }

    @Override
    protected YoutubeCardViewHolder onCreateViewHolder(ViewGroup parent) {
        context = parent.getContext();
        View rowView = LayoutInflater.from(context).inflate(R.layout.item_card_youtube, parent, false);
        return new YoutubeCardViewHolder(rowView);
    }

    @Override
    protected void onBindViewHolder(YoutubeCardViewHolder holder, int position) {
        YoutubeCardEntity cardEntity = dataList.get(position);
        // The pressed-state foreground is tinted from the theme's colorPrimary at reduced alpha,
        // so card touches match the app theme.
        int color = UIUtils.getThemeColor(context, R.attr.colorPrimary);
        holder.cardLayout.setForeground(FastAdapterUIUtils.getSelectablePressedBackground(context,
                FastAdapterUIUtils.adjustAlpha(color, 100), 50, true));
        // A null listener from the entity simply leaves the card without a click action.
        holder.cardLayout.setOnClickListener(cardEntity.getOnClickListener());
        // getImageUrl already prepends the host, so the entity stores only a relative path.
        Picasso.with(ApplicationManager.getContext()).load(cardEntity.getImageUrl()).into(holder.photoImageView);
        holder.titleTextView.setText(cardEntity.getTitle());
        holder.subtitleTextView.setText(cardEntity.getSubtitle());
        // Holders are recycled, so the menu is cleared before inflating. Without this, each rebind
        // would keep piling items from earlier cards onto the toolbar.
        holder.menuToolBar.getMenu().clear();
        holder.menuToolBar.inflateMenu(R.menu.menu);
        Menu menu = holder.menuToolBar.getMenu();
        if (cardEntity.getMenuItems() != null) {
            // Each map entry becomes one menu item: the key is the item id and the value is the
            // title string resource. A null map leaves only the items from R.menu.menu.
            for (Map.Entry<Integer, Integer> entry : cardEntity.getMenuItems().entrySet()) {
                Integer key = entry.getKey();
                Integer value = entry.getValue();
                menu.add(Menu.NONE, key, Menu.NONE, value);
            }
        }
        holder.menuToolBar.setOnMenuItemClickListener(cardEntity.getOnMenuItemClickListener());
    }

    /**
     * Keeps references to the card's child views, and in its constructor fixes the card's size for
     * the device's screen.
     */
    public class YoutubeCardViewHolder extends HorizontalListView.ViewHolder {
        private CardView cardLayout;
        private ImageView photoImageView;
        private TextView titleTextView;
        private TextView subtitleTextView;
        private Toolbar menuToolBar;

        public YoutubeCardViewHolder(View itemView) {
            super(itemView);
            cardLayout = (CardView) itemView.findViewById(R.id.card_parent);
            photoImageView = (ImageView) itemView.findViewById(R.id.photo_ImageView);
            titleTextView = (TextView) itemView.findViewById(R.id.title_TextView);
            subtitleTextView = (TextView) itemView.findViewById(R.id.subtitle_TextView);
            menuToolBar = (Toolbar) itemView.findViewById(R.id.menu_toolbar);
            // The cast requires the inflated row to carry RecyclerView.LayoutParams, and the card
            // size is written straight into them.
            RecyclerView.LayoutParams lp =
                    (RecyclerView.LayoutParams) itemView.getLayoutParams();
            double screenWidthInInch = ScreenManager.getManager().getRealDeviceWidthInInch();
            int screenWidthInPixel = ScreenManager.getManager().getScreenWidth();
            int space = UiHelper.getSpace1();
            // The width is the screen minus outer spacing, divided by a bucket-dependent factor,
            // minus this card's own margins. For example, 1080 px wide, space 16, in the SMALL
            // bucket: (1080 − 32) / 2.5 = 419.2, then − 32 gives 387 px.
            lp.setMargins(space, space, space, space);
            // Wider screens fit more cards, so each card gets a smaller share of the width
            if (screenWidthInInch <= ScreenWidthSize.XXSMALL.getValue())
                lp.width = (int) (((screenWidthInPixel - (space * 2)) / 1.25) - (space * 2));
            else if (screenWidthInInch <= ScreenWidthSize.XSMALL.getValue())
                lp.width = (int) (((screenWidthInPixel - (space * 2)) / 1.75) - (space * 2));
            else if (screenWidthInInch <= ScreenWidthSize.SMALL.getValue())
                lp.width = (int) (((screenWidthInPixel - (space * 2)) / 2.5) - (space * 2));
            else if (screenWidthInInch <= ScreenWidthSize.MEDIUM.getValue())
                lp.width = (int) (((screenWidthInPixel - (space * 2)) / 3.5) - (space * 2));
            else if (screenWidthInInch <= ScreenWidthSize.LARGE.getValue())
                lp.width = (int) (((screenWidthInPixel - (space * 2)) / 4.5) - (space * 2));
            else if (screenWidthInInch <= ScreenWidthSize.XLARGE.getValue())
                lp.width = (int) (((screenWidthInPixel - (space * 2)) / 5.5) - (space * 2));
            else if (screenWidthInInch <= ScreenWidthSize.XXLARGE.getValue())
                lp.width = (int) (((screenWidthInPixel - (space * 2)) / 6.5) - (space * 2));
            else
                lp.width = (int) (((screenWidthInPixel - (space * 2)) / 7.5) - (space * 2));
            // Integer arithmetic gives a 5:3 card. Width 387 becomes 387 × 3 / 5 = 232 px.
            lp.height = lp.width * 3 / 5;
        }
    }

    /**
     * Plain data for one card. menuItems maps menu item ids to title string resources and may be
     * null. Either listener may also be null.
     */
    public static class YoutubeCardEntity {
        private String imageUrl;
        private String title;
        private String subtitle;
        private Map<Integer, Integer> menuItems;
        private Toolbar.OnMenuItemClickListener menuItemClickListener;
        private View.OnClickListener clickListener;

        public String getImageUrl() {
            // Concatenates the host URI with the stored path. If the path was never set, the
            // result ends in the text "null".
            return ApplicationManager.getWebValues().getHostUri() + imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public Map<Integer, Integer> getMenuItems() {
            return menuItems;
        }

        public void setMenuItems(Map<Integer, Integer> menuItems) {
            this.menuItems = menuItems;
        }

        public Toolbar.OnMenuItemClickListener getOnMenuItemClickListener() {
            return menuItemClickListener;
        }

        public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener menuItemClickListener) {
            this.menuItemClickListener = menuItemClickListener;
        }

        public View.OnClickListener getOnClickListener() {
            return clickListener;
        }

        public void setOnClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }
}
