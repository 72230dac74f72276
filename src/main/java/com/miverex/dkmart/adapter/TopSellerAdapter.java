/*
 * Binds each Order to a product row. It asks the local cart database for the product's quantity,
 * fills the texts and two Picasso images, and attaches add, plus, image and wishlist listeners
 * that get this adapter, the row's position and its holder. onCreateViewHolder sets up the
 * database helper, a writable database and the member key, and RecyclerView always creates a
 * holder before binding it, so these fields are set before any bind. Wishlist changes go through
 * updateWishlist, which shares one Volley queue across calls.
 */
package com.miverex.dkmart.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.miverex.dkmart.R;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.Order;

import java.util.ArrayList;

/**
 * Home screen top-seller list. Each Order carries product data under other names, as stored by the
 * splash and login screens: orderId is the material id, tax the list marker, total the name,
 * paymentMode the Marathi name, deliveryDate the weight, shipping the unit, itemsCount the rate,
 * note the increased price, grandTotal the discount percent, orderDate and status the small and big
 * images, and discount the wishlist status.
 */
public class TopSellerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    DatabaseHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Member key from the "ServiceUser" preferences, or an empty string when none is stored.
     */
    String mKey;
    /**
     * Created on the first wishlist update and reused afterwards.
     */
    RequestQueue queue;
    ArrayList<Order> items;
    /**
     * The same list as items; the row listeners read it under this name.
     */
    ArrayList<Order> orderList;

    public TopSellerAdapter(Context context, ArrayList<Order> list) {
        this.context = context;
        this.items = list;
        this.orderList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each new holder replaces the helper and database, so these fields hold the ones made for
        // the last holder created.
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        mKey = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE).getString("M_KEY", "");
        View view = inflater.inflate(R.layout.list_item, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartViewHolder cartViewHolder = (CartViewHolder) holder;
        Order item = items.get(position);

        // The cart lookup gives "rowCount,quantity,id"; a product already in the cart shows its
        // quantity instead of the add button.
        String[] cart = dbHelper.checkProductQuantity(item.getOrderId()).split(",");
        // A count of 0 or less leaves the add button showing; the parse throws
        // NumberFormatException if the first field is not an integer.
        if (Integer.parseInt(cart[0]) > 0) {
            cartViewHolder.addButton.setVisibility(View.GONE);
            cartViewHolder.quantityLayout.setVisibility(View.VISIBLE);
            cartViewHolder.quantityText.setText(cart[1]);
        } else {
            // Both views are set in each branch because holders are recycled; a row reused from an
            // in-cart product would otherwise keep its counter.
            cartViewHolder.addButton.setVisibility(View.VISIBLE);
            cartViewHolder.quantityLayout.setVisibility(View.GONE);
        }
        cartViewHolder.statusText.setVisibility(View.GONE);

        // Only "0" shows the empty heart; any other value shows the filled one.
        if (item.getDiscount().equals("0")) {
            cartViewHolder.wishlistIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.wishlist_1));
        } else {
            cartViewHolder.wishlistIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.wishlist_2));
        }

        cartViewHolder.nameText.setText(item.getTotal());
        cartViewHolder.marathiNameText.setText(item.getPaymentMode());
        cartViewHolder.weightText.setText(item.getDeliveryDate() + " " + item.getShipping());
        cartViewHolder.rateText.setText("Rs. " + item.getItemsCount());
        cartViewHolder.increaseRateText.setText("Rs. " + item.getNote());
        // The strike-through flag is OR'ed into the existing flags, so other paint flags are kept
        // and repeating this on a recycled row has no further effect.
        cartViewHolder.increaseRateText.setPaintFlags(cartViewHolder.increaseRateText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        cartViewHolder.percentageText.setText(item.getGrandTotal() + "% off");
        // A null discount concatenates to "null% off", which is shown as "0% off" instead.
        if (cartViewHolder.percentageText.getText().toString().equals("null% off")) {
            cartViewHolder.percentageText.setText("0% off");
        }

        // Both images show the no_item drawable until loading finishes, and no callback is passed.
        RequestCreator smallRequest = Picasso.with(context).load(item.getOrderDate());
        smallRequest.placeholder(context.getResources().getDrawable(R.drawable.no_item));
        smallRequest.into(cartViewHolder.productImage, null);
        RequestCreator bigRequest = Picasso.with(context).load(item.getStatus());
        bigRequest.placeholder(context.getResources().getDrawable(R.drawable.no_item));
        bigRequest.into(cartViewHolder.bigImage, null);

        // New listeners are made on every bind, so each captures the position and holder that the
        // row has now.
        cartViewHolder.addButton.setOnClickListener(new AddItemClickListener(this, position, cartViewHolder));
        cartViewHolder.addIcon.setOnClickListener(new QuantityIncrementListener(this, cartViewHolder, position));
        cartViewHolder.productImage.setOnClickListener(new ImagePopupClickListener(this, position, cartViewHolder));
        cartViewHolder.wishlistIcon.setOnClickListener(new WishlistClickListener(this, position, cartViewHolder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Posts the wishlist status of a material to the server.
    void updateWishlist(String status, String materialId) {
        if (queue == null) queue = Volley.newRequestQueue(context);
        // The request carries the material id and the status; replies and errors go to the
        // wishlist listeners built on this adapter.
        Request<String> request = new WishlistRequest(this, Request.Method.POST, "https://shop.example/api/update_wishlist", new WishlistResponseListener(this), new WishlistErrorListener(this), materialId, status);
        // Initial timeout of 0 ms, one retry, default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Holds the views of one list_item row, looked up once per holder so that binding does not
     * search the layout again.
     */
    class CartViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView marathiNameText;
        TextView weightText;
        TextView rateText;
        TextView increaseRateText;
        TextView percentageText;
        TextView statusText;
        TextView quantityText;
        ImageView productImage;
        ImageView bigImage;
        ImageView wishlistIcon;
        ImageView addIcon;
        View addButton;
        View quantityLayout;

        public CartViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.item_eng_name);
            marathiNameText = view.findViewById(R.id.item_marathi_name);
            weightText = view.findViewById(R.id.item_gms);
            rateText = view.findViewById(R.id.original_price);
            increaseRateText = view.findViewById(R.id.duplicate_price);
            percentageText = view.findViewById(R.id.item_percentage);
            statusText = view.findViewById(R.id.status_material);
            quantityText = view.findViewById(R.id.count_text);
            productImage = view.findViewById(R.id.image_item);
            bigImage = view.findViewById(R.id.big_image);
            wishlistIcon = view.findViewById(R.id.product_wishlist);
            addIcon = view.findViewById(R.id.add_icon);
            addButton = view.findViewById(R.id.add_button);
            quantityLayout = view.findViewById(R.id.counter_layout);
        }
    }
}
