/*
 * Shows products grouped into collapsible categories and keeps a local cart and a server-side
 * wishlist in step with each row. Each string in groups serves both as a header, written as a name
 * and an item count separated by a comma, and as the key to that group's OrderItem list in
 * productsByGroup. getChildView binds one product and installs click handlers that change the cart
 * through DatabaseHelper, post wishlist changes with Volley, and write the new quantity or
 * wishlist flag back into the OrderItem. That write-back matters because rows are recycled: the
 * next bind redraws the counter and the icon from those model values, not from the views.
 */
package com.miverex.dkmart.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.database.DatabaseHelper;
import com.miverex.dkmart.model.OrderItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductListAdapter extends BaseExpandableListAdapter {
    Context context;
    private ArrayList<String> groups;
    /**
     * Reassigned on every bind and in the cart click handlers, which pass it into their
     * DatabaseHelper calls.
     */
    SQLiteDatabase database;
    DatabaseHelper dbHelper;
    String sessionId, memberKey, token;
    RequestQueue requestQueue;
    /**
     * Keyed by the exact strings in groups. Every lookup below assumes each group string has a
     * list here; a missing key makes get return null and the next call throw.
     */
    private HashMap<String, ArrayList<OrderItem>> productsByGroup;

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return productsByGroup.get(groups.get(groupPosition)).size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the OrderItem's string form, not the item itself. The child views read the
        // OrderItem straight from productsByGroup.
        return productsByGroup.get(groups.get(groupPosition)).get(childPosition).toString();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerArr = groups.get(groupPosition);
        // A header such as "Fruits,12" splits into the title "Fruits" and the count "12". A key
        // without a comma makes headerNode[1] throw.
        String headerNode[] = headerArr.split(",");
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group, null);
        }

        ImageView imgarrow = convertView.findViewById(R.id.arrow_image);
        // The arrow follows the expansion state on every bind, because convertView may come from a
        // row in the other state.
        if (isExpanded) {
            imgarrow.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);
        } else {
            imgarrow.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
        }

        TextView textView = convertView.findViewById(R.id.listTitle);
        TextView listTitle1 = convertView.findViewById(R.id.listItem);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setText(headerNode[0]);
        listTitle1.setText(headerNode[1] + " Items");

        // A count of 0 gives "0 Items", which is replaced by "Coming Soon" in red. Any other count
        // keeps the item count in gray. Setting the color in both branches resets recycled views.
        if (listTitle1.getText().toString().equalsIgnoreCase("0 Items")) {
            listTitle1.setText("Coming Soon");
            listTitle1.setTextColor(context.getResources().getColor(R.color.col_red2));
        } else {
            listTitle1.setText(headerNode[1] + " Items");
            listTitle1.setTextColor(context.getResources().getColor(R.color.col_gray));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_item, null);
        }

        // Opens the helper and its writable database on the first bind; later binds reuse them. The
        // click handlers below use these fields.
        if (dbHelper == null) dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        SessionStore sessionStore = new SessionStore(context);
        // memberKey is re-read from the ServiceUser preferences on every bind, so it follows the
        // stored value.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        memberKey = sharedPreferences.getString("M_KEY", "");
        TextView itemNameText = convertView.findViewById(R.id.item_eng_name);
        TextView marathiname = convertView.findViewById(R.id.item_marathi_name);
        TextView gmText = convertView.findViewById(R.id.item_gms);
        TextView productPrice = convertView.findViewById(R.id.original_price);
        TextView duplicateprice = convertView.findViewById(R.id.duplicate_price);
        ImageView image = convertView.findViewById(R.id.image_item);
        ImageView big_image = convertView.findViewById(R.id.big_image);
        LinearLayout counterLayout = convertView.findViewById(R.id.counter_layout);
        Button addButton = convertView.findViewById(R.id.add_button);
        TextView countText = convertView.findViewById(R.id.count_text);
        ImageView add = convertView.findViewById(R.id.add_icon);
        ImageView sub = convertView.findViewById(R.id.sub_icon);
        ImageView wishlistIcon = convertView.findViewById(R.id.product_wishlist);
        TextView status_material = convertView.findViewById(R.id.status_material);

        TextView discount = convertView.findViewById(R.id.item_percentage);


        // Resets the thumbnail so a recycled row does not show the previous product while the new
        // image loads.
        image.setImageDrawable(context.getResources().getDrawable(R.drawable.no_item));

        // Only material status "1" shows ordering controls: the add button when the cart quantity
        // is "0", and otherwise the counter with that quantity. Any other status hides both
        // controls and shows the status text.
        if (!productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialStatus().equals("1")) {
            addButton.setVisibility(View.GONE);
            counterLayout.setVisibility(View.GONE);
            status_material.setVisibility(View.VISIBLE);
        } else {
            status_material.setVisibility(View.GONE);
            if (productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialQty().equals("0")) {
                addButton.setVisibility(View.VISIBLE);
                counterLayout.setVisibility(View.GONE);
            } else {
                addButton.setVisibility(View.GONE);
                counterLayout.setVisibility(View.VISIBLE);
                countText.setText(productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialQty());
            }
        }
        // Tapping the thumbnail opens a full-screen, focusable popup with the large image, which
        // closes through its close icon.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View view = inflater.inflate(R.layout.popup_image, null);
                final PopupWindow window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                ImageView popupImage = view.findViewById(R.id.image);
                ImageView cut = view.findViewById(R.id.close);
                view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Loads the large image when the popup opens, for the item at this row's bound
                // position.
                Picasso.with(context).load(productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialImageBig()).placeholder(context.getResources().getDrawable(R.drawable.no_item)).into(popupImage, null);
                cut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                    }
                });
                window.setOutsideTouchable(false);
                window.setFocusable(true);
                // Anchors the popup below the thumbnail, shifted 50 px right and 30 px up.
                window.showAsDropDown(image, 50, -30);
            }
        });

        Log.e("check_status", productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialName() + "," + productsByGroup.get(groups.get(groupPosition)).get(childPosition).getWishlistStatus());
        // Wishlist status "0" shows the first icon; any other value shows the second.
        if (productsByGroup.get(groups.get(groupPosition)).get(childPosition).getWishlistStatus().equals("0")) {
            wishlistIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.wishlist_1));
        } else {
            wishlistIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.wishlist_2));
        }


        itemNameText.setText(productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialName());
        // A missing discount concatenates as "null% off" and is shown as "0% off" instead, while a
        // value of 15 shows "15% off".
        discount.setText(productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialPer() + "% off");
        String percentage = discount.getText().toString();
        if (!percentage.equals("null% off")) {
            discount.setText(productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialPer() + "% off");
        } else {
            discount.setText("0% off");
        }
        marathiname.setText(productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialNameMarathi());
        // Sets the count again from the model, so the counter text matches the model even while it
        // is hidden.
        countText.setText(productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialQty());
        gmText.setText(productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialWeight() + " " + productsByGroup.get(groups.get(groupPosition)).get(childPosition).getUnitCode());
        productPrice.setText("Rs. " + productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialRate());
        duplicateprice.setText("Rs. " + productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialIncreasePrice());
        // The small image fills the thumbnail and the large image fills big_image, each with the
        // no-item placeholder.
        Picasso.with(context).load(productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialImageSmall()).placeholder(context.getResources().getDrawable(R.drawable.no_item)).into(image, null);
        Picasso.with(context).load(productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialImageBig()).placeholder(context.getResources().getDrawable(R.drawable.no_item)).into(big_image, null);

        int flags = duplicateprice.getPaintFlags();
        // ORs in the strike-through flag to cross out the second price; other paint flags are
        // kept.
        duplicateprice.setPaintFlags(flags | Paint.STRIKE_THRU_TEXT_FLAG);
        // Adds the product to the cart when the add button is clicked
        addButton.setOnClickListener(new View.OnClickListener() {
            // The handlers capture this bind's positions and look the item up when clicked. Each
            // bind installs new handlers, so a recycled row acts on its latest product.
            @Override
            public void onClick(View view) {
                // Swaps the add button for the counter at quantity 1 before the cart row is
                // written.
                addButton.setVisibility(View.GONE);
                counterLayout.setVisibility(View.VISIBLE);
                countText.setText("1");

                // Ends with the writable database, which the insert below uses.
                database = dbHelper.getReadableDatabase();
                database = dbHelper.getWritableDatabase();

                int pro_qty = Integer.parseInt(countText.getText().toString());
                // The rate must be a whole-number string, because a decimal rate makes parseInt
                // throw. With quantity 1 the total equals the rate, so a rate of 40 gives 40.
                int product_unit = Integer.parseInt(productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialRate());
                int total_amount = pro_qty * product_unit;

                // Inserts a new cart row with the category, material id, both names, quantity,
                // unit rate, line total, small image, weight with unit and the crossed-out price.
                dbHelper.insertProduct(productsByGroup.get(groups.get(groupPosition)).get(childPosition).getCategoryId(), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialId(), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialNameMarathi(), countText.getText().toString(), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialRate(), String.valueOf(total_amount), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialImageSmall(), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialName(), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialWeight() + " " + productsByGroup.get(groups.get(groupPosition)).get(childPosition).getUnitCode(), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialIncreasePrice(), database);

                // Stores quantity "1" in the model, so later binds show the counter instead of the
                // add button.
                productsByGroup.get(groups.get(groupPosition)).get(childPosition).setMaterialQty("1");
            }
        });
        wishlistIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The icon and the stored status flip at once, before the server answers. A failed
                // request leaves the new state shown.
                // One request queue serves every tap of this list.
                if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
                // The request carries the material id and the new flag, "1" to add and "0" to
                // remove. The model flag is flipped after the request is queued.
                if (productsByGroup.get(groups.get(groupPosition)).get(childPosition).getWishlistStatus().equals("0")) {
                    wishlistIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.wishlist_2));
                    WishlistRequest wishlistRequest = new WishlistRequest(ProductListAdapter.this, Request.Method.POST, "https://store.example/api/update_wishlist", new WishlistResponseListener(ProductListAdapter.this), new WishlistErrorListener(ProductListAdapter.this), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialId(), "1");

                    // Initial timeout of 0 ms, one retry and the default backoff multiplier.
                    wishlistRequest.setRetryPolicy(new DefaultRetryPolicy(
                            0,
                            1,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(wishlistRequest);

                    productsByGroup.get(groups.get(groupPosition)).get(childPosition).setWishlistStatus("1");
                } else {
                    wishlistIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.wishlist_1));
                    WishlistRequest wishlistRequest = new WishlistRequest(ProductListAdapter.this, Request.Method.POST, "https://store.example/api/update_wishlist", new WishlistResponseListener(ProductListAdapter.this), new WishlistErrorListener(ProductListAdapter.this), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialId(), "0");

                    wishlistRequest.setRetryPolicy(new DefaultRetryPolicy(
                            0,
                            1,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(wishlistRequest);

                    productsByGroup.get(groups.get(groupPosition)).get(childPosition).setWishlistStatus("0");
                }
                // Rebinds the visible rows, so the icon is set again from the stored status.
                notifyDataSetChanged();
            }
        });
        //if the user increase the amount of product in cart, this following code will run
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shown count is the base for the new quantity, so a count of 2 becomes 3.
                final int quantity = Integer.parseInt(countText.getText().toString()) + 1;
                countText.setText(String.valueOf(quantity));
                database = dbHelper.getReadableDatabase();
                int pro_qty = Integer.parseInt(countText.getText().toString());
                int product_unit = Integer.parseInt(productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialRate());
                // The line total is the quantity times the whole-number rate, so 3 at a rate of 40
                // gives 120.
                int total_amount = pro_qty * product_unit;


                // Updates the existing cart row with the new quantity and total. The argument
                // order differs from insertProduct, with the material name second.
                dbHelper.updateProduct(productsByGroup.get(groups.get(groupPosition)).get(childPosition).getCategoryId(), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialName(), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialId(), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialNameMarathi(), countText.getText().toString(), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialRate(), String.valueOf(total_amount), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialImageSmall(), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialWeight() + " " + productsByGroup.get(groups.get(groupPosition)).get(childPosition).getUnitCode(), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialIncreasePrice(), database);

                // Keeps the model in step, so a recycled row redraws the new count.
                productsByGroup.get(groups.get(groupPosition)).get(childPosition).setMaterialQty(String.valueOf(quantity));
            }
        });
        // if the user decrease the amount of product in cart, this following code will run
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dropping below 1, as from a count of 1, removes the product from the cart
                // instead of storing zero.
                final int quantity = Integer.parseInt(countText.getText().toString()) - 1;
                if (quantity < 1) {
                    addButton.setVisibility(View.VISIBLE);
                    counterLayout.setVisibility(View.GONE);
                    // A model quantity of "0" makes the next bind show the add button.
                    productsByGroup.get(groups.get(groupPosition)).get(childPosition).setMaterialQty(0 + "");
                    database = dbHelper.getReadableDatabase();
                    // Deletes by product_id with the material id bound as a parameter, so every
                    // cart row for that product is removed.
                    database.execSQL("delete from product where product_id=?;", new Object[]{productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialId()});
                } else {
                    // Otherwise the count, total and model are updated as in the add handler, so 3
                    // at a rate of 40 becomes 2 and 80.
                    countText.setText(String.valueOf(quantity));
                    database = dbHelper.getReadableDatabase();
                    int pro_qty = Integer.parseInt(countText.getText().toString());
                    int product_unit = Integer.parseInt(productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialRate());
                    int total_amount = pro_qty * product_unit;


                    dbHelper.updateProduct(productsByGroup.get(groups.get(groupPosition)).get(childPosition).getCategoryId(), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialName(), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialId(), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialNameMarathi(), countText.getText().toString(), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialRate(), String.valueOf(total_amount), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialImageSmall(), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialWeight() + " " + productsByGroup.get(groups.get(groupPosition)).get(childPosition).getUnitCode(), productsByGroup.get(groups.get(groupPosition)).get(childPosition).getMaterialIncreasePrice(), database);

                    productsByGroup.get(groups.get(groupPosition)).get(childPosition).setMaterialQty(String.valueOf(quantity));
                }
            }
        });
        return convertView;
    }


    /**
     * Keeps the caller's list and map without copying them. Later changes to them appear after
     * notifyDataSetChanged.
     */
    public ProductListAdapter(Context context, ArrayList<String> groups, HashMap<String, ArrayList<OrderItem>> productsByGroup) {
        this.context = context;
        this.groups = groups;
        this.productsByGroup = productsByGroup;
    }
}
