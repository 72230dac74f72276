/*
 * Parses an order-details JSON reply and writes it straight into the views and lists of an
 * OrderDetailsFragment. The "status" and "messages" values are stored on the fragment first. On
 * "True" the progress dialog is dismissed, each "data" entry sets dates, feedback, admin note,
 * status progress, address, payment text and totals and adds a summary Product to pendingItems,
 * then each "items" entry becomes a Product in orderItems and OrderDetailsFragment.showOrderItems
 * renders them. On "False" the no-data image shows and order controls hide. JSON and null-pointer
 * errors are printed and swallowed, leaving whatever was already set.
 */
package com.miverex.dkmart.Fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.miverex.dkmart.R;
import com.miverex.dkmart.model.Product;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; every result is written into fields of the fragment passed in, which
 * must already have its views bound.
 */
class OrderResponseListener2 implements Response.Listener<String>
{
    final OrderDetailsFragment fragment;
    final ProgressDialog progressDialog;

    OrderResponseListener2(OrderDetailsFragment orderDetailsFragment, ProgressDialog dialog) {
        this.fragment = orderDetailsFragment;
        this.progressDialog = dialog;
    }

    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.e("person", String.valueOf(jsonObject));
            // The status is matched case-sensitively with "True" but case-insensitively with
            // "False": "FALSE" takes the not-found branch, while "true" matches neither, so
            // nothing is shown and the dialog stays open.
            this.fragment.pendingText = jsonObject.getString("status");
            Log.i("name", this.fragment.pendingText);
            this.fragment.pendingStatus = jsonObject.getString("messages");
            Product productItem1;
            Product itemProduct;
            if (this.fragment.pendingText.equals("True")) {
                // One Product instance serves every data entry: each pass overwrites its fields
                // and adds it to pendingItems again.
                productItem1 = new Product();
                this.progressDialog.dismiss();
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                int i = 0;

                String feedbackDrawable;
                // Index i first walks the "data" array; once it reaches the end, the "items" array
                // is processed and the method returns. Views are overwritten per data entry, so
                // with several entries the last one is what remains on screen.
                while(true) {
                    if (i >= jsonArray.length()) {
                        JSONArray jsonItemArray = jsonObject.getJSONArray("items");

                        // Reuses i from the data walk, reset to zero for the items array.
                        for(i = 0; i < jsonItemArray.length(); ++i) {
                            JSONObject jsonItem = jsonItemArray.getJSONObject(i);
                            itemProduct = new Product();
                            // These values are discarded, but each getString still throws
                            // JSONException when its key is absent, which ends the whole parse in
                            // the outer catch.
                            jsonItem.getString("UOI_id");
                            jsonItem.getString("UOI_UO_id");
                            jsonItem.getString("UOI_material_id");
                            // Values go into setters whose names differ from the keys: UOI_qty
                            // into setProductIncreaseRate, UOI_rate into setCategoryId, UOI_total
                            // into setUnitCode; code that reads orderItems must use the same
                            // mapping.
                            itemProduct.setProductIncreaseRate(jsonItem.getString("UOI_qty"));
                            itemProduct.setCategoryId(jsonItem.getString("UOI_rate"));
                            itemProduct.setUnitCode(jsonItem.getString("UOI_total"));
                            jsonItem.getString("material_id");
                            jsonItem.getString("material_category_id");
                            // The small image goes into setMaterialRate, the name into
                            // setMaterialPer, the Marathi name into setMaterialType, the weight
                            // into setMaterialStatus and unit_code into setWishlistStatus.
                            itemProduct.setMaterialRate(jsonItem.getString("material_image_small"));
                            jsonItem.getString("material_image_big");
                            itemProduct.setMaterialPer(jsonItem.getString("material_name"));
                            itemProduct.setMaterialType(jsonItem.getString("material_name_marathi"));
                            itemProduct.setMaterialStatus(jsonItem.getString("material_weight"));
                            jsonItem.getString("material_unit_id");
                            itemProduct.setWishlistStatus(jsonItem.getString("unit_code"));
                            jsonItem.getString("material_rate");
                            jsonItem.getString("UOI_qty");
                            jsonItem.getString("material_status");
                            jsonItem.getString("material_type");
                            this.fragment.orderItems.add(itemProduct);
                        }

                        // Called only after both lists are filled, so the item list is rendered
                        // once, with all items.
                        OrderDetailsFragment.showOrderItems(this.fragment);
                        return;
                    }

                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String str = jsonObject1.getString("UO_timestamp");
                    // Splitting on a space keeps only the date part of the timestamp: a value
                    // shaped "yyyy-MM-dd HH:mm:ss" leaves "yyyy-MM-dd" in parts[0], which the
                    // "yyyy-MM-dd" pattern can parse.
                    String[] parts = str.split(" ");
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                    // Output pattern, e.g. a parsed day becomes "05 Mar" plus the year; month
                    // abbreviations come from the device's default locale.
                    SimpleDateFormat fmt16 = new SimpleDateFormat("dd MMM yyyy");
                    str = jsonObject1.getString("UO_delivery_date");
                    Object date = null;

                    Date date1;
                    try {
                        // A delivery date that does not match the pattern leaves date1 null, which
                        // selects the raw string below.
                        date1 = fmt.parse(str);
                    } catch (ParseException parseException) {
                        parseException.printStackTrace();
                        date1 = null;
                    }

                    try {
                        date = fmt.parse(parts[0]);
                    } catch (ParseException parseException) {
                        parseException.printStackTrace();
                    }

                    // A date that does not parse is shown as the server sent it.
                    String placedDate = date == null ? parts[0] : fmt16.format(date);
                    String deleiveryDate = date1 == null ? str : fmt16.format(date1);
                    this.fragment.deliveryDateText.setText(deleiveryDate);
                    this.fragment.placedOnDateText.setText(placedDate);
                    // Rank "0" hides the smiley row; ranks "1" to "5" each set a drawable on their
                    // own image view; any other value hides both the smiley row and the note.
                    if (jsonObject1.getString("UO_feedback_rank").equals("0")) {
                        this.fragment.smilyLayout.setVisibility(View.GONE);
                    } else {
                        this.fragment.smilyLayout.setVisibility(View.VISIBLE);
                        Drawable feedbackDrawable1;
                        if (jsonObject1.getString("UO_feedback_rank").equals("1")) {
                            ImageView feedbackImage1 = this.fragment.feedbackImage1;
                            feedbackDrawable1 = this.fragment.getResources().getDrawable(R.drawable.feedback_1);
                            feedbackImage1.setImageDrawable(feedbackDrawable1);
                        } else if (jsonObject1.getString("UO_feedback_rank").equals("2")) {
                            ImageView feedbackImage2 = this.fragment.feedbackImage2;
                            feedbackDrawable1 = this.fragment.getResources().getDrawable(R.drawable.feedback_2);
                            feedbackImage2.setImageDrawable(feedbackDrawable1);
                        } else if (jsonObject1.getString("UO_feedback_rank").equals("3")) {
                            ImageView feedbackImage3 = this.fragment.feedbackImage3;
                            feedbackDrawable1 = this.fragment.getResources().getDrawable(R.drawable.feedback_3);
                            feedbackImage3.setImageDrawable(feedbackDrawable1);
                        } else if (jsonObject1.getString("UO_feedback_rank").equals("4")) {
                            ImageView feedbackImage4 = this.fragment.feedbackImage4;
                            feedbackDrawable1 = this.fragment.getResources().getDrawable(R.drawable.feedback_4);
                            feedbackImage4.setImageDrawable(feedbackDrawable1);
                        } else if (jsonObject1.getString("UO_feedback_rank").equals("5")) {
                            ImageView feedbackImage5 = this.fragment.feedbackImage5;
                            feedbackDrawable1 = this.fragment.getResources().getDrawable(R.drawable.feedback_5);
                            feedbackImage5.setImageDrawable(feedbackDrawable1);
                        } else {
                            this.fragment.smilyLayout.setVisibility(View.GONE);
                            this.fragment.smilyNoteText.setVisibility(View.GONE);
                        }
                        // Set for every non-zero rank, including unknown ranks whose note view was
                        // just hidden.
                        this.fragment.smilyNoteText.setText("Feedback Message : " + jsonObject1.getString("UO_feedback_text"));
                    }

                    try {
                        // A non-empty note shows adminNoteText with a prefix; an empty note hides
                        // the whole adminNoteLayout. The visible case does not touch
                        // adminNoteLayout's visibility.
                        if (!jsonObject1.getString("UO_admin_note").equals("") && jsonObject1.getString("UO_admin_note") != null) {
                            this.fragment.adminNoteText.setVisibility(View.VISIBLE);
                            this.fragment.adminNoteText.setText("Admin Note : " + jsonObject1.getString("UO_admin_note"));
                        } else {
                            this.fragment.adminNoteLayout.setVisibility(View.GONE);
                        }
                    } catch (NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                        this.fragment.adminNoteLayout.setVisibility(View.GONE);
                    }

                    // Rank "0" offers the feedback button; any other rank hides it and shows the
                    // stored feedback text instead.
                    if (jsonObject1.getString("UO_feedback_rank").equals("0")) {
                        this.fragment.feedbackLayout.setVisibility(View.VISIBLE);
                        this.fragment.feedbackLayout.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                // Runs at click time, so tempText holds the UO_id written by the
                                // last data entry and orderId whatever the fragment has then; both
                                // are passed to RateServiceFragment as arguments.
                                OrderResponseListener2.this.fragment.currentFragment = new RateServiceFragment();
                                OrderDetailsFragment detailsFragment = OrderResponseListener2.this.fragment;
                                Fragment feedbackFragment = detailsFragment.currentFragment;
                                OrderDetailsFragment source = OrderResponseListener2.this.fragment;
                                String orderid = source.tempText;
                                source = OrderResponseListener2.this.fragment;
                                String idOrder = source.orderId;
                                FragmentTransaction transaction = detailsFragment.getFragmentManager().beginTransaction();
                                transaction.addToBackStack(null);
                                Bundle args = new Bundle();
                                args.putString("UO_id", orderid);
                                args.putString("order_id", idOrder);
                                feedbackFragment.setArguments(args);
                                transaction.replace(R.id.frame, feedbackFragment);
                                transaction.commit();
                            }
                        });
                    } else {
                        this.fragment.feedbackLayout.setVisibility(View.GONE);
                        this.fragment.feedbackText.setVisibility(View.VISIBLE);
                        this.fragment.feedbackText.setText(jsonObject1.getString("UO_feedback_text"));
                    }

                    // Status "4" is handled only while statusLayout is still visible: the progress
                    // row and payment block hide, the cancel texts and reason show, and the cancel
                    // button and its line hide.
                    if (jsonObject1.getString("UO_status").equals("4") && this.fragment.statusLayout.getVisibility() == View.VISIBLE) {
                        this.fragment.statusLayout.setVisibility(View.GONE);
                        this.fragment.cancelText.setVisibility(View.VISIBLE);
                        this.fragment.cancelReasonText.setVisibility(View.VISIBLE);
                        this.fragment.cancelReasonText.setText("Reason : " + jsonObject1.getString("UO_cancel_reason"));
                        this.fragment.paymentLayout.setVisibility(View.GONE);
                        if (this.fragment.cancelOrderButton.getVisibility() == View.VISIBLE) {
                            this.fragment.cancelOrderButton.setVisibility(View.GONE);
                            this.fragment.cancelLine.setVisibility(View.GONE);
                        }
                    }

                    // Statuses "0" to "3" fill the progress row: status n marks images 1 to n+1
                    // with the check circle and turns dividers 1 to n green, e.g. "2" marks images
                    // 1–3 and dividers 1–2.
                    if (jsonObject1.getString("UO_status").equals("0")) {
                        this.fragment.statusImage1.setImageDrawable(this.fragment.activity.getResources().getDrawable(R.drawable.ic_action_right_circle));
                    }

                    if (jsonObject1.getString("UO_status").equals("1")) {
                        this.fragment.statusImage1.setImageDrawable(this.fragment.activity.getResources().getDrawable(R.drawable.ic_action_right_circle));
                        this.fragment.divider1.setBackgroundColor(this.fragment.activity.getResources().getColor(R.color.col_green));
                        this.fragment.statusImage2.setImageDrawable(this.fragment.activity.getResources().getDrawable(R.drawable.ic_action_right_circle));
                    }

                    // From status "2" on, the cancel button and its line are hidden as well.
                    if (jsonObject1.getString("UO_status").equals("2")) {
                        if (this.fragment.cancelOrderButton.getVisibility() == View.VISIBLE) {
                            this.fragment.cancelOrderButton.setVisibility(View.GONE);
                            this.fragment.cancelLine.setVisibility(View.GONE);
                        }

                        this.fragment.statusImage1.setImageDrawable(this.fragment.activity.getResources().getDrawable(R.drawable.ic_action_right_circle));
                        this.fragment.divider1.setBackgroundColor(this.fragment.activity.getResources().getColor(R.color.col_green));
                        this.fragment.statusImage2.setImageDrawable(this.fragment.activity.getResources().getDrawable(R.drawable.ic_action_right_circle));
                        this.fragment.divider2.setBackgroundColor(this.fragment.activity.getResources().getColor(R.color.col_green));
                        this.fragment.statusImage3.setImageDrawable(this.fragment.activity.getResources().getDrawable(R.drawable.ic_action_right_circle));
                    }

                    if (jsonObject1.getString("UO_status").equals("3")) {
                        if (this.fragment.cancelOrderButton.getVisibility() == View.VISIBLE) {
                            this.fragment.cancelOrderButton.setVisibility(View.GONE);
                            this.fragment.cancelLine.setVisibility(View.GONE);
                        }

                        this.fragment.statusImage1.setImageDrawable(this.fragment.activity.getResources().getDrawable(R.drawable.ic_action_right_circle));
                        this.fragment.divider1.setBackgroundColor(this.fragment.activity.getResources().getColor(R.color.col_green));
                        this.fragment.statusImage2.setImageDrawable(this.fragment.activity.getResources().getDrawable(R.drawable.ic_action_right_circle));
                        this.fragment.divider2.setBackgroundColor(this.fragment.activity.getResources().getColor(R.color.col_green));
                        this.fragment.statusImage3.setImageDrawable(this.fragment.activity.getResources().getDrawable(R.drawable.ic_action_right_circle));
                        this.fragment.divider3.setBackgroundColor(this.fragment.activity.getResources().getColor(R.color.col_green));
                        this.fragment.statusImage4.setImageDrawable(this.fragment.activity.getResources().getDrawable(R.drawable.ic_action_right_circle));
                    }

                    // Shows the name, then address, address1 and area, then city-pincode, joined
                    // with commas and line breaks.
                    this.fragment.addressText.setText(Html.fromHtml("<b>" + jsonObject1.getString("UA_name") + "</b>") + "\n" + jsonObject1.getString("UA_address") + "," + jsonObject1.getString("UA_address1") + "," + jsonObject1.getString("UA_area") + ",\n" + jsonObject1.getString("UA_city") + "-" + jsonObject1.getString("UA_pincode"));

                    TextView payOnDeliverydescription;
                    // Payment type "0" is pay on delivery, with its wording chosen by status "3";
                    // any other type shows the online-payment text with UO_txnid.
                    if (jsonObject1.getString("UO_payment_type").equals("0")) {
                        if (!jsonObject1.getString("UO_status").equals("3")) {
                            this.fragment.payOnDeliveryText.setText("Pay On Delivery");
                            payOnDeliverydescription = this.fragment.payOnDeliveryDescription;

                            // The string named feedbackDrawable holds the payment description
                            // text, set on payOnDeliveryDescription after the branch.
                            feedbackDrawable = "You have to pay Rs." + jsonObject1.getString("UO_final_amount") + " to the Delivery Executive";

                        } else {
                            this.fragment.payOnDeliveryText.setText("Paid On Delivery");
                            payOnDeliverydescription = this.fragment.payOnDeliveryDescription;

                            feedbackDrawable = "You have to paid Rs." + jsonObject1.getString("UO_final_amount") + " to the Delivery Executive";
                        }

                        payOnDeliverydescription.setText(feedbackDrawable);
                    } else {
                        this.fragment.payOnDeliveryText.setText("Online Payment Done");
                        payOnDeliverydescription = this.fragment.payOnDeliveryDescription;

                        feedbackDrawable = "You have already paid by online transaction,\nTransaction No. :" + jsonObject1.getString("UO_txnid") + " ";

                        payOnDeliverydescription.setText(feedbackDrawable);
                    }

                    // Amounts are shown as received after a "Rs." prefix, with no number
                    // formatting.
                    this.fragment.subTotalText.setText("Rs." + jsonObject1.getString("UO_total_amount"));
                    this.fragment.deliveryChargeText.setText("Rs." + jsonObject1.getString("UO_delivery_charges"));
                    this.fragment.couponChargesText.setText("Rs." + jsonObject1.getString("UO_discount"));
                    this.fragment.walletText.setText("Rs." + jsonObject1.getString("UO_wallet_amount"));
                    this.fragment.totalPayableText.setText("Rs." + jsonObject1.getString("UO_final_amount"));
                    this.fragment.itemAndPriceText.setText(jsonObject1.getString("UO_total_item") + " ITEMS AMOUNT : Rs." + jsonObject1.getString("UO_final_amount"));
                    // Saved for the feedback click handler above, which reads it only when tapped.
                    this.fragment.tempText = jsonObject1.getString("UO_id");
                    // Order fields go into Product setters by position, e.g. UO_timestamp into
                    // setProductCategory and UO_total_item into setProductImage.
                    productItem1.setProductId(jsonObject1.getString("UO_id"));
                    String userId = jsonObject1.getString("UO_user_id");
                    productItem1.setProductCategory(jsonObject1.getString("UO_timestamp"));
                    productItem1.setProductImage(jsonObject1.getString("UO_total_item"));
                    String total = jsonObject1.getString("UO_total_amount");
                    productItem1.setProductQty(jsonObject1.getString("UO_delivery_charges"));
                    productItem1.setProductPrice(jsonObject1.getString("UO_delivery_date"));
                    String userAddId = jsonObject1.getString("UO_UA_id");
                    String disc = jsonObject1.getString("UO_discount");
                    String couponcode = jsonObject1.getString("UO_coupon_code");
                    productItem1.setProductWeight(jsonObject1.getString("UO_final_amount"));
                    productItem1.setProductNameEnglish(jsonObject1.getString("UO_payment_type"));
                    this.fragment.pendingItems.add(productItem1);
                    ++i;
                }
            } else if (this.fragment.pendingText.equalsIgnoreCase("False")) {
                this.progressDialog.dismiss();
                this.fragment.dataNotFoundImage.setVisibility(View.VISIBLE);
                this.fragment.logoutLayout.setVisibility(View.GONE);
                this.fragment.cancelOrderButton.setVisibility(View.GONE);
                this.fragment.cancelLine.setVisibility(View.GONE);
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
    }
}
